package com.drabetro.cloud.officialaccount.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseListAdapter;
import app.platform.adapter.PlatformMoreAdapter;

/**
 * 更多公众号：分页列出全部公众号，可直接订阅，点击进入公众号主页
 */
public class PlatformMoreActivity extends POAHostActivity implements PlatformMoreAdapter.SubscribeClickListener,
        AdapterView.OnItemClickListener {

    private final List<PlatformDetailEntity> platforms = new ArrayList<>();
    private BaseListAdapter<PlatformDetailEntity> adapter;
    private OpenCmsClient listRequest;
    private int page = 1;
    private final int pageSize = 20;
    private boolean hasNextPage = true;
    private boolean loading;

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_more;
    }

    @Override
    protected void initView() {
        super.initView();
        ListView listView = new ListView(this);
        ((FrameLayout) findViewById(R.id.poa_host_container)).addView(listView);
        adapter = createAdapter(platforms);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && hasNextPage && !loading) {
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadPage();
    }

    private void loadPage() {
        loading = true;
        listRequest = request(page, pageSize, new CmsSubscriber<PlatformListEntity>(this) {
            @Override
            public void onSuccess(PlatformListEntity entity) {
                loading = false;
                if (entity == null || entity.getData() == null) {
                    hasNextPage = false;
                    return;
                }
                page++;
                hasNextPage = entity.isNextpage();
                adapter.addAll(entity.getData());
            }

            @Override
            public void onFailure(String message) {
                loading = false;
                showToast(R.string.load_fail);
            }
        });
    }

    /** The list's rows: each account with its subscribe button. */
    protected BaseListAdapter<PlatformDetailEntity> createAdapter(List<PlatformDetailEntity> platforms) {
        PlatformMoreAdapter more = new PlatformMoreAdapter(this, platforms);
        more.setSubscribeListener(this);
        return more;
    }

    /** The request for a page of the accounts listed: here every account. */
    protected OpenCmsClient request(int page, int pageSize, CmsSubscriber<PlatformListEntity> subscriber) {
        return CTMediaCloudRequest.getInstance().requestNewOASubscribeList(AccountUtils.getMemberId(this), page, pageSize,
                "", "0", "", "", PlatformListEntity.class, subscriber);
    }

    @Override
    public void onSubscribeClick(int position, final PlatformDetailEntity entity) {
        if (entity.getIssubscribed() != 0) {
            return;
        }
        if (!AccountUtils.isLogin(this)) {
            showToast(R.string.please_login);
            return;
        }
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(this), entity.getAccountId(), PlatformCommon.class,
                new CmsSubscriber<PlatformCommon>(this) {
                    @Override
                    public void onSuccess(PlatformCommon result) {
                        entity.setIssubscribed(1);
                        entity.setSubscribeNum(entity.getSubscribeNum() + 1);
                        adapter.notifyDataSetChanged();
                        showToast(R.string.attention_success);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(R.string.attention_fail);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
        intent.putExtra("accountid", platforms.get(position).getAccountId());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(listRequest);
    }
}
