package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.TvBroadcastAdapter;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.TvBroadcastActivity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;

import java.util.List;

/**
 * A menu of type "stream" (or app 209/213): the menu's live streams, listed as its news; a tap opens the live. Above
 * them, the menu's TV and radio channels (tv/list, TvBroadcastAdapter) with what each plays now; a tap opens the
 * channel (TvBroadcastActivity).
 */
public class StreamFragment extends CommonFragment {
    private TvBroadcastAdapter channelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stream;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ListView channels = (ListView) view.findViewById(R.id.stream_channels);
        channelAdapter = new TvBroadcastAdapter();
        channels.setAdapter(channelAdapter);
        channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent(currentActivity, TvBroadcastActivity.class);
                intent.putExtra("itemEntity", channelAdapter.getItem(position));
                intent.putExtra("class", entity.getName());
                startActivity(intent);
                AnimationUtil.setActivityAnimation(currentActivity, 0);
            }
        });
    }

    @Override
    public void reloadData() {
        super.reloadData();
        if (entity == null) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestTvBroadcastList(entity.getMenuid(), TvBroadcastItemEntity.class,
                new CmsListSubscriber<TvBroadcastItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(List<TvBroadcastItemEntity> list) {
                        channelAdapter.setData(currentActivity, list);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }
}
