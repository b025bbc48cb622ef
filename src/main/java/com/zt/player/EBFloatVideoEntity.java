package com.zt.player;

/**
 * EventBus message for the floating video player: 1389 app closed, 1391 to background, 1392 to foreground.
 */
public class EBFloatVideoEntity {

    public int type;

    public EBFloatVideoEntity(int type) {
        this.type = type;
    }
}
