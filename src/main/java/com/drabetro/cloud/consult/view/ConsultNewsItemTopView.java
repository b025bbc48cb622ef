package com.drabetro.cloud.consult.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;

/**
 * Title of a consult question row: greyed once read, the search word (highlightWord) in the theme colour.
 */
public class ConsultNewsItemTopView extends AppCompatTextView {

    public ConsultNewsItemTopView(Context context) {
        this(context, null);
    }

    public ConsultNewsItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(17);
        setMaxLines(3);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void bindNewsItem(ConsultNewsItem item) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        setTextColor(ContextCompat.getColor(getContext(),
                item.getIsReaded() == 1 ? R.color.views_news_title_readed : R.color.views_news_title));
        SpannableString text = new SpannableString(title);
        String word = item.highlightWord;
        for (int i = TextUtils.isEmpty(word) ? -1 : title.indexOf(word); i >= 0; i = title.indexOf(word, i + word.length())) {
            text.setSpan(new ForegroundColorSpan(ActivityUtils.getThemeColor(getContext())), i, i + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
