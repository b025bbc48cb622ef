package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewItem;

/**
 * Title line of a news-list row: the item's title, greyed once the item has been read.
 */
public class FiveNewsItemTopView extends AppCompatTextView {

    public FiveNewsItemTopView(Context context) {
        this(context, null);
    }

    public FiveNewsItemTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextSize(17);
        setMaxLines(3);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setTextColor(ContextCompat.getColor(context, R.color.views_news_title));
    }

    public void bindData(NewItem item) {
        if (item == null) {
            setText(null);
            return;
        }
        setText(item.getTitle());
        setTextColor(ContextCompat.getColor(getContext(),
                item.getIsReaded() == 1 ? R.color.views_news_title_readed : R.color.views_news_title));
    }
}
