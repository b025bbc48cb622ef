package com.drabetro.cloud.listener;

import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * The user's menu (indicator) items changed: one was added or removed (null when more than one item may have moved).
 */
public interface IndicatorItemListener {
    void onItemChanged(MenuChildEntity entity);
}
