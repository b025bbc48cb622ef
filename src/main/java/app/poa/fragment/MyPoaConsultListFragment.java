/*
 * Supplies consult pages for one account and the signed-in member: requestConsultList fetches 15
 * per page through requestMyConsultPOAList with the flag true, and initData takes accountId from
 * the fragment arguments and sets the cache key.
 */
package app.poa.fragment;

import android.os.Bundle;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class MyPoaConsultListFragment extends AnsweredConsultFragment {

    private String accountId;

    @Override
    protected void requestConsultList(String type, int page,
                                      CmsSubscriber<ConsultListDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestMyConsultPOAList(accountId,
                AccountUtils.getMemberId(currentActivity),
                true,
                page,
                15,
                ConsultListDataEntity.class,
                subscriber);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Same key value as MyPoaConsultFragment uses.
        cacheKey = "MY_POA_CONSULT_LIST";
        accountId = getArguments().getString("accountId");
    }

}
