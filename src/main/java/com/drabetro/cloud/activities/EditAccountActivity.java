package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

// Account settings of the signed-in member: avatar, nickname and mobile, and signing out (member/logout).
public class EditAccountActivity extends BaseActivity {
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitleText(R.string.edit_account_title);
        AccountEntity account = AccountUtils.getAccountEntity(this);
        if (account != null) {
            imageLoader.displayImage(account.getThumb(), (ImageView) findView(R.id.iv_avatar), ImageOptionsUtils.getHeadOptions());
            ((TextView) findView(R.id.tv_nickname)).setText(account.getNickname());
            ((TextView) findView(R.id.tv_mobile)).setText(account.getMobile());
        }
        findView(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_logout || !AccountUtils.isLogin(this)) {
            return;
        }
        request = CTMediaCloudRequest.getInstance().loginOut(AccountUtils.getMemberId(this), BaseMemberEntity.class,
                new CmsSubscriber<BaseMemberEntity>(this) {
                    @Override
                    public void onSuccess(BaseMemberEntity entity) {
                        AccountUtils.clearAccount(EditAccountActivity.this);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        showToast(R.string.edit_account_logout_failed);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
