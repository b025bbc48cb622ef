package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.comment.TvBroadcastProgramPresenter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.common.StateEvent;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

/** One day's programme list of a TV or radio channel (a page of TvBroadcastPagerAdapter), run by TvBroadcastProgramPresenter. */
public class TvBroadcastFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<ListView> {
    private TvBroadcastItemEntity itemEntity;
    private TvBroadcastDateEntity dateEntity;
    private int style;
    private PullToRefreshListView listView;
    private TvBroadcastProgramPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_broadcast;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemEntity = (TvBroadcastItemEntity) bundle.getSerializable("itemEntity");
            dateEntity = (TvBroadcastDateEntity) bundle.getSerializable("dateEntity");
            style = bundle.getInt("style", 1);
        }
    }

    @Override
    protected void initView(View view) {
        LoadingView loadingView = findView(R.id.loading_view);
        listView = findView(R.id.tv_broadcast_program_list);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setOnRefreshListener(this);
        presenter = new TvBroadcastProgramPresenter(currentActivity, dateEntity, itemEntity);
        presenter.setLoadingView(loadingView);
        presenter.setListView(listView);
        presenter.setListType(style);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                presenter.loadProgramList();
            }
        });
    }

    @Override
    protected void afterViewInit() {
        presenter.loadProgramList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        presenter.loadProgramList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        listView.onPullUpRefreshComplete();
    }

    @Override
    public void onFragmentPause() {
        if (presenter != null) {
            presenter.cancelIfOutOfDate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new StateEvent(1));
    }
}
