package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.adapter.ReadmeVideoNewsAdapter;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.GridViewWithHeaderAndFooter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshGridView;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;

/** All the videos of one "read me" part (its more button): a paged two-column grid of the part's news. */
public class ReadmeVideoNewsActvity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<GridViewWithHeaderAndFooter>, AdapterView.OnItemClickListener {
    private int moduleMenuId;
    private String contentId;
    private String title;
    private PullToRefreshGridView gridView;
    private LoadingView loadingView;
    private ReadmeVideoNewsAdapter adapter;
    private OpenCmsClient request;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_readme_video_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        moduleMenuId = getIntent().getIntExtra("module_menu_id", 0);
        contentId = getIntent().getStringExtra("content_id");
        title = getIntent().getStringExtra("title");
        ArrayList<String> readIds = getIntent().getStringArrayListExtra("readIdList");
        adapter = new ReadmeVideoNewsAdapter(this, getIntent().getStringExtra("pageSource"));
        adapter.setReadInfo(readIds == null ? new ArrayList<String>() : readIds, getIntent().getIntExtra("menu_id", 0));
    }

    @Override
    protected void initView() {
        TextView backView = findView(R.id.readme_video_back);
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48, R.color.color_666666);
        backView.setOnClickListener(this);
        ((TextView) findView(R.id.readme_video_title)).setText(title);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                page = 1;
                loadNews();
            }
        });
        gridView = findView(R.id.readme_video_grid);
        gridView.setPullRefreshEnabled(true);
        gridView.setPullLoadEnabled(false);
        gridView.setScrollLoadEnabled(true);
        gridView.setOnRefreshListener(this);
        GridView grid = gridView.getRefreshableView();
        grid.setNumColumns(2);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        loadNews();
    }

    private void loadNews() {
        request = CTMediaCloudRequest.getInstance().requestNewsListData(TemplateManager.getTemplates(this),
                String.valueOf(moduleMenuId), 0, page, AreaSiteManager.currentAreaSiteId, null, contentId, null,
                AccountUtils.getMemberId(this), LocationUtils.getInstance().getAreas(), NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(this) {
                    @Override
                    public void onSuccess(NewsItemEntity data) {
                        if (page == 1) {
                            adapter.clear();
                        }
                        if (data != null) {
                            adapter.addAll(data.getLists());
                        }
                        boolean hasMore = data != null && data.isNextpage();
                        page++;
                        finishLoading();
                        gridView.setHasMoreData(hasMore);
                        if (adapter.getCount() == 0) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.showSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        finishLoading();
                        if (adapter.getCount() == 0) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    private void finishLoading() {
        gridView.onPullDownRefreshComplete();
        gridView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<GridViewWithHeaderAndFooter> refreshView) {
        page = 1;
        loadNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<GridViewWithHeaderAndFooter> refreshView) {
        loadNews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.openNews(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.readme_video_back) {
            finishActi(this, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
