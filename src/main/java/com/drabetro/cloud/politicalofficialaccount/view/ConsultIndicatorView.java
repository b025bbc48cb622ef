package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/**
 * 问政首页顶部的两到三个页签：选中的加粗并显示下划线，点击时通知切换页面
 */
public class ConsultIndicatorView extends LinearLayout {

    public interface OnChangeTabListener {
        void onChangeTab(int index);
    }

    private final TextView[] tabs = new TextView[3];
    private final View[] lines = new View[3];
    private OnChangeTabListener onChangeTabListener;

    public ConsultIndicatorView(Context context) {
        this(context, null);
    }

    public ConsultIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.poa_consult_indicator_view, this);
        int[] tabIds = {R.id.indicator_tab1, R.id.indicator_tab2, R.id.indicator_tab3};
        int[] lineIds = {R.id.indicator_line1, R.id.indicator_line2, R.id.indicator_line3};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            tabs[i] = findViewById(tabIds[i]);
            lines[i] = findViewById(lineIds[i]);
            ((View) tabs[i].getParent()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                    if (onChangeTabListener != null) {
                        onChangeTabListener.onChangeTab(index);
                    }
                }
            });
        }
        selectTab(0);
    }

    /** 第三个名称为空时只显示两个页签 */
    public void setTabNames(String first, String second, String third) {
        String[] names = {first, second, third};
        for (int i = 0; i < 3; i++) {
            tabs[i].setText(names[i]);
            ((View) tabs[i].getParent()).setVisibility(names[i] == null ? GONE : VISIBLE);
        }
    }

    public void selectTab(int index) {
        for (int i = 0; i < 3; i++) {
            boolean selected = i == index;
            tabs[i].getPaint().setFakeBoldText(selected);
            tabs[i].setTextColor(getResources().getColor(selected ? R.color.color_333333 : R.color.color_999999));
            lines[i].setVisibility(selected ? VISIBLE : INVISIBLE);
            tabs[i].invalidate();
        }
    }

    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }
}
