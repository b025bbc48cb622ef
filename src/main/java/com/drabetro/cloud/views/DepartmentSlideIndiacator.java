package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.DepartmentEntity;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * 科室切换页面的分类标签条：每个部门分类一个标签，选中的用主题色填充，点击时通知 DepartmentSlideView 换页
 */
public class DepartmentSlideIndiacator extends LinearLayout implements View.OnClickListener {

    private int currentPosition;
    private OnTabClickListener onTabClickListener;

    public DepartmentSlideIndiacator(Context context) {
        this(context, null);
    }

    public DepartmentSlideIndiacator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(NewItem newItem, int position) {
        List<DepartmentEntity> types = newItem.getDepartmentTypes();
        removeAllViews();
        if (types == null || types.size() <= 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        currentPosition = position;
        for (int i = 0; i < types.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(types.get(i).getName());
            textView.setGravity(Gravity.CENTER);
            textView.setTag(i);
            textView.setOnClickListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            addView(textView, params);
        }
        refreshTabs();
    }

    private void refreshTabs() {
        int themeColor = ActivityUtils.getThemeColor(getContext());
        float radius = getResources().getDimension(com.zt.player.R.dimen.DIMEN_10DP);
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (i == currentPosition) {
                textView.setTextColor(Color.WHITE);
                textView.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, themeColor));
            } else {
                textView.setTextColor(themeColor);
                textView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        if (index == currentPosition) {
            return;
        }
        currentPosition = index;
        refreshTabs();
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(index);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
