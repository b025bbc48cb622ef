package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

import app.comment.QrImageScanner;

/**
 * The fifth template's scanner: the scan frame where the extras place it ("scan_frame_top_padding", "scan_frame_width",
 * "scan_frame_height") and, with "is_enable_scan_from_pic", a QR code read from a gallery picture by QrImageScanner: a login
 * code starts the scan login, another opens in QrcodeWebActivity.
 */
public class FiveScannerActivity extends BaseActivity {

    private static final int PICK_PICTURE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_five_scanner;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.scan_code);
        View frame = findView(R.id.scan_frame);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        params.width = getIntent().getIntExtra("scan_frame_width", params.width);
        params.height = getIntent().getIntExtra("scan_frame_height", params.height);
        params.topMargin = getIntent().getIntExtra("scan_frame_top_padding", params.topMargin);
        frame.setLayoutParams(params);
        View fromPic = findView(R.id.scan_from_pic);
        fromPic.setVisibility(getIntent().getBooleanExtra("is_enable_scan_from_pic", false) ? View.VISIBLE : View.GONE);
        fromPic.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_from_pic) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        QrImageScanner.scanImageQrCode(this, data.getData().toString());
    }
}
