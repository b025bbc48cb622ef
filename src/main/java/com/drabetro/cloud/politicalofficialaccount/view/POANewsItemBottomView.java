package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;

/**
 * 政务号资讯列表项的底栏：发布时间
 */
public class POANewsItemBottomView extends LinearLayout {

    private TextView timeView;

    public POANewsItemBottomView(Context context) {
        this(context, null);
    }

    public POANewsItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.poa_news_item_bottom_view, this);
        timeView = findViewById(R.id.poa_news_item_time);
    }

    public void bindData(RecyclerViewWithHeaderFooter listView, POAInfoItemEntity item, RecyclerView.ViewHolder holder) {
        if (item == null) {
            return;
        }
        timeView.setText(item.getPublished());
    }
}
