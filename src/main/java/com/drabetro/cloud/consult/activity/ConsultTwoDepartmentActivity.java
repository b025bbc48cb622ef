package com.drabetro.cloud.consult.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.consult.adapter.BrokeItemAdapter;
import app.consult.item.NewsItemViews;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.entities.ConsultTwoDepartmentDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;

/**
 * One department's (groupid) consult questions, paged as the list is scrolled; a tap opens the question.
 */
public class ConsultTwoDepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final int PAGE_SIZE = 15;
    private String groupId;
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading;
    private BrokeItemAdapter adapter;
    private TextView emptyView;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_two_department;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("groupid");
        groupId = id == null ? null : id.toString();
        adapter = new BrokeItemAdapter(this, new ArrayList<NewBrokeItem>());
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.consult_department_questions);
        findViewById(R.id.title_left).setOnClickListener(this);
        emptyView = findView(R.id.consult_department_empty);
        ListView listView = findView(R.id.consult_department_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        request = CTMediaCloudRequest.getInstance().requestConsultGovernmentDetail(groupId, page, PAGE_SIZE, ConsultTwoDepartmentDetailEntity.class,
                new CmsSubscriber<ConsultTwoDepartmentDetailEntity>(this) {
                    @Override
                    public void onSuccess(ConsultTwoDepartmentDetailEntity entity) {
                        loading = false;
                        if (entity != null && entity.getAnswer() != null) {
                            adapter.addAll(entity.getAnswer());
                            hasMore = entity.getAnswer().size() >= PAGE_SIZE;
                            page++;
                        } else {
                            hasMore = false;
                        }
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading = false;
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsItemViews.openNewsDetail(this, adapter.getItem(position), view);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
