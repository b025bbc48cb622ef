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
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.politicalofficialaccount.activity.POAHostActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PlatformAdapter;

/**
 * 我订阅的公众号：分页列出会员关注的公众号（最新一条内容和时间），点击进入公众号主页
 */
public class MySubscriptionActivity extends POAHostActivity implements AdapterView.OnItemClickListener {

    private final List<PlatformDetailEntity> platforms = new ArrayList<>();
    private PlatformAdapter adapter;
    private OpenCmsClient listRequest;
    private int page = 1;
    private final int pageSize = 20;
    private boolean hasNextPage = true;
    private boolean loading;

    @Override
    protected int getDefaultTitle() {
        return R.string.platform_title_my_subscription;
    }

    @Override
    protected void initView() {
        super.initView();
        ListView listView = new ListView(this);
        ((FrameLayout) findViewById(R.id.poa_host_container)).addView(listView);
        adapter = new PlatformAdapter(this, platforms);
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
        if (!AccountUtils.isLogin(this)) {
            showToast(R.string.please_login);
            return;
        }
        loadPage();
    }

    private void loadPage() {
        loading = true;
        listRequest = CTMediaCloudRequest.getInstance().requestOAMySubscribeList(AccountUtils.getMemberId(this), page, pageSize,
                PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {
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
