package com.drabetro.cloud.cjy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A scrolling row of text tabs with a line under the selected one. A tap selects the tab and tells the
 * listener its index; setCurrentItem selects one from code without telling it.
 */
public class HorizontalTabView extends HorizontalScrollView {

    public interface OnTabChangedListener {
        void onTabChanged(int index);
    }

    private static final int NORMAL_COLOR = 0xff333333;

    private final LinearLayout tabLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabChangedListener listener;
    private int lineColor = 0xff2589ff;
    private int currentItem;

    public HorizontalTabView(Context context) {
        this(context, null);
    }

    public HorizontalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        linePaint.setColor(lineColor);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.listener = listener;
    }

    public void setBottomLineColor(int color) {
        lineColor = color;
        linePaint.setColor(color);
        updateTabColors();
        invalidate();
    }

    public void setTabs(List<String> tabs) {
        tabLayout.removeAllViews();
        currentItem = 0;
        if (tabs != null) {
            int padding = dp(12);
            for (int i = 0; i < tabs.size(); i++) {
                final int index = i;
                TextView tab = new TextView(getContext());
                tab.setText(tabs.get(i));
                tab.setGravity(Gravity.CENTER);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tab.setPadding(padding, 0, padding, 0);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                        if (listener != null) {
                            listener.onTabChanged(index);
                        }
                    }
                });
                tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        updateTabColors();
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (index < 0 || index >= tabLayout.getChildCount() || index == currentItem) {
            return;
        }
        currentItem = index;
        updateTabColors();
        View tab = tabLayout.getChildAt(index);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            ((TextView) tabLayout.getChildAt(i)).setTextColor(i == currentItem ? lineColor : NORMAL_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentItem >= tabLayout.getChildCount()) {
            return;
        }
        View selected = tabLayout.getChildAt(currentItem);
        int lineHeight = dp(2);
        int inset = dp(12);
        canvas.drawRect(selected.getLeft() + inset, getHeight() - lineHeight, selected.getRight() - inset, getHeight(), linePaint);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
