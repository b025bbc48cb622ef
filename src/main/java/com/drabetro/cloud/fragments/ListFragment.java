package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.comment.response.UserCommentResp;
import com.drabetro.cloud.views.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.CommentAdapter;
import app.comment.CommentHelper;

// The member's own comments (the news tab of MultiCommentActivity), paged through CommentHelper.loadMyComments.
public class ListFragment extends BaseFragment implements OnRefreshLoadMoreListener, CommentHelper.UserCommentsCallback {
    private static final int PAGE_SIZE = 20;
    private SmartRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private CommentAdapter adapter;
    /**
     * The next page to request; it starts at 1 and advances after each reply.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_comment_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshView);
        loadingView = view.findViewById(R.id.loadingView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        // Built empty; onMyCommentsLoaded fills it page by page.
        adapter = new CommentAdapter(currentActivity, null, 0, null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // A retry from the failed view starts again at page 1.
                onRefresh(null);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        onRefresh(null);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Back to page 1, so the reply clears the old list before adding.
        page = 1;
        loadComments();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Keeps page, which the last reply already advanced.
        loadComments();
    }

    private void loadComments() {
        CommentHelper.loadMyComments(currentActivity, AccountUtils.getMemberId(currentActivity), page, PAGE_SIZE, this, null);
    }

    @Override
    public void onMyCommentsLoaded(UserCommentResp resp) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The list is cleared only once page 1 arrives, so a failed refresh keeps the old
        // comments.
        if (page == 1) {
            adapter.clear();
        }
        if (resp != null && resp.comments != null) {
            adapter.appendToList(resp.comments);
            // A short page, e.g. 12 of 20, is the last one, so load-more stops.
            refreshLayout.setNoMoreData(resp.comments.size() < PAGE_SIZE);
        }
        page++;
        if (adapter.getDataCount() == 0) {
            loadingView.showEmpty(R.drawable.five_no_data, R.string.no_comments);
        } else {
            loadingView.stopLoading();
        }
    }

    @Override
    public void onMyCommentsFailed(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The failed view shows only with nothing listed; otherwise the list stays and the
        // spinners stop.
        if (adapter.getDataCount() == 0) {
            loadingView.showFailed();
        }
    }
}
