package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.NewsChildAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;

import java.util.List;

/**
 * One tag's news of a special topic (the "tag" argument; none: the topic's first list). The host screen
 * loads the pages (special list by tag) and hands each one in; a tap opens the news.
 */
public class SpecialListFragment extends BaseFragment {
    private SpecialItemListEntity.TagListEntity tag;
    private NewsChildAdapter adapter;
    private RecyclerView recyclerView;
    private int page;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_news;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            tag = (SpecialItemListEntity.TagListEntity) getArguments().getSerializable("tag");
        }
        adapter = new NewsChildAdapter();
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter.setItems(currentActivity, adapter.getItems());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ActivityUtils.startNewsDetailActivity(currentActivity, position, adapter.getItems());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
    }

    /** The news of this fragment's tag in a loaded page (the first tag when it has none or isn't listed). */
    private List<NewItem> newsOf(SpecialItemListEntity entity) {
        if (entity == null || entity.getList() == null || entity.getList().isEmpty()) {
            return null;
        }
        if (tag != null) {
            for (SpecialItemListEntity.TagListEntity item : entity.getList()) {
                if (item != null && tag.getTagid() != null && tag.getTagid().equals(item.getTagid())) {
                    return item.getLists();
                }
            }
        }
        return entity.getList().get(0).getLists();
    }

    /** Shows the first page. */
    public void setFirstPageData(SpecialItemListEntity entity) {
        appendData(entity, 1);
    }

    /** Shows a loaded page: page 1 replaces the list, the next ones are added to it. */
    public void appendData(SpecialItemListEntity entity, int page) {
        List<NewItem> news = newsOf(entity);
        if (page == 1) {
            adapter.clearItems();
        }
        adapter.addItems(news);
        hasMore = news != null && !news.isEmpty();
        this.page = page;
    }

    public void bindData(SpecialItemListEntity entity) {
        setFirstPageData(entity);
    }

    public void updateList(SpecialItemListEntity entity, int page) {
        appendData(entity, page);
    }

    public boolean isLoadMoreEnabled() {
        return hasMore;
    }

    /** The page to load next: 1 while nothing is shown yet. */
    public int getNextPage() {
        return page + 1;
    }

    public int getRefreshState() {
        return getNextPage();
    }
}
