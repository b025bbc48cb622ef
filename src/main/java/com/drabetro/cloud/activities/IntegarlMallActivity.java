package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;

import java.util.List;

import app.adapter.GoodsAdapter;

/** The points mall: its goods in a grid (price in points, stock), page by page as the grid scrolls down; a goods opens its page. */
public class IntegarlMallActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private static final int PAGE_SIZE = 20;
    private String name;
    private GoodsAdapter adapter;
    private OpenCmsClient request;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integarl_mall;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.title_view)).setTitle(TextUtils.isEmpty(name) ? getString(R.string.integarl_mall) : name);
        GridView gridView = findView(R.id.integarl_gridview);
        adapter = new GoodsAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IntegarlMallActivity.this, GoodDetailActivity.class);
                intent.putExtra("goods_id", ((GoodsEntity) adapter.getItem(position)).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadGoods();
    }

    private void loadGoods() {
        loading = true;
        request = CTMediaCloudRequest.getInstance().requestIntegarlGoodsList(page, PAGE_SIZE, GoodsEntity.class, new CmsListSubscriber<GoodsEntity>(this) {
            @Override
            public void onSuccess(List<GoodsEntity> goods) {
                loading = false;
                hasMore = goods != null && goods.size() >= PAGE_SIZE;
                if (page == 1) {
                    adapter.setData(IntegarlMallActivity.this, goods, getString(R.string.integral_unit));
                } else {
                    adapter.addAll(goods);
                }
                page++;
            }

            @Override
            public void onFailure(String message) {
                loading = false;
                ToastUtils.show(IntegarlMallActivity.this, message);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadGoods();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
