package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import de.greenrobot.event.EventBus;

/**
 * The sign-in screen (ActivityUtils.startLoginActivity): account and password go to the CMS; the member it
 * returns is kept as the signed-in account, a LoginAccountEntity with the screen's LoginType (extra "LoginType")
 * is posted for the screen that asked, and the screen closes. A refusal shows the CMS's error and stays.
 */
public class LoginCloudActivity extends BaseActivity {

    private LoginType loginType;
    private EditText accountView;
    private EditText passwordView;
    private TextView loginView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_cloud;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loginType = (LoginType) getIntent().getSerializableExtra("LoginType");
        if (loginType == null) {
            loginType = LoginType.DEFAULT_TYPE;
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.titleView);
        titleView.setTitle(R.string.login);
        accountView = findView(R.id.login_account);
        passwordView = findView(R.id.login_password);
        loginView = findView(R.id.login_button);
        loginView.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_button) {
            login();
        }
    }

    private void login() {
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(this, R.string.login_input_account);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.login_input_password);
            return;
        }
        loginView.setEnabled(false);
        CTMediaCloudRequest.getInstance().requestLogin(account, password, AccountEntity.class, new CmsSubscriber<AccountEntity>(this) {
            @Override
            public void onSuccess(AccountEntity accountEntity) {
                loginView.setEnabled(true);
                if (accountEntity == null || TextUtils.isEmpty(accountEntity.getMemberid())) {
                    ToastUtils.show(LoginCloudActivity.this, R.string.login_failed);
                    return;
                }
                AccountUtils.setAccountEntity(LoginCloudActivity.this, accountEntity);
                ActivityUtils.getIntegarl(LoginCloudActivity.this, "SYS_LOGIN");
                ToastUtils.show(LoginCloudActivity.this, R.string.login_success);
                EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
                finish();
                AnimationUtil.setActivityAnimation(LoginCloudActivity.this, 1);
            }

            @Override
            public void onFailure(String message) {
                loginView.setEnabled(true);
                ToastUtils.show(LoginCloudActivity.this, TextUtils.isEmpty(message) ? getString(R.string.login_failed) : message);
            }
        });
    }
}
