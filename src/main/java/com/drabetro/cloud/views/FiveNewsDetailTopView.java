package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.comment.ShareHelper;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;

/** Top bar of a detail page: back, a hidden title (tittle) and a "more" button that opens the share actions of the bound news. */
public class FiveNewsDetailTopView extends RelativeLayout {

    private NewsDetailEntity newsDetailEntity;
    private View.OnClickListener moreListener;

    public FiveNewsDetailTopView(Context context) {
        this(context, null);
    }

    public FiveNewsDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.five_news_detail_top_view, this, true);
        TextView backView = (TextView) findViewById(R.id.detail_top_back);
        BgTool.setTextColorAndIcon(context, backView, R.string.text_icon_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                    AnimationUtil.setActivityAnimation(getContext(), 1);
                }
            }
        });
        TextView moreView = (TextView) findViewById(R.id.detail_top_more);
        BgTool.setTextColorAndIcon(context, moreView, R.string.text_icon_share);
        moreView.setVisibility(View.GONE);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    moreListener.onClick(v);
                } else if (getContext() instanceof Activity) {
                    ShareHelper.showMoreActionDialog((Activity) getContext(), FiveNewsDetailTopView.this);
                }
            }
        });
    }

    public void bindNewsDetail(NewsDetailEntity entity, View.OnClickListener moreListener) {
        this.newsDetailEntity = entity;
        this.moreListener = moreListener;
        findViewById(R.id.detail_top_more).setVisibility(entity == null ? View.GONE : View.VISIBLE);
    }

    public NewsDetailEntity getNewsDetailEntity() {
        return newsDetailEntity;
    }
}
