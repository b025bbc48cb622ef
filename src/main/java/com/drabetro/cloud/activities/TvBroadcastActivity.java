package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.TvBroadcastDateAdapter;
import app.adapter.TvBroadcastPagerAdapter;
import app.comment.TvBroadcastControlPoller;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.cloud.views.TvPlayerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A TV or radio channel (the extras DeepLinkHelper.buildTvBroadcastIntent carries: "itemEntity", the channel, and
 * "class", the name of the list it was opened from, the title when the channel has none): its player, the week's
 * dates up to tomorrow and each date's programmes (TvBroadcastPagerAdapter), today's first. The programme the list
 * switches to plays: its replay, or the channel's live stream; a channel under the director's control (play_control 1)
 * plays the stream TvBroadcastControlPoller polls for.
 */
public class TvBroadcastActivity extends BaseActivity {
    private static final int TODAY = 6;

    private TvBroadcastItemEntity itemEntity;
    private String listName;
    private final List<TvBroadcastDateEntity> dates = new ArrayList<>();
    private TvPlayerView playerView;
    private ViewPager pager;
    private TvBroadcastDateAdapter dateAdapter;
    private TvBroadcastControlPoller poller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_broadcast;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        itemEntity = (TvBroadcastItemEntity) getIntent().getSerializableExtra("itemEntity");
        listName = getIntent().getStringExtra("class");
        for (int day = -TODAY; day <= 1; day++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, day);
            dates.add(new TvBroadcastDateEntity(this, calendar));
        }
        dates.get(TODAY).setSelected(true);
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitleText(TextUtils.isEmpty(itemEntity.getName()) ? listName : itemEntity.getName());
        playerView = findView(R.id.tv_player);
        pager = findView(R.id.tv_pager);
        pager.setAdapter(new TvBroadcastPagerAdapter(getSupportFragmentManager(), dates, itemEntity));
        pager.setCurrentItem(TODAY);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dates.size(); i++) {
                    dates.get(i).setSelected(i == position);
                }
                dateAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView dateList = findView(R.id.tv_dates);
        dateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new TvBroadcastDateAdapter(this, dates);
        dateAdapter.setOnItemClickListener4(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                pager.setCurrentItem(position);
            }
        });
        dateList.setAdapter(dateAdapter);
        dateList.scrollToPosition(TODAY);
        EventBus.getDefault().register(this, "onProgram", TvLivesDetailEntity.ContentItem.class);
    }

    @Override
    protected void afterViewInit() {
        playLive();
        poller = new TvBroadcastControlPoller(this, playerView, itemEntity);
        poller.requestControlUrl();
    }

    /** The programme the list switched to: a replay plays its video, any other the channel live; none left stops it. */
    public void onProgram(TvLivesDetailEntity.ContentItem program) {
        TvLivesDetailEntity.TvLivesProgramStatus status = program.getProgramStatus();
        if (status == TvLivesDetailEntity.TvLivesProgramStatus.DESTROY) {
            playerView.onDestroy();
        } else if (status == TvLivesDetailEntity.TvLivesProgramStatus.BACK_LIVE && program.getVideo() != null && !program.getVideo().isEmpty()) {
            itemEntity.setPlayBack(true);
            playerView.changeVideoPath(program.getVideo().get(0).getUrl());
        } else {
            itemEntity.setPlayBack(false);
            playLive();
        }
    }

    private void playLive() {
        String url = itemEntity.isControled() ? itemEntity.getControl_url()
                : itemEntity.getVideo() == null || itemEntity.getVideo().isEmpty() ? null : itemEntity.getVideo().get(0).getUrl();
        if (!TextUtils.isEmpty(url)) {
            playerView.changeVideoPath(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        poller.stopPolling();
        playerView.release(true);
    }
}
