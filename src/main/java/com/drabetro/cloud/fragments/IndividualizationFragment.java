package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.view.View;

import app.adapter.IndividuationAdapter;
import app.comment.PersonalServiceManager;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of type "individualization": the member's own page (news/list read as IndividuationListEntity), shown by
 * IndividuationAdapter in blocks: its services, its news, and the media accounts (ctmedia) with their follow buttons.
 */
public class IndividualizationFragment extends CommonFragment implements IndividuationAdapter.IndividuationActionListener {
    private IndividuationAdapter individuationAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        individuationAdapter = new IndividuationAdapter(currentActivity);
        individuationAdapter.setItemActionListener(this);
        recyclerView.setAdapter(individuationAdapter);
    }

    @Override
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
                LocationUtils.getInstance().getAreas(), IndividuationListEntity.class,
                new CmsSubscriber<IndividuationListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(IndividuationListEntity data) {
                        loading = false;
                        hasMore = false;
                        individuationAdapter.setList(toBlocks(data));
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading = false;
                    }
                });
    }

    /** One block for each part the page has, in the adapter's order: services, news, media accounts. */
    private List<IndividuationListEntity> toBlocks(IndividuationListEntity data) {
        List<IndividuationListEntity> blocks = new ArrayList<>();
        if (data == null) {
            return blocks;
        }
        if (data.getService() != null && data.getService().size() > 0) {
            IndividuationListEntity block = new IndividuationListEntity();
            block.setService(data.getService());
            blocks.add(block);
        }
        if (data.getLists() != null && data.getLists().size() > 0) {
            IndividuationListEntity block = new IndividuationListEntity();
            block.setLists(data.getLists());
            blocks.add(block);
        }
        if (data.getCtmedia() != null && data.getCtmedia().size() > 0) {
            IndividuationListEntity block = new IndividuationListEntity();
            block.setCtmedia(data.getCtmedia());
            blocks.add(block);
        }
        return blocks;
    }

    @Override
    public void onItemAction(int type, View view, int position, int contentPosition, boolean isAttention) {
        IndividuationListEntity block = individuationAdapter.getItem(position);
        if (block == null) {
            return;
        }
        switch (type) {
            case 1:
                PersonalServiceManager.openService(currentActivity, block.getService().get(contentPosition), "");
                break;
            case 2:
                ActivityUtils.startNewsDetailActivity(currentActivity, contentPosition, block.getLists());
                break;
            case 3:
                PlatformDetailEntity platform = block.getCtmedia().get(contentPosition);
                if (isAttention) {
                    subscribe(platform);
                } else {
                    Intent intent = new Intent(currentActivity, PublicPlatformDetailActivity.class);
                    intent.putExtra("accountid", platform.getAccountId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void subscribe(final PlatformDetailEntity platform) {
        if (!AccountUtils.isLogin(currentActivity)) {
            showToast(R.string.please_login);
            return;
        }
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(currentActivity), platform.getAccountId(),
                PlatformCommon.class, new CmsSubscriber<PlatformCommon>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformCommon result) {
                        platform.setIssubscribed(1);
                        platform.setSubscribeNum(platform.getSubscribeNum() + 1);
                        individuationAdapter.notifyDataSetChanged();
                        showToast(R.string.attention_success);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(R.string.attention_fail);
                    }
                });
    }
}
