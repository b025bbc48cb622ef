package com.drabetro.cloud.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;

/** A place a web page names ("latitude", "longitude", "address"): shown, and handed to a map app for the route there. */
public class NavMapActivity extends BaseActivity {

    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nav_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        address = getIntent().getStringExtra("address");
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(R.string.nav_map_title);
        ((TextView) findView(R.id.nav_map_address)).setText(address);
        ((TextView) findView(R.id.nav_map_location)).setText(getString(R.string.nav_map_location, longitude, latitude));
        findView(R.id.nav_map_go).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + Uri.encode(address == null ? "" : address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(this, R.string.nav_map_no_app);
            return;
        }
        startActivity(intent);
    }
}
