/*
 * Supplies consult pages for one account and the signed-in member: requestConsultList fetches 15
 * per page through requestMyConsultPOAList with the flag false, and initData takes accountId from
 * the fragment arguments and sets the cache key.
 */
package app.poa.fragment;

import android.os.Bundle;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class MyPoaConsultFragment extends UnansweredConsultFragment {

    private String accountId;

    @Override
    protected void requestConsultList(String type, int page,
                                      CmsSubscriber<ConsultListDataEntity> subscriber) {
        // The type argument is not sent; only the page varies between calls.
        CTMediaCloudRequest.getInstance().requestMyConsultPOAList(accountId,
                AccountUtils.getMemberId(currentActivity),
                false,
                page,
                15,
                ConsultListDataEntity.class,
                subscriber);
    }

    @Override
    protected void initData(Bundle bundle) {
        cacheKey = "MY_POA_CONSULT_LIST";
        accountId = getArguments().getString("accountId");
    }

}
