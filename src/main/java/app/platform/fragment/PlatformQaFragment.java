/*
 * Lists an account's questions and answers under a header card that shows the account, in a
 * pull-to-refresh list that loads more when scrolled to the end. Each pull-down resets to page 1,
 * and each successful response advances the page counter and records whether another page exists.
 * The time of the last successful refresh is saved, in seconds, under one preference key and shown
 * as the list's last-updated label. Before rows are shown, each one keeps its has-answer flag only
 * if it belongs to the signed-in member.
 */
package app.platform.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.platform.adapter.PlatformQaAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.officialaccount.views.OfficialAccountView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PlatformQaFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBases.OnRefreshListener<ListView> {
    private PullToRefreshListView listView;

    private PlatformQaAdapter adapter;
    private OpenCmsClient apiRequest;

    private LoadingView loadingView;
    private OfficialAccountView headerView;
    private ListView innerListView;

    private String accountId;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Stored in seconds since the epoch; it is multiplied by 1000 wherever it is formatted for the
     * label.
     */
    private long lastRefreshTime;
    /**
     * Set only by checkLogin when an account with a non-empty member id exists; otherwise it stays
     * null.
     */
    private String memberId;
    private boolean isSelf;
    /**
     * Starts false and is set only by a successful response, so a pull-up before the first
     * response loads nothing.
     */
    private boolean hasNextPage;


    /**
     * This same list is handed to the adapter in initView.
     */
    private List qaList;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isSelf = checkLogin();
        Bundle bundle = getArguments();
        accountId = bundle.getString("accountid");
        qaList = new ArrayList();
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying starts a pull-down refresh from code, which goes back through the
                // page-1 request.
                listView.doPullRefreshing(true, 50);
            }
        });

        listView = (PullToRefreshListView) findView(R.id.lv_platform_my_answer);
        listView.setPullRefreshEnabled(true);
        listView.setOnRefreshListener(this);
        listView.setScrollLoadEnabled(true);
        // Pulling up is off, and more rows load only when scrolling reaches the end of the list.
        listView.setPullLoadEnabled(false);
        innerListView = (ListView) listView.getRefreshableView();
        headerView = new OfficialAccountView(currentActivity);
        // The header stays hidden until a response with data arrives, so an empty screen shows no
        // blank account card.
        headerView.setVisibility(View.GONE);
        innerListView.addHeaderView(headerView);

        adapter = new PlatformQaAdapter(currentActivity, qaList);
        innerListView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        long lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(
                "PLATFORM_QA_HOME", 0);
        this.lastRefreshTime = lastRefreshTime;
        if (listView != null) {
            // The stored value is in seconds, so it is turned into milliseconds first: 1700000000
            // becomes 1700000000000.
            String lastFreshDateTime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            listView.setLastUpdatedLabel(lastFreshDateTime);
        }
        listView.doPullRefreshing(true, 50);

    }

    private void finishLoad(boolean saveTime) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        // The saved time changes only after a successful response, so a failed refresh keeps the
        // old label.
        if (saveTime) {
            saveRefreshTime();
        }
    }

    private void updatePaging(PlatformAskBarEntity data) {
        hasNextPage = data.isNextpage();
        // The page advances after every successful response, even an empty one. Once the server
        // reports no next page, scroll loading is switched off.
        page++;
        if (!hasNextPage) {
            listView.setHasMoreData(false);
        }
    }

    private void bindQaData(PlatformAskBarEntity data) {

        if (data != null) {

            ArrayList<PlatformQAEntity> qaDatas = data.getData();


            headerView.setVisibility(View.VISIBLE);
            // Only the first page rebinds the account header and replaces the rows by clearing and
            // then adding at the front. Later pages are appended.
            if(page == 1){
                PlatformDetailEntity account = data.getAccount();
                headerView.bindAccount(account, true, accountId);
                if (qaDatas == null || qaDatas.size() <= 0) {
                    return;
                }
                adapter.clear();

                adapter.addAllToFront(markOwnAnswers(qaDatas));
            }else if (qaDatas != null) {
                adapter.addAll(markOwnAnswers(qaDatas));
            }
        }
    }

    private boolean checkLogin() {
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        if (account != null && !StringUtils.isEmpty(account.getMemberid())) {
            memberId = account.getMemberid();

            return true;
        } else {
           return false;
        }
    }

    private void requestQaList() {

        loadingView.setVisibility(View.GONE);
        // The member id is read again from AccountUtils for each request rather than taken from
        // the memberId field.
        apiRequest = CTMediaCloudRequest.getInstance().requestOAFaqList(accountId, null,
                AccountUtils.getMemberId(currentActivity),
                0, page, pageSize, PlatformAskBarEntity.class, new CmsSubscriber<PlatformAskBarEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformAskBarEntity result) {
                        finishLoad(true);
                        // A null result shows the no-data view without touching the page counter
                        // or the list.
                        if (result == null) {
                            loadingView.showNoData();
                            return;
                        }
                        loadingView.stopLoading();
                        bindQaData(result);
                        updatePaging(result);
                    }

                    @Override
                    public void onFailure(String t) {
                        finishLoad(false);
                        // A failure on page 1 shows the retry view, while a failed later page
                        // leaves the list as it is.
                        if (page == 1) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }


    /**
     * Changes each entity in place and returns the same list. It also overwrites the isSelf field,
     * so after the loop isSelf holds the result for the last entity only. Each entity's
     * getMemberId must be non-null because equals is called on it.
     */
    private ArrayList<PlatformQAEntity> markOwnAnswers(ArrayList<PlatformQAEntity> qaEntities) {
        for (int i = 0; i < qaEntities.size(); i++) {
            PlatformQAEntity entity = qaEntities.get(i);
            isSelf =  entity.getMemberId().equals(memberId);
            // has-answer stays true only when it was already true and the entity's member id
            // matches the signed-in member. With no login, memberId is null and every flag becomes
            // false.
            entity.setHasAnswer(entity.isHasAnswer() && isSelf);
            qaEntities.set(i, entity);
        }
        return qaEntities;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(apiRequest);
    }

    private void saveRefreshTime() {
        String lastFreshDateTime = TimerUtils.formatFreshDateTime(System
                .currentTimeMillis());
            lastRefreshTime = (System.currentTimeMillis() / 1000);
            XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_QA_HOME", lastRefreshTime);
            listView.setLastUpdatedLabel(lastFreshDateTime);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBases<ListView> refreshView) {
        page = 1;
        requestQaList();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBases<ListView> refreshView) {
        // Without a next page, both indicators are completed right away and the list is marked as
        // having no more data, so no request is sent.
        if(hasNextPage){
            requestQaList();
        }else{
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(false);
        }
    }
}
