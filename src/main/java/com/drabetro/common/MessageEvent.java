package com.drabetro.common;

/**
 * An EventBus message between a worker and the screens: what it is about (type) and what happened (code).
 */
public class MessageEvent {

    public final int type;
    public final int code;

    public MessageEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
