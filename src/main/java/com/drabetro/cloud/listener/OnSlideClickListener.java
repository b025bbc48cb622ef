package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.NewItem;

/**
 * A tap on a news item of a slide show.
 */
public interface OnSlideClickListener {
    void onSlideClick(NewItem item);
}
