package com.drabetro.cloud.entities;

import cloud.data.db.annotation.DbColumn;
import cloud.data.db.annotation.DbTable;
import java.io.Serializable;

/**
 * 接口回复的本地缓存（表 request_caches）：地址、内容和缓存时间
 */
@DbTable("request_caches")
public class RequestCacheEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @DbColumn
    private String url;
    @DbColumn
    private String content;
    @DbColumn
    private long created_date;

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public long getCreated_date() {
        return created_date;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_date(long created_date) {
        this.created_date = created_date;
    }
}
