package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;

/**
 * The header above a tip-off category's list: the category's name. Hidden for the "latest" list (id -1).
 */
public class BrokeHeaderView extends LinearLayout {

    private final TextView nameView;

    public BrokeHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        nameView.setPadding(padding, padding / 2, padding, padding / 2);
        nameView.setTextColor(getResources().getColor(R.color.color_333333));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void bindMenu(BrokeMenuItem menuItem) {
        if (menuItem == null || menuItem.getName() == null || "-1".equals(menuItem.getId())) {
            setVisibility(GONE);
            return;
        }
        nameView.setText(menuItem.getName());
        setVisibility(VISIBLE);
    }
}
