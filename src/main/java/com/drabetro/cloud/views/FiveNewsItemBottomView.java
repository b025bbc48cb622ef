package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.drabetro.cloud.entities.NewItem;

/**
 * Bottom line of a news-list row: source (account or source name), publish time and heat count.
 */
public class FiveNewsItemBottomView extends LinearLayout {

    private final TextView sourceView;
    private final TextView timeView;
    private final TextView hotView;

    public FiveNewsItemBottomView(Context context) {
        this(context, null);
    }

    public FiveNewsItemBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.five_news_item_bottom_view, this, true);
        sourceView = (TextView) findViewById(R.id.news_item_bottom_source);
        timeView = (TextView) findViewById(R.id.news_item_bottom_time);
        hotView = (TextView) findViewById(R.id.news_item_bottom_hot);
    }

    /** Clears what a recycled row showed before. */
    public void resetViews() {
        sourceView.setText(null);
        timeView.setText(null);
        hotView.setText(null);
        sourceView.setVisibility(GONE);
        timeView.setVisibility(GONE);
        hotView.setVisibility(GONE);
    }

    public void bindData(RecyclerView listView, NewItem item, RecyclerView.ViewHolder holder) {
        resetViews();
        if (item == null) {
            return;
        }
        String source = !TextUtils.isEmpty(item.getAccount_name()) ? item.getAccount_name() : item.getSource();
        show(sourceView, source);
        show(timeView, publishedText(item));
        if (item.getHot_num() > 0) {
            show(hotView, getContext().getString(R.string.views_news_hot, item.getHot_num()));
        }
    }

    private String publishedText(NewItem item) {
        String published = item.getPublished();
        if (TextUtils.isEmpty(published)) {
            return item.getPublishedNew();
        }
        try {
            long time = Long.parseLong(published.trim());
            // the server sends seconds
            return TimerUtils.friendly_time_comment(getContext(), time < 100000000000L ? time * 1000 : time);
        } catch (NumberFormatException e) {
            return published;
        }
    }

    private static void show(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
    }
}
