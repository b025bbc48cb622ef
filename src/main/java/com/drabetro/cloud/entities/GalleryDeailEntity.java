package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 图集详情
 */
public class GalleryDeailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private List<GalleryImages> images;
    private List<NewItem> commends;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 图集的图片 */
    public List<GalleryImages> getImages() {
        return images;
    }

    public void setImages(List<GalleryImages> images) {
        this.images = images;
    }

    /** 相关图集推荐 */
    public List<NewItem> getCommends() {
        return commends;
    }

    public void setCommends(List<NewItem> commends) {
        this.commends = commends;
    }

    /**
     * 图集的一张图；commendsImgs 不为空时这一页是末尾的相关图集推荐
     */
    public static class GalleryImages implements Serializable {

        private static final long serialVersionUID = 1L;
        private String image;
        private List<NewItem> commendsImgs;

        public String getImage() {
            return image;
        }

        public List<NewItem> getCommendsImgs() {
            return commendsImgs;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setCommendsImgs(List<NewItem> commendsImgs) {
            this.commendsImgs = commendsImgs;
        }
    }
}
