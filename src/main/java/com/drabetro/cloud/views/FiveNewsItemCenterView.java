package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Picture part of a news-list row (right picture, big picture or one of the three gallery pictures).
 * A view whose id ends in 1, 2 or 3 (news_item_gallery1 ...) shows that picture of NewItem.thumbs,
 * any other shows NewItem.thumb; with no picture it is gone.
 */
public class FiveNewsItemCenterView extends FrameLayout {

    private final ImageView imageView;

    public FiveNewsItemCenterView(Context context) {
        this(context, null);
    }

    public FiveNewsItemCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveNewsItemCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindData(RecyclerView listView, NewItem item, RecyclerView.ViewHolder holder) {
        String url = item == null ? null : pictureOf(item);
        if (TextUtils.isEmpty(url)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptionsUtils.getListOptions(galleryIndex() >= 0 ? 0 : 2));
    }

    private String pictureOf(NewItem item) {
        int index = galleryIndex();
        if (index < 0) {
            return item.getThumb();
        }
        List<String> thumbs = item.getThumbs();
        if (thumbs != null && thumbs.size() > index) {
            return thumbs.get(index);
        }
        return index == 0 ? item.getThumb() : null;
    }

    /** 0..2 for the gallery views (ids ending in 1..3), -1 for the others. */
    private int galleryIndex() {
        if (getId() == NO_ID) {
            return -1;
        }
        String name;
        try {
            name = getResources().getResourceEntryName(getId());
        } catch (RuntimeException e) {
            return -1;
        }
        if (!name.contains("gallery")) {
            return -1;
        }
        char last = name.charAt(name.length() - 1);
        return last >= '1' && last <= '3' ? last - '1' : -1;
    }
}
