package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 要播放的音频：地址和时长
 */
public class EBAudioItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String url;
    /**
     * The duration is kept as the String given; nothing here parses it.
     */
    public String duration;

    public EBAudioItemEntity(String url, String duration) {
        this.url = url;
        this.duration = duration;
    }
}
