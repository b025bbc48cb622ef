package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.broke.holder.BrokeStatusBinder;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;

/**
 * The bottom line of a tip-off row: author (or "anonymous"), publish time and, in "my tip-offs"
 * (showStatus), the processing status tag.
 */
public class BrokeItemBottomView extends LinearLayout {

    private final TextView authorView;
    private final TextView timeView;
    private final TextView statusView;

    public BrokeItemBottomView(Context context) {
        this(context, null);
    }

    public BrokeItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        authorView = createText(context);
        timeView = createText(context);
        statusView = createText(context);
        addView(authorView);
        addView(timeView);
        addView(statusView);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        textView.setPadding(0, 0, padding * 2, 0);
        return textView;
    }

    public void setBottomData(BrokeItem item, NewsBrokeSettingItem settingItem, boolean showStatus) {
        authorView.setText(TextUtils.isEmpty(item.getNickname()) ? getResources().getString(R.string.anonymous) : item.getNickname());
        timeView.setText(item.getPublished());
        if (showStatus) {
            statusView.setVisibility(VISIBLE);
            BrokeStatusBinder.setStatus(getContext(), item.getStatus(), statusView, false);
        } else {
            statusView.setVisibility(GONE);
        }
    }
}
