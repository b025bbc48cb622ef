/*
 * Shows a paged list of question-and-answer items for one account, fetched from the CMS with the
 * signed-in member's id, under a header bound to that account. A pull-down refresh sets pageNo to
 * 1 and calls loadAnswers. Its callback first stops the refresh indicators. Then showAnswers
 * replaces or extends the adapter's rows, and only after that does updatePaging advance pageNo, so
 * showAnswers sees the page that was requested. Scroll-to-bottom loading goes through
 * onPullUpToRefresh, which fetches only while the last response reported another page.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import app.poa.adapter.QaAdapter;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {
    private POAView headerView;
    private LoadingView loadingView;
    private ListView listView;
    private PullToRefreshListView refreshView;
    private QaAdapter adapter;
    private List answers;
    /**
     * Starts false, so a pull-up before the first successful response only closes the indicators
     * and marks the list as having no more data.
     */
    private boolean hasNextPage;
    /**
     * The page sent with the next request. It is reset to 1 by a pull-down refresh and increased
     * by one after each non-null successful response.
     */
    private int pageNo=1;
    private int pageSize=20;
    private int accountId;
    private long lastRefreshTime;
    /**
     * Set from checkLogin in initData, then overwritten by markOwnAnswers for every item, so after
     * a load it holds the result for the last item checked.
     */
    private boolean isMine;
    private String memberId;
    private OpenCmsClient pendingRequest;

    /**
     * Both pull-down and pull-up indicators are ended because either may have started the load;
     * the refresh time is recorded only on success.
     */
    private void finishRefresh(boolean success){
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if(success)
            saveRefreshTime();
    }
    /**
     * Runs after showAnswers, so the increment affects only the next request. When the server
     * reports no next page, the list stops offering more data.
     */
    private void updatePaging(POADataEntity entity){
        hasNextPage=entity.isNextpage();
        pageNo++;
        if(!hasNextPage)
            refreshView.setHasMoreData(false);

    }

    /**
     * On page 1 the header is bound to the account and the rows are replaced; later pages are
     * appended. If page 1 has no item list, the header is still bound but the old rows stay.
     */
    private void showAnswers(POADataEntity entity){
        if(entity==null)
            return;
        List<POAItemEntity> items=entity.getData();
        headerView.setVisibility(View.VISIBLE);
        if(pageNo==1){// first load
            POADetailEntity account=entity.getAccount();
            String groupid=""+accountId;
            headerView.bindAccount(account,true,groupid);
            if(items!=null){
                adapter.clear();
                adapter.addAllToFront(markOwnAnswers(items));
            }
        }else if(items!=null){
            adapter.addAll(markOwnAnswers(items));
        }
    }
    private boolean checkLogin(){
        AccountEntity entity= AccountUtils.getAccountEntity(currentActivity);
        if(entity==null|| StringUtils.isEmpty(entity.getMemberid())){
            return false;
        }
        memberId=entity.getMemberid();
        return true;
    }
    private void loadAnswers(){
        loadingView.setVisibility(View.GONE);
        pendingRequest=CTMediaCloudRequest.getInstance().requestPOAFaqList(accountId,null, AccountUtils.getMemberId(currentActivity),0,pageNo,pageSize, POADataEntity.class,new CmsSubscriber<POADataEntity>(currentActivity) {

            @Override
            public void onSuccess(POADataEntity entitiesBean) {
                finishRefresh(true);
                // A null body still counts as a finished refresh, but it shows the empty state and
                // leaves pageNo unchanged.
                if(entitiesBean==null){
                    loadingView.showEmpty();
                    return;
                }
                loadingView.showSuccess();
                showAnswers(entitiesBean);
                updatePaging(entitiesBean);

            }

            @Override
            public void onFailure(String msg) {
                finishRefresh(false);
                // Only a failed first page replaces the list with the failure state; a failed
                // later page keeps the rows already shown.
                if(pageNo==1)
                    loadingView.showFailed();
            }
        });
    }
    /**
     * Keeps an item's answer flag only when the item's member id, as a string, equals the
     * signed-in member id. With memberId "42", an item with id 42 keeps its flag and one with id 7
     * gets false. When memberId is null, every flag becomes false. Items are changed in place and
     * the same list is returned.
     */
    private List<POAItemEntity> markOwnAnswers(List<POAItemEntity> items){
        for(int index=0;index<items.size();index++){
            POAItemEntity entity=items.get(index);
            if((""+entity.getMemberId()).equals(memberId)){
                isMine=true;
            }else
                isMine=false;
            entity.setHasAnswer(entity.isHasAnswer()&&isMine);
            items.set(index,entity);
        }
        return items;
    }
    private void saveRefreshTime(){
        String lastDate = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis()/1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_QA_HOME", lastRefreshTime);
        refreshView.setLastUpdatedLabel(lastDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void afterViewInit() {

        // Reads the seconds saved by saveRefreshTime, or 0 when none are stored, and multiplies by
        // 1000 because the label formatter takes milliseconds.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_QA_HOME", 0L);
        if (refreshView != null) {
            String lastDate = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshView.setLastUpdatedLabel(lastDate);
        }
        refreshView.doPullRefreshing(true,50L);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isMine=checkLogin();
        Bundle bundle=getArguments();
        // Requires fragment arguments to be set; a missing accountid key reads as 0.
        accountId=bundle.getInt("accountid");
        answers=new ArrayList();
    }

    @Override
    protected void initView(View view) {
        loadingView=(LoadingView)findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                refreshView.doPullRefreshing(true, 50L);
            }
        });
        refreshView=(PullToRefreshListView)findView(R.id.lv_platform_my_answer);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(false);
        listView= (ListView)refreshView.getRefreshableView();
        headerView=new POAView(currentActivity);
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        adapter=new QaAdapter(currentActivity,answers);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(pendingRequest);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // With no next page there will be no callback to close the indicators, so they are closed
        // here.
        if(hasNextPage){
            loadAnswers();
        }else{
            this.refreshView.onPullDownRefreshComplete();
            this.refreshView.onPullUpRefreshComplete();
            this.refreshView.setHasMoreData(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        pageNo=1;
        loadAnswers();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
