/*
 * Lists the signed-in member's consultations, requested with the flag set to true, and opens a
 * tapped entry as a news detail; the base list fragment calls these overrides for paging, caching
 * and view setup.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import app.consult.item.NewsItemViews;

public class AnsweredConsultFragment extends PoaConsultListFragment {
    @Override
    public void onItemClick(int position, View view) {
        NewsItemViews.openNewsDetail(currentActivity, adapter.getItem(position), view);
    }

    @Override
    protected void requestConsultList(String memberId, int pageNo, CmsSubscriber<ConsultListDataEntity> subscriber) {
        // The memberId argument is ignored; the id is read through AccountUtils for the current
        // activity, and each page asks for 15 entries.
        CTMediaCloudRequest.getInstance().requestPOAMyConsultList(AccountUtils.getMemberId(currentActivity), true, pageNo, 15, ConsultListDataEntity.class, subscriber);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "POA_MY_CONSULT_LIST";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        askQuestionsLayout.setVisibility(View.GONE);
    }
}
