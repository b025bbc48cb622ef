package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 待上传的本地文件：路径、类型（image/audio/video）和它在同类文件中的序号
 */
public class UploadFileEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String path;
    private String type;
    private int index;

    public UploadFileEntity() {
    }

    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
