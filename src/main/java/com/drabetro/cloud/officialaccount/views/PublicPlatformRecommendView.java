package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 公众号首页的“推荐关注”：一行可横向滑动的账号（头像和名称）
 */
public class PublicPlatformRecommendView extends LinearLayout {

    public interface OnRecommendItemClickListener {
        void onRecommendItemClick(View view, int position);
    }

    /** 点击列表里的公众号内容 */
    public interface PlatformClickListener {
        void onPlatformClick(int position, View v);
    }

    private LinearLayout itemsLayout;
    private List<PlatformDetailEntity> mPlatformList;
    private OnRecommendItemClickListener onRecommendItemClickListener;

    public PublicPlatformRecommendView(Context context) {
        this(context, null);
    }

    public PublicPlatformRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.public_platform_recommend_view, this);
        itemsLayout = findViewById(R.id.recommend_items);
        setVisibility(GONE);
    }

    public void setRecommendData(List<PlatformDetailEntity> platformList) {
        mPlatformList = platformList;
        itemsLayout.removeAllViews();
        if (platformList == null || platformList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < platformList.size(); i++) {
            final int position = i;
            View item = inflater.inflate(R.layout.public_platform_recommend_item, itemsLayout, false);
            ImageView avatar = item.findViewById(R.id.recommend_avatar);
            TextView name = item.findViewById(R.id.recommend_name);
            ImageLoader.getInstance().displayImage(platformList.get(i).getAvatar(), avatar);
            name.setText(platformList.get(i).getAccountName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecommendItemClickListener != null) {
                        onRecommendItemClickListener.onRecommendItemClick(v, position);
                    }
                }
            });
            itemsLayout.addView(item);
        }
    }

    public List<PlatformDetailEntity> getmPlatformList() {
        return mPlatformList;
    }

    public void setOnRecommendItemClick(OnRecommendItemClickListener listener) {
        this.onRecommendItemClickListener = listener;
    }
}
