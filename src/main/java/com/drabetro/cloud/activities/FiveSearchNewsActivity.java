package com.drabetro.cloud.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.fragments.KeywordNewsFragment;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.PlatformSearchHeaderView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;

// News search: the keyword typed in the search box lists its news below (KeywordNewsFragment), and above them the
// 长江号 accounts named with it (PlatformSearchHeaderView).
public class FiveSearchNewsActivity extends BaseActivity {
    private EditText searchEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_five_search_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search_cancel).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_cancel) {
            finish();
            AnimationUtil.setActivityAnimation(this, 1);
        }
    }

    private void search() {
        final String keyword = searchEdit.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastUtils.show(this, R.string.search_news_empty);
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        KeywordNewsFragment fragment = new KeywordNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.search_result_container, fragment).commitAllowingStateLoss();
        final PlatformSearchHeaderView platforms = (PlatformSearchHeaderView) findViewById(R.id.search_platforms);
        platforms.setVisibility(View.GONE);
        CTMediaCloudRequest.getInstance().requestNewOASubscribeList(AccountUtils.getMemberId(this), 1, 10, "", "", keyword, "",
                PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
                    @Override
                    public void onSuccess(PlatformListEntity data) {
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            platforms.bindData(data.getData(), keyword);
                            platforms.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
