package com.drabetro.cloud.changjiangahao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：一次量出全部行的高度，不再自己滚动
 */
public class ScrollViewListview extends ListView {

    public ScrollViewListview(Context context) {
        super(context);
    }

    public ScrollViewListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
