package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;

import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;

/**
 * A short-video menu (isshortvideo 1): the menu's short videos (video/tiktok), 20 a page; a tap opens the menu's videos
 * one to a page from the tapped one (HorizontalTikTokVideoActivity, as a video module does: HorizontalShortModuleView).
 */
public class ShortVideoFragment extends CommonFragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(currentActivity, HorizontalTikTokVideoActivity.class);
                intent.putExtra("list", new ArrayList<>(adapter.getItems()));
                intent.putExtra("position", position);
                intent.putExtra("page", 2);
                intent.putExtra("contentId", entity.getContentId() + "");
                intent.putExtra("menuId", entity.getMenuid());
                intent.putExtra("siteid", entity.getSiteid() + "");
                startActivity(intent);
            }
        });
    }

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
