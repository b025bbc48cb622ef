package com.drabetro.cloud.fragments;

import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * A short-video menu (isshortvideo 1): the menu's short videos (video/tiktok), 20 a page; a tap opens the video.
 */
public class ShortVideoFragment extends CommonFragment {

    @Override
    protected void requestNewsList() {
        if (entity == null) {
            return;
        }
        request = CTMediaCloudRequest.getInstance().reqeustTiktokList(entity.getSiteid() + "", entity.getMenuid() + "",
                entity.getContentId() + "", page, 20, NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsItemEntity data) {
                        showNews(data == null ? null : data.getLists(), data != null && data.isNextpage());
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
