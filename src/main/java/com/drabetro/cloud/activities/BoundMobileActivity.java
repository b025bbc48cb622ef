package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BoundMobileEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import de.greenrobot.event.EventBus;

/**
 * Binds a mobile number, checked with a text-message code, to the signed-in member ("accountEntity") or to the
 * social account of "platName"; the member signed in is kept and BoundMobileEntity is posted.
 */
public class BoundMobileActivity extends BaseActivity {

    private EditText mobileView;
    private EditText codeView;
    private TextView sendCodeView;
    private CountDownTimer timer;
    private String platName;
    private AccountEntity account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bound_mobile;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        platName = getIntent().getStringExtra("platName");
        account = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
        if (account == null) {
            account = AccountUtils.getAccountEntity(this);
        }
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.bound_mobile);
        mobileView = findView(R.id.mobileEdit);
        codeView = findView(R.id.codeEdit);
        sendCodeView = findView(R.id.sendCodeView);
        sendCodeView.setOnClickListener(this);
        findView(R.id.boundButton).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileView.getText().toString().trim();
        if (!StringUtils.isMobileNO(mobile)) {
            ToastUtils.show(this, getString(R.string.input_valid_phonenum));
            return;
        }
        if (v.getId() == R.id.sendCodeView) {
            sendCode(mobile);
        } else if (v.getId() == R.id.boundButton) {
            String code = codeView.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(this, getString(R.string.input_verify_code));
                return;
            }
            bound(mobile, code);
        }
    }

    private void sendCode(String mobile) {
        sendCodeView.setEnabled(false);
        CTMediaCloudRequest.getInstance().sendMobileCode(mobile, String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String s) {
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        sendCodeView.setText(getString(R.string.resend_code_after, left / 1000));
                    }

                    @Override
                    public void onFinish() {
                        sendCodeView.setEnabled(true);
                        sendCodeView.setText(R.string.get_verify_code);
                    }
                }.start();
            }

            @Override
            public void onFailure(String msg) {
                sendCodeView.setEnabled(true);
                ToastUtils.show(BoundMobileActivity.this, msg);
            }
        });
    }

    private void bound(final String mobile, String code) {
        String memberId = account == null ? null : account.getMemberid();
        String openId = null;
        if (platName != null) {
            Platform platform = ShareSDK.getPlatform(platName);
            openId = platform.getDb().getUserId();
        }
        CTMediaCloudRequest.getInstance().boundMobile(memberId, mobile, code, platName, openId, AccountEntity.class,
                new CmsSubscriber<AccountEntity>(this) {
                    @Override
                    public void onSuccess(AccountEntity entity) {
                        if (entity == null) {
                            entity = account;
                        }
                        if (entity != null) {
                            entity.setMobile(mobile);
                            AccountUtils.setAccountEntity(BoundMobileActivity.this, entity);
                        }
                        BoundMobileEntity bound = new BoundMobileEntity();
                        bound.isBound = true;
                        EventBus.getDefault().post(bound);
                        ToastUtils.show(BoundMobileActivity.this, getString(R.string.bound_mobile_success));
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(BoundMobileActivity.this, msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
