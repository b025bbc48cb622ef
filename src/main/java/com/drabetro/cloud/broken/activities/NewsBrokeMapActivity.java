package com.drabetro.cloud.broken.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;

/**
 * Sets the address of a tip-off or consult: the user types the place; "done" returns it ("address")
 * with the coordinates it was opened with, if any ("lng", "lat").
 */
public class NewsBrokeMapActivity extends BaseActivity {

    private EditText addressEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_broke_map;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.add_location);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.broke_map_done).setOnClickListener(this);
        addressEdit = (EditText) findViewById(R.id.broke_map_address);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.broke_map_done) {
            String address = addressEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(address)) {
                Intent data = new Intent();
                data.putExtra("address", address);
                data.putExtra("lng", getIntent().getStringExtra("lng"));
                data.putExtra("lat", getIntent().getStringExtra("lat"));
                setResult(Activity.RESULT_OK, data);
            }
        }
        finish();
    }
}
