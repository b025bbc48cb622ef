package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.consult.adapter.ConsultNewsAdapter;
import app.consult.item.NewsItemViews;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Consult search ("notes"): questions matching a keyword, paged as the list is scrolled; a tap opens the question.
 */
public class SearchConsultActivity extends BaseActivity implements RefreshRecyclerAdapter.RefreshListener, TextView.OnEditorActionListener {

    private static final int PAGE_SIZE = 15;
    private EditText keywordEdit;
    private TextView emptyView;
    private ConsultNewsAdapter adapter;
    private String keyword;
    private int page = 1;
    private boolean hasMore;
    private boolean loading;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_consult;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ConsultNewsAdapter(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.consult_search);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.consult_search_button).setOnClickListener(this);
        keywordEdit = findView(R.id.consult_search_keyword);
        keywordEdit.setOnEditorActionListener(this);
        emptyView = findView(R.id.consult_search_empty);
        RecyclerView listView = findView(R.id.consult_search_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
    }

    private void search() {
        keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(R.string.consult_search_hint);
            return;
        }
        closeKeyboard();
        cancelApiRequest(request);
        loading = false;
        page = 1;
        hasMore = true;
        adapter.setList(null);
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        request = CTMediaCloudRequest.getInstance().requestConsultSearchList(PAGE_SIZE, page, keyword, ConsultListDataEntity.class,
                new CmsSubscriber<ConsultListDataEntity>(this) {
                    @Override
                    public void onSuccess(ConsultListDataEntity entity) {
                        loading = false;
                        hasMore = entity != null && entity.isNextpage();
                        if (entity != null) {
                            adapter.appendToList(entity.getData());
                        }
                        page++;
                        emptyView.setVisibility(adapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading = false;
                        emptyView.setVisibility(adapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(int position, View view) {
        NewsItemViews.openNewsDetail(this, adapter.getItem(position), view);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        } else if (v.getId() == R.id.consult_search_button) {
            search();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
