package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * One uploaded attachment as the submit request lists it (JSON): its type ("image", "audio", "video")
 * and its data (a BrokeImageDataEntity for an image, the media file id otherwise).
 */
public class BrokeDataInfoEntity implements Serializable {
    private String type;
    private Object data;

    public BrokeDataInfoEntity(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
