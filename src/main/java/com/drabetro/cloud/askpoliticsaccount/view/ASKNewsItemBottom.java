package com.drabetro.cloud.askpoliticsaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/**
 * The bottom line of an ask-politics question row: the department (source) and the publish time.
 */
public class ASKNewsItemBottom extends LinearLayout {

    private final TextView sourceView;
    private final TextView timeView;

    public ASKNewsItemBottom(Context context) {
        this(context, null);
    }

    public ASKNewsItemBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        sourceView = createText(context);
        timeView = createText(context);
        addView(sourceView);
        addView(timeView);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        textView.setSingleLine(true);
        textView.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), 0);
        return textView;
    }

    public void setData(Context context, ConsultNewsItem item, RecyclerView.ViewHolder holder) {
        sourceView.setText(item.getSource());
        sourceView.setVisibility(item.getSource() == null || item.getSource().length() == 0 ? GONE : VISIBLE);
        timeView.setText(item.getPublished());
    }
}
