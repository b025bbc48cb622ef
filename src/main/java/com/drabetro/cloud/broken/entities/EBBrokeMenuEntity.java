package com.drabetro.cloud.broken.entities;

import java.util.List;

/**
 * EventBus event of the tip-off category menu: type 1 = the categories were reordered (lists, then select position),
 * type 2 = a category was picked (position).
 */
public class EBBrokeMenuEntity {
    public int type;
    public List<BrokeMenuItem> lists;
    public int position;

    public EBBrokeMenuEntity(int type, List<BrokeMenuItem> lists, int position) {
        this.type = type;
        this.lists = lists;
        this.position = position;
    }
}
