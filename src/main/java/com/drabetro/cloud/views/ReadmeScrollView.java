package com.drabetro.cloud.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.ReadmeNewsItemEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/** A "circle" section of the read-me list: its news in one horizontally scrolling row; read ones are greyed. */
public class ReadmeScrollView extends HorizontalScrollView {
    private final String pageSource;
    private final LinearLayout container;

    public ReadmeScrollView(Context context, String pageSource) {
        super(context);
        this.pageSource = pageSource;
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void bindData(ReadmeNewsItemEntity item, final ArrayList<String> readIds) {
        container.removeAllViews();
        List<NewItem> items = item.getLists();
        if (items == null) {
            return;
        }
        for (final NewItem news : items) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.readme_scroll_item, container, false);
            final TextView titleView = itemView.findViewById(R.id.readme_scroll_title);
            ImageView thumbView = itemView.findViewById(R.id.readme_scroll_thumb);
            titleView.setText(news.getTitle());
            markRead(titleView, readIds != null && readIds.contains(news.getContentid()));
            ImageLoaderHelper.displayImage(news.getThumb(), thumbView, ImageOptionsUtils.getListOptions(15));
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (readIds != null && !readIds.contains(news.getContentid())) {
                        readIds.add(news.getContentid());
                    }
                    markRead(titleView, true);
                    news.setPageSource(pageSource);
                    ActivityUtils.startNewsDetailActivity(getContext(), news);
                }
            });
            container.addView(itemView);
        }
    }

    private void markRead(TextView titleView, boolean read) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), read ? R.color.views_news_title_readed : R.color.views_news_title));
    }
}
