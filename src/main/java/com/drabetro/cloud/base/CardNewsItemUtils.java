package com.drabetro.cloud.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

// Rows of the card-style ListView news lists: the news row of NewsItemUtils on a card background.
public class CardNewsItemUtils {

    public static View getNewsItemView(Context context, NewItem item, View convertView, ViewGroup parent, int position, List<? extends NewItem> items, ListView listView) {
        View view = NewsItemUtils.getNewsItemView(context, item, position, convertView, parent, listView);
        if (view != convertView) {
            view.setBackgroundResource(R.drawable.card_news_item_bg);
        }
        return view;
    }
}
