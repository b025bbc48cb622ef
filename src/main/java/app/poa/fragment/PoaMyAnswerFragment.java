/*
 * Shows the signed-in member's questions and answers for one account as a paged list with
 * pull-down refresh and scroll loading. Opening calls afterViewInit, which shows the saved refresh
 * time and either the login hint or a pull refresh. Each refresh or scroll load calls
 * requestMyAnswers with pageIndex. Its callback closes the indicators and saves the time on
 * success, then fills the adapter and advances the page. While logged out, each item's answered
 * flag is cleared before display.
 */
package app.poa.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politicalofficialaccount.entity.POADataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import app.poa.adapter.QaAdapter;

import java.util.ArrayList;
import java.util.List;

public class PoaMyAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private List dataList;
    private QaAdapter answerAdapter;
    private RelativeLayout loginHintLayout;
    private LoadingView loadingView;
    private TextView loginButton;
    /**
     * Number of the next page to request; 1 means the next response replaces the list.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private OpenCmsClient apiRequest;
    private int accountId;
    private boolean isLoggedIn;
    /**
     * Starts false, so scroll loading requests nothing until a successful response has reported a
     * next page.
     */
    private boolean hasNextPage;
    private String memberId;
    /**
     * Stored in seconds, so it is multiplied by 1000 before being formatted as a date.
     */
    private long lastRefreshTime;

    /**
     * The refresh time is saved only after a successful load, so a failed request keeps the
     * previous label.
     */
    private void stopRefresh(boolean isSucceed) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (isSucceed) {
            saveRefreshTime();
        }
    }

    private void updatePaging(POADataEntity entity) {
        if (entity == null) {
            return;
        }
        // Called after appendData, so appendData still sees the page number of the response it is
        // adding. For example, page 1 clears and fills the list, and only then does pageIndex
        // become 2.
        hasNextPage = entity.isNextpage();
        pageIndex += 1;
        if (!hasNextPage) {
            refreshListView.setHasMoreData(false);
        }
    }

    private void appendData(POADataEntity entity) {
        if (entity == null) {
            return;
        }
        List<POAItemEntity> list = entity.getData();
        if (list == null) {
            return;
        }
        //第一页时先用新的数据覆盖旧的数据
        if (pageIndex == 1) {
            answerAdapter.clear();
        }

        List newList = updateHasAnswer(list);
        answerAdapter.addAll(newList);
    }

    /**
     * Reads the member id from the account once and caches it. If no account is found it returns
     * null and retries on the next call.
     */
    private String getMemberId() {
        if (memberId != null) {
            return memberId;
        }
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null) {
            memberId = accountEntity.getMemberid();
        }
        return memberId;
    }

    private void requestMyAnswers() {
        loadingView.setVisibility(View.GONE);
        // The returned client is kept so onDestroy can cancel a request still in flight.
        apiRequest = CTMediaCloudRequest.getInstance().requestPOAFaqList(accountId, getMemberId(), null, 1, pageIndex, pageSize, POADataEntity.class, new CmsSubscriber<POADataEntity>(currentActivity) {
            @Override
            public void onSuccess(POADataEntity entity) {
                stopRefresh(true);
                // An empty first page shows the no-data view and stops. An empty later page falls
                // through: appendData adds nothing for it (or returns if there is no list), and
                // paging is still updated.
                if (entity == null || entity.getData() == null || entity.getData().size() == 0) {
                    if (pageIndex == 1) {
                        loadingView.showNoData();
                        return;
                    }
                }
                loadingView.showSuccess();
                appendData(entity);
                updatePaging(entity);
            }

            @Override
            public void onFailure(String errorMsg) {
                stopRefresh(false);
                // A failure on the first page replaces the list with the failed view; on later
                // pages a toast is shown so the loaded items stay visible.
                if (pageIndex == 1) {
                    loadingView.showFailed();
                } else {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.load_fail));
                }
            }
        });
    }

    /**
     * Changes the items in place and returns the same list: hasAnswer stays true only if it was
     * true and the user is logged in.
     */
    private List<POAItemEntity> updateHasAnswer(List<POAItemEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            POAItemEntity entity = list.get(i);
            entity.setHasAnswer(entity.isHasAnswer() && isLoggedIn);
            list.set(i, entity);
        }
        return list;
    }

    private void updateLoginHint() {
        if (isLoggedIn) {
            loginHintLayout.setVisibility(View.GONE);
            // Starting a pull refresh after hiding the hint is what loads the first page when the
            // user is logged in.
            refreshListView.doPullRefreshing(true, 50);
        } else {
            loginHintLayout.setVisibility(View.VISIBLE);
        }
    }

    private void saveRefreshTime() {
        String nowTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_MY_QA", lastRefreshTime);
        refreshListView.setLastUpdatedLabel(nowTime);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // No arguments count as logged in. With arguments, a missing "isLogin" key reads as false
        // and counts as logged out.
        Bundle data = getArguments();
        if (data != null) {
            accountId = data.getInt("accountid");
        }
        if (data != null && !data.getBoolean("isLogin")) {
            isLoggedIn = false;
        } else {
            isLoggedIn = true;
        }
        dataList = new ArrayList();
    }

    @Override
    protected void initView(View view) {
        loginHintLayout = findView(R.id.rl_login_hint);
        loginButton = findView(R.id.platform_login_in);
        loginButton.setOnClickListener(this);

        loadingView = findView(R.id.loading_view);
        // Tapping the failed view retries through updateLoginHint, so a logged-out user sees the
        // hint instead of a new request.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                updateLoginHint();
            }
        });

        refreshListView = findView(R.id.lv_platform_my_answer);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);

        listView = (ListView) refreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(currentActivity, R.color.color_f4f4f4)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP));
        answerAdapter = new QaAdapter(currentActivity, dataList);
        listView.setAdapter(answerAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.platform_login_in) {
            ActivityUtils.startLoginActivity(currentActivity, LoginType.POAHOMEMYQA);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(apiRequest);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Resetting to page 1 makes the next response replace the list rather than append to it.
        pageIndex = 1;
        requestMyAnswers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // When no next page is known, the indicators are closed and scroll loading is turned off
        // instead of sending a request.
        if (hasNextPage) {
            requestMyAnswers();
        } else {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        }
    }

    /**
     * Marks the user as logged in and reloads from the first page without rereading the arguments.
     */
    public void hideLoginHint() {
        isLoggedIn = true;
        loginHintLayout.setVisibility(View.GONE);
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    protected void afterViewInit() {
        // Shows the saved time before any request runs; a missing value reads as 0 and is
        // formatted from that.
        lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_MY_QA", 0);
        if (refreshListView != null) {
            String timeStamp = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(timeStamp);
        }
        updateLoginHint();
    }
}
