package com.drabetro.cloud.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import app.adapter.LiveStudioAdapter;
import app.comment.LikesCacheHelper;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.cjy.playerserivce.MediaPlayerService;
import com.drabetro.cloud.entities.EBLiveStateEntity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// A live studio ("newItem" extra: contentid, title, siteid): its entries (live/list) in a LiveStudioAdapter, with the likes and played audio
// this device keeps for it and the audio bar of the entry playing in MediaPlayerService; the comment draft a reply screen
// hands back waits here for the next reply.
public class DetailLiveActivity extends BaseActivity {
    private NewItem newItem;
    private int liveId;
    private LiveStudioAdapter adapter;
    private String commentDraft;

    @SuppressLint("HandlerLeak")
    private Handler cacheHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (adapter == null || msg.obj == null) {
                return;
            }
            if (msg.what == 101) {
                adapter.setLikedMap((HashMap<Integer, Boolean>) msg.obj);
            } else if (msg.what == 103) {
                adapter.setPlayedUrls((ArrayList<String>) msg.obj);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_live;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        if (newItem == null) {
            newItem = new NewItem();
        }
        try {
            liveId = Integer.parseInt(newItem.getContentid());
        } catch (NumberFormatException e) {
            liveId = 0;
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitleText(newItem.getTitle());
        adapter = new LiveStudioAdapter(this, liveId, newItem.getTitle(), newItem.getContentid(), newItem.getSiteid());
        ListView listView = findView(R.id.live_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        startService(new Intent(this, MediaPlayerService.class));
        EventBus.getDefault().register(this, "onLiveState", EBLiveStateEntity.class);
        LikesCacheHelper.readLikesCache(this, newItem.getSiteid(), AccountUtils.getMemberId(this), newItem.getContentid(), liveId, cacheHandler);
        LikesCacheHelper.readAudioPlayedCache(this, newItem.getSiteid(), newItem.getContentid(), cacheHandler);
        CTMediaCloudRequest.getInstance().requestLiveStudioList(newItem.getContentid(), newItem.getSiteid(), LiveMetaDataEntity.class,
                new CmsListSubscriber<LiveMetaDataEntity>(this) {
                    @Override
                    public void onSuccess(List<LiveMetaDataEntity> entries) {
                        adapter.setData(DetailLiveActivity.this, entries);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /** An entry's audio starts (state 1): the audio bar shows its progress and seeks it; an entry is liked (state 3): the list is redrawn. */
    public void onLiveState(EBLiveStateEntity state) {
        if (state.state == 1) {
            findViewById(R.id.live_audio_view).setVisibility(View.VISIBLE);
        } else if (state.state == 3) {
            adapter.notifyDataSetChanged();
        }
    }

    public String getCommentDraft() {
        return commentDraft;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 500) {
            return;
        }
        if (resultCode == RESULT_OK) {
            commentDraft = null;
        } else if (data != null) {
            commentDraft = data.getStringExtra("draft");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.unregisterEventBus();
        }
    }
}
