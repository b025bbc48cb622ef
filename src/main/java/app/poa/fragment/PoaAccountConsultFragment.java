/*
 * Loads the consult list for a single account. It reads the account id from the fragment arguments
 * in initData and adds it to each list request, next to the selected area, type and page, with a
 * page size of 15.
 */
package app.poa.fragment;

import android.os.Bundle;

import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

public class PoaAccountConsultFragment extends AnsweredConsultFragment {

    private String accountId;

    @Override
    protected void requestConsultList(String type, int page,
                                      CmsSubscriber<ConsultListDataEntity> subscriber) {
        CTMediaCloudRequest.getInstance().requestPOAConsultList(accountId,
                selectedAreaId,
                type,
                page,
                15,
                ConsultListDataEntity.class,
                subscriber);
    }

    @Override
    protected void initData(Bundle bundle) {
        cacheKey = "POA_ACCOUNT_CONSULT_LIST";
        // getArguments() must be non-null here; a missing "accountId" key leaves accountId null.
        accountId = getArguments().getString("accountId");
    }

}
