package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 上传后的文件：编号、地址、视频库编号；path/file_identifier 记下本地路径和类型（image/audio/video）
 */
public class FileEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String url;
    private String vid;
    private String path;
    private String file_identifier;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public String getPath() {
        return path;
    }

    public String getFile_identifier() {
        return file_identifier;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFile_identifier(String file_identifier) {
        this.file_identifier = file_identifier;
    }
}
