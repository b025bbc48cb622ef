/*
 * Blank spacer view whose constructors all end in initView, which inflates the blank divider
 * layout as its children.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cj.yun.yunyang.R;

public class NewsDividerView extends LinearLayout {
    public NewsDividerView(Context context) {
        this(context, null);
    }

    public NewsDividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as the root attaches the layout's views directly to this LinearLayout.
     */
    private void initView(Context context){
        inflate(context, R.layout.layout_blank_divider,this);
    }


}
