package com.drabetro.cloud.broken.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A tip-off ("entity"): its title, author, time, category and picture; in "my tip-offs" (isMyBroke)
 * also its processing status.
 */
public class BrokeDetailActivity extends BaseActivity {

    private BrokeItem item;
    private boolean isMyBroke;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broke_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        item = (BrokeItem) getIntent().getSerializableExtra("entity");
        isMyBroke = getIntent().getBooleanExtra("isMyBroke", false);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.broke_detail);
        findViewById(R.id.title_left).setOnClickListener(this);
        if (item == null) {
            return;
        }
        ((TextView) findViewById(R.id.broke_detail_title)).setText(item.getTitle());
        String author = TextUtils.isEmpty(item.getNickname()) ? getString(R.string.anonymous) : item.getNickname();
        String time = item.getPublished() == null ? "" : item.getPublished();
        ((TextView) findViewById(R.id.broke_detail_info)).setText(author + "  " + time);
        TextView categoryView = (TextView) findViewById(R.id.broke_detail_category);
        categoryView.setText(item.getBrand_name());
        categoryView.setVisibility(TextUtils.isEmpty(item.getBrand_name()) ? View.GONE : View.VISIBLE);
        TextView statusView = (TextView) findViewById(R.id.broke_detail_status);
        statusView.setVisibility(isMyBroke ? View.VISIBLE : View.GONE);
        statusView.setText(statusText(item.getStatus()));
        ImageView pictureView = (ImageView) findViewById(R.id.broke_detail_picture);
        if (TextUtils.isEmpty(item.getThumb())) {
            pictureView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(item.getThumb(), pictureView);
        }
    }

    // the same states as the list's status tag (BrokeStatusBinder)
    private int statusText(int status) {
        switch (status) {
            case 0:
                return R.string.stick;
            case 1:
                return R.string.not_pass;
            case 2:
            case 3:
                return R.string.in_process;
            case 4:
                return R.string.already_processed;
            case 5:
                return R.string.under_review;
            default:
                return R.string.unknow_status;
        }
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
