package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabetro.cloud.broken.entities.BrokeItem;

/**
 * The title line of a tip-off row.
 */
public class BrokeItemTopView extends TextView {

    public BrokeItemTopView(Context context) {
        super(context);
    }

    public BrokeItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopData(BrokeItem item) {
        setText(item.getTitle());
    }
}
