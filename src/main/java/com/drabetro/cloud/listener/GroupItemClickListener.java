package com.drabetro.cloud.listener;

/**
 * A click on an item of a grouped grid: the group's position and the item's position in it.
 */
public interface GroupItemClickListener {
    void onItemClick(int groupPosition, int position);
}
