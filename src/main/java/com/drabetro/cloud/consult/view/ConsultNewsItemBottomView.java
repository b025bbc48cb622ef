package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.consult.item.NewsItemViews;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/**
 * The bottom line of a consult question row: the processing status tag, the department (source) and the time.
 */
public class ConsultNewsItemBottomView extends LinearLayout {

    private final TextView statusView;
    private final TextView sourceView;
    private final TextView timeView;

    public ConsultNewsItemBottomView(Context context) {
        this(context, null);
    }

    public ConsultNewsItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        statusView = createText(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        statusView.setPadding(padding * 2, padding / 3, padding * 2, padding / 3);
        sourceView = createText(context);
        timeView = createText(context);
        addView(statusView);
        addView(sourceView);
        addView(timeView);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        textView.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setLayoutParams(params);
        return textView;
    }

    public void bindNewsItem(ConsultNewsItem item, RecyclerView.ViewHolder holder) {
        NewsItemViews.applyStatusStyle(getContext(), statusView, item.getStatus());
        sourceView.setText(item.getSource());
        sourceView.setVisibility(TextUtils.isEmpty(item.getSource()) ? GONE : VISIBLE);
        timeView.setText(item.getPublished());
    }
}
