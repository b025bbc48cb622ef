package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceItemEntity;

/**
 * 政务号的一个服务项：名称，摘要（链接类服务只显示名称和箭头），底部分隔线
 */
public class POAServiceView extends LinearLayout {

    /** 链接类服务 */
    public static final int TYPE_LINK = 1;

    private TextView titleView;
    private TextView summaryView;
    private TextView arrowView;
    private android.view.View lineView;

    public POAServiceView(Context context) {
        this(context, null);
    }

    public POAServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_service_view, this);
        titleView = findViewById(R.id.poa_service_title);
        summaryView = findViewById(R.id.poa_service_summary);
        arrowView = findViewById(R.id.poa_service_arrow);
        lineView = findViewById(R.id.poa_service_line);
    }

    public void bindData(POAServiceItemEntity item, int typeId) {
        titleView.setText(item.getTitle());
        boolean link = typeId == TYPE_LINK;
        summaryView.setText(item.getSummary());
        summaryView.setVisibility(link || item.getSummary() == null ? GONE : VISIBLE);
        arrowView.setVisibility(link ? VISIBLE : GONE);
        lineView.setVisibility(item.isBottomVisible() ? VISIBLE : GONE);
    }
}
