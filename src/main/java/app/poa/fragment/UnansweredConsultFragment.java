/*
 * Same consultation list as the answered variant, but requested with the flag set to false; it
 * does not override item clicks and hides the ask-questions layout.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class UnansweredConsultFragment extends PoaConsultListFragment {
    @Override
    protected void requestConsultList(String memberId, int pageNo, CmsSubscriber<ConsultListDataEntity> subscriber) {
        // Passing false is the only difference from the answered request; the page size stays 15
        // and the memberId argument is unused.
        CTMediaCloudRequest.getInstance().requestPOAMyConsultList(AccountUtils.getMemberId(currentActivity), false, pageNo, 15, ConsultListDataEntity.class, subscriber);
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
