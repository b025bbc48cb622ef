package com.drabetro.cloud.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewItem;

// Rows of the ListView news lists: the five_news_item rows, in the list's style or (Integer.MAX_VALUE) the item's own.
public class NewsItemUtils {

    public static View getNewsItemView(Context context, NewItem item, int position, View convertView, ViewGroup parent, ListView listView) {
        return getNewsItemView(context, item, position, Integer.MAX_VALUE, convertView, parent, listView);
    }

    public static View getNewsItemView(Context context, NewItem item, int position, int style, View convertView, ViewGroup parent, ListView listView) {
        int viewType = style == Integer.MAX_VALUE ? FiveNewsItemUtils.getNewsItemStyle(item) : style;
        int key = viewType == 0 ? R.layout.five_news_item_sytle_gallery_pic
                : viewType == 2 ? R.layout.five_news_item_sytle_big_pic : R.layout.five_news_item_sytle_right_pic;
        Object holder = convertView == null ? null : convertView.getTag(key);
        if (holder == null) {
            RecyclerView.ViewHolder created = FiveNewsItemUtils.getViewHolder(parent, viewType);
            convertView = created.itemView;
            convertView.setTag(key, created);
            holder = created;
        }
        if (holder instanceof FiveNewsItemUtils.GalleryViewHolder) {
            ((FiveNewsItemUtils.GalleryViewHolder) holder).bindData(null, item);
        } else {
            ((FiveNewsItemUtils.PicViewHolder) holder).bindData(null, item);
        }
        return convertView;
    }
}
