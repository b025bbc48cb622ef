/*
 * Shows the scan-to-login bind screen. The static start method packs an int code and the scanned
 * QR string into the intent, and both the first load and any later intent feed those extras into a
 * fresh ScanLoginViewModel built on the data binding.
 */
package com.drabetro.cloud.mvvm.activity;

import android.content.Context;
import android.content.Intent;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.mvvm.base.DataBindingBaseActivity;
import com.calnolor.cj_yun.databinding.BaseBindLoginBinding;

import app.scan.login.ScanLoginViewModel;

/**
 * Description: 扫码绑定登录界面
 */
public class QrCodeBindLoginActivity extends DataBindingBaseActivity<BaseBindLoginBinding> {

    @Override
    public void loadData() {
        bindIntentData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindIntentData(intent);
    }

    /**
     * A missing intent leaves code at 0 and the QR string null. A new view model is made on each
     * call, so onNewIntent rebinds the screen with the newer extras.
     */
    private void bindIntentData(Intent intent) {
        int code = 0;
        String qrCodeStr = null;
        if (intent != null) {
            code = intent.getIntExtra("code", 0);
            qrCodeStr = intent.getStringExtra("qrCodeStr");
        }

        ScanLoginViewModel viewModel = new ScanLoginViewModel(this, binding);
        viewModel.buttonColor.set(code);
        viewModel.setToken(qrCodeStr);
    }

    public static void start(Context context, int code, String qrCodeForLogin) {
        Intent intent = new Intent(context, QrCodeBindLoginActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("qrCodeStr", qrCodeForLogin);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_qrcode_bind_login_layout;
    }
}
