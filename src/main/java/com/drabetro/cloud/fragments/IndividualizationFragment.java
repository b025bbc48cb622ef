package com.drabetro.cloud.fragments;

import com.cmstopcloud.librarys.utils.LocationUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of type "individualization": the member's own news list (news/list read as IndividuationListEntity),
 * its news followed by the news of the media accounts the member follows (ctmedia).
 */
public class IndividualizationFragment extends CommonFragment {

    @Override
    protected void requestNewsList() {
        if (entity == null) {
            return;
        }
        request = CTMediaCloudRequest.getInstance().requestNewsListData(TemplateManager.getTemplates(currentActivity),
                String.valueOf(entity.getMenuid()), 0, page, entity.getSiteid() + "",
                entity.getSlider() == null ? null : entity.getSlider().getId() + "",
                entity.getContent() == null ? null : entity.getContent().getId() + "",
                entity.getSharesiteid(), AccountUtils.getMemberId(currentActivity),
                LocationUtils.getInstance().getAreas(), IndividuationListEntity.class,
                new CmsSubscriber<IndividuationListEntity>(currentActivity) {
                    @Override
                    public void onSuccess(IndividuationListEntity data) {
                        List<NewItem> news = new ArrayList<>();
                        if (data != null && data.getLists() != null) {
                            news.addAll(data.getLists());
                        }
                        if (data != null && data.getCtmedia() != null) {
                            news.addAll(data.getCtmedia());
                        }
                        showNews(news, false);
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
