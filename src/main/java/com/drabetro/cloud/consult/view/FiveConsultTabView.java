package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/**
 * The "five"-style consult home's two title tabs: the consult list and the department column.
 * setTabData's position: 0 = consult first, 1 = department column first, 2 = consult only.
 * Tapping the first tab reports onChangeTab(true), the second onChangeTab(false).
 */
public class FiveConsultTabView extends LinearLayout implements View.OnClickListener {

    public interface OnChangeTabListener {
        void onChangeTab(boolean isConsult);
    }

    private final TextView firstTab;
    private final TextView secondTab;
    private OnChangeTabListener listener;

    public FiveConsultTabView(Context context) {
        this(context, null);
    }

    public FiveConsultTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        firstTab = createTab(context);
        secondTab = createTab(context);
        addView(firstTab);
        addView(secondTab);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        secondTab.setVisibility(GONE);
    }

    private TextView createTab(Context context) {
        TextView tab = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.setPadding(padding, 0, padding, 0);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return tab;
    }

    public void setOnChangeTabListener(OnChangeTabListener listener) {
        this.listener = listener;
    }

    public void setTabData(String consultTitle, int position) {
        String department = getResources().getString(R.string.department);
        if (position == 1) {
            firstTab.setText(department);
            secondTab.setText(consultTitle);
        } else {
            firstTab.setText(consultTitle);
            secondTab.setText(department);
        }
        secondTab.setVisibility(position == 2 ? GONE : VISIBLE);
        select(firstTab, secondTab);
    }

    private void select(TextView selected, TextView other) {
        selected.setTextColor(getResources().getColor(R.color.color_333333));
        selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        other.setTextColor(getResources().getColor(R.color.color_999999));
        other.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onClick(View v) {
        boolean isConsult = v == firstTab;
        if (isConsult) {
            select(firstTab, secondTab);
        } else {
            select(secondTab, firstTab);
        }
        if (listener != null) {
            listener.onChangeTab(isConsult);
        }
    }
}
