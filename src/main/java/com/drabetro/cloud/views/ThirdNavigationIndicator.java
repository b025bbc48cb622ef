/*
 * A horizontally scrolling strip of rounded text tabs built from a list of menu children. init
 * gives the scroll view a single horizontal row, and setItems fills that row with tabs. Clicking a
 * tab first tries to open its menu entry directly; only if that fails does it highlight the tab
 * and notify the listener. highlightTab recolors every tab, so it relies on setItems having given
 * each one a GradientDrawable background.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.zt.player.R;

import java.util.List;

public class ThirdNavigationIndicator extends HorizontalScrollView {

    /**
     * Tab order here matches the list passed to setItems, which is why highlightTab can use a list
     * index as a child index.
     */
    private LinearLayout itemContainer;


    public ThirdNavigationIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThirdNavigationIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView takes only one direct child, so every tab goes into this row.
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        itemContainer.setPadding(padding, 0, padding, 0);
        addView(itemContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建标签
     */
    private TextView createTab(MenuChildEntity menuChildEntity) {
        TextView tv = new TextView(getContext());
        int bgColor = getResources().getColor(com.cj.yun.yunyang.R.color.color_f8f9fb);
        // highlightTab casts this background to GradientDrawable and recolors it in place, so it
        // must stay a GradientDrawable.
        GradientDrawable gradientDrawable = ShapeUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP), bgColor);
        tv.setBackground(gradientDrawable);
        tv.setTextColor(getResources().getColor(com.cj.yun.yunyang.R.color.color_909090));
        // The dimension is already converted to pixels, so the size is given in pixels rather than
        // scaled again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.DIMEN_14DP));
        tv.setText(menuChildEntity.getName());
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    /**
     * 设置数据
     */
    public void setItems(List<MenuChildEntity> itemList, OnTabSelectedListener listener) {
        // Repeated calls replace the old tabs instead of appending to them; an empty list leaves
        // the strip empty.
        itemContainer.removeAllViews();
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            TextView tabView = createTab(itemList.get(i));
            int index = i;
            tabView.setOnClickListener(v -> {
                // itemList is read when the tab is clicked, not when it is built, so later changes
                // to the list affect what opens.
                MenuEntity menuEntity = new MenuEntity(itemList.get(index));
                // A successful direct open skips both the highlight and the callback.
                if (ActivityUtils.openMenuDirectly(getContext(), menuEntity)) {
                    return;
                }
                highlightTab(index);
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only gaps between tabs get a margin; with three tabs, just the first two get one.
            if (i != count - 1) {
                lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
            }

            tabView.setLayoutParams(lp);
            itemContainer.addView(tabView);
        }
    }

    /**
     * 高亮标签
     */
    public void highlightTab(int index) {
        int count = itemContainer.getChildCount();
        int themeColor = ActivityUtils.getThemeColor(getContext());
        int bgColor = getResources().getColor(com.cj.yun.yunyang.R.color.color_f8f9fb);
        int color = getResources().getColor(com.cj.yun.yunyang.R.color.color_909090);
        for (int i = 0; i < count; i++) {
            TextView tabView = (TextView) itemContainer.getChildAt(i);
            GradientDrawable gradientDrawable = (GradientDrawable) tabView.getBackground();
            // An index outside 0..count-1, such as -1, leaves every tab in the normal colors.
            if (i == index) {
                gradientDrawable.setColors(new int[]{themeColor, themeColor});
                tabView.setTextColor(Color.WHITE);
            } else {
                gradientDrawable.setColors(new int[]{bgColor, bgColor});
                tabView.setTextColor(color);
            }
        }
    }

    /**
     * 选中接口
     */
    @FunctionalInterface
    public interface OnTabSelectedListener {
        /**
         * position is the index into the list given to setItems.
         */
        void onTabSelected(int position);
    }
}
