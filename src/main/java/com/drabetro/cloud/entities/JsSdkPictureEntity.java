package com.drabetro.cloud.entities;

import java.util.List;

/**
 * JSSDK 选图上传结果
 */
public class JsSdkPictureEntity {

    private String status;
    private List<Imgs> imgs;

    public String getStatus() {
        return status;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImgs(List<Imgs> imgs) {
        this.imgs = imgs;
    }

    /**
     * 上传后的一张图：地址、大小、时间和拍摄地点
     */
    public static class Imgs {

        private String url;
        private double size;
        private long createAt;
        private JsSdkLocationEntity.JSLocation location;

        public String getUrl() {
            return url;
        }

        public double getSize() {
            return size;
        }

        public long getCreateAt() {
            return createAt;
        }

        public JsSdkLocationEntity.JSLocation getLocation() {
            return location;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public void setLocation(JsSdkLocationEntity.JSLocation location) {
            this.location = location;
        }
    }
}
