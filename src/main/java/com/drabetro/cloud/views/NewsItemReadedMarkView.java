package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewItem;

/**
 * The "read" mark of a news-list row: shown only for items the user has already opened
 * (NewItem.isReaded, set by AppUtil.setReadedProperty).
 */
public class NewsItemReadedMarkView extends AppCompatTextView {

    public NewsItemReadedMarkView(Context context) {
        this(context, null);
    }

    public NewsItemReadedMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemReadedMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(11);
        setTextColor(ContextCompat.getColor(context, R.color.views_news_info));
        setText(R.string.views_news_readed);
        setVisibility(GONE);
    }

    public void bindData(NewItem item) {
        setVisibility(item != null && item.getIsReaded() == 1 ? VISIBLE : GONE);
    }
}
