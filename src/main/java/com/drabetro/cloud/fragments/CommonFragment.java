package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.NewsChildAdapter;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

/**
 * A menu's news list: the NewItem of the "entity" menu (news/list), page by page as the list is scrolled to its end;
 * a tap opens the news. The list's scrolling is passed on to the host.
 */
public class CommonFragment extends BaseFragment {
    protected MenuChildEntity entity;
    protected NewsChildAdapter adapter;
    protected RecyclerView recyclerView;
    protected OpenCmsClient request;
    protected int page = 1;
    protected boolean hasMore = true;
    protected boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            entity = (MenuChildEntity) getArguments().getSerializable("entity");
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(currentActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsChildAdapter() {
            // a module item (FiveNewsItemUtils.MODULE_STYLES) is drawn by its module view, which handles its own taps
            @Override
            public int getItemViewType(int position) {
                return FiveNewsItemUtils.getModuleType(items.get(position));
            }

            @Override
            public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType < 0) {
                    return super.onCreateViewHolder(parent, viewType);
                }
                View moduleView = FiveNewsItemUtils.getModuleView(parent.getContext(), viewType);
                moduleView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ClickViewHolder(moduleView, null);
            }

            @Override
            public void onBindViewHolder(ClickViewHolder holder, int position) {
                if (getItemViewType(position) < 0) {
                    super.onBindViewHolder(holder, position);
                } else {
                    FiveNewsItemUtils.bindModuleView(holder.itemView, items.get(position));
                }
            }
        };
        adapter.setItems(currentActivity, adapter.getItems());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ActivityUtils.startNewsDetailActivity(currentActivity, position, adapter.getItems());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (onRecyclerScrollListener != null) {
                    onRecyclerScrollListener.onScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !loading
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    requestNewsList();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (onRecyclerScrollListener != null) {
                    onRecyclerScrollListener.onScrolled(dx, dy);
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        reloadData();
    }

    @Override
    public void reloadData() {
        page = 1;
        hasMore = true;
        requestNewsList();
    }

    protected void requestNewsList() {
        if (entity == null) {
            return;
        }
        loading = true;
        request = CTMediaCloudRequest.getInstance().requestNewsListData(TemplateManager.getTemplates(currentActivity),
                String.valueOf(entity.getMenuid()), 0, page, entity.getSiteid() + "",
                entity.getSlider() == null ? null : entity.getSlider().getId() + "",
                entity.getContent() == null ? null : entity.getContent().getId() + "",
                entity.getSharesiteid(), AccountUtils.getMemberId(currentActivity),
                LocationUtils.getInstance().getAreas(), NewsItemEntity.class, new CmsSubscriber<NewsItemEntity>(currentActivity) {
                    @Override
                    public void onSuccess(NewsItemEntity data) {
                        showNews(data == null ? null : data.getLists(), data != null && data.isNextpage());
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading = false;
                    }
                });
    }

    /** Shows a loaded page of news: the first page replaces the list, the next ones are added to it. */
    protected void showNews(List<NewItem> news, boolean nextPage) {
        loading = false;
        if (page == 1) {
            adapter.clearItems();
        }
        adapter.addItems(news);
        hasMore = nextPage;
        page++;
    }

    @Override
    public void onDestroyView() {
        cancelApiRequest(request);
        super.onDestroyView();
    }
}
