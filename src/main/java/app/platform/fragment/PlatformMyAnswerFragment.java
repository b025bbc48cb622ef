/*
 * Lists the current member's questions for one account (accountid argument, type parameter 1) with
 * pull-down refresh and scroll paging. initData decides login state from the "isLogin" argument.
 * afterViewInit restores the stored refresh label, then either starts a refresh or shows the login
 * prompt. loadList fetches one page: a non-empty or later page goes through bindData and then
 * updatePaging, an empty first page shows the empty state, and a failure shows the failed state on
 * page 1 or a toast otherwise. refreshIfLoaded lets the host switch to the logged-in state and
 * reload.
 */
package app.platform.fragment;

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
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import app.platform.adapter.PlatformQaAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlatformMyAnswerFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {
    private LoadingView loadingView;
    private PullToRefreshListView listView;
    private ListView contentList;
    private PlatformQaAdapter adapter;
    private OpenCmsClient listRequest;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Backing list handed to PlatformQaAdapter when it is constructed in initView.
     */
    private List data;
    private boolean hasNextPage;
    private long lastUpdateTime;
    private String memberId;
    private String accountId;
    private RelativeLayout loginHintLayout;
    private TextView loginButton;
    /**
     * Controls whether answers are shown at all: filterAnswered clears every hasAnswer flag while
     * this is false.
     */
    private boolean isLoggedIn;

    /** Stops both pull directions after list data has been fetched or failed. */
    private void finishRefresh(boolean success) {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        if (success) {
            saveRefreshTime();
        }
    }

    /** Advances paging state and consumes the server's has-more flag. */
    private void updatePaging(PlatformAskBarEntity ask) {
        if (ask == null) {
            return;
        }
        hasNextPage = ask.isNextpage();
        // Incremented after any non-null response, so the next scroll-load asks for the following
        // page.
        pageIndex++;
        if (!hasNextPage) {
            listView.setHasMoreData(false);
        }
    }

    /** Clears old rows on first page and appends QA items after adjusting their answer flags. */
    private void bindData(PlatformAskBarEntity ask) {
        if (ask == null) {
            return;
        }
        ArrayList<PlatformQAEntity> entities = ask.getData();
        if (entities == null) {
            return;
        }
        // The first page replaces existing rows. A null data list returns early and keeps the old
        // rows.
        if (pageIndex == 1) {
            adapter.clear();
        }
        adapter.addAll(filterAnswered(entities));
    }

    private String getMemberId() {
        // Caches the member id after the first successful lookup. With no account it returns null
        // and looks again on the next call.
        if (memberId != null) {
            return memberId;
        }
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        if (account != null) {
            memberId = account.getMemberid();
        }
        return memberId;
    }

    private void loadList() {
        // Hides the loading view before the request; the callbacks then call showSuccess,
        // showEmpty or showFailed on it.
        loadingView.setVisibility(View.GONE);
        listRequest = CTMediaCloudRequest.getInstance().requestOAFaqList(accountId, getMemberId(), null, 1, pageIndex, pageSize, PlatformAskBarEntity.class, new CmsSubscriber<PlatformAskBarEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformAskBarEntity ask) {
                finishRefresh(true);
                // Because && binds tighter than ||, this reads "non-empty data, or any page after
                // the first". For example, an empty page 3 still takes the success path, appending
                // nothing and advancing pageIndex to 4 when ask is non-null.
                if (ask != null && ask.getData() != null && ask.getData().size() != 0 || pageIndex != 1) {
                    loadingView.showSuccess();
                    bindData(ask);
                    updatePaging(ask);
                } else {
                    PlatformMyAnswerFragment.this.loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String message) {
                finishRefresh(false);
                // A first-page failure replaces the screen with the failed state. A later-page
                // failure keeps the loaded rows and only shows a toast.
                if (pageIndex == 1) {
                    PlatformMyAnswerFragment.this.loadingView.showFailed();
                } else {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.load_fail));
                }
            }
        });
    }

    /** Clears the has-answer flag on every item when the user is not logged in. */
    private ArrayList<PlatformQAEntity> filterAnswered(ArrayList<PlatformQAEntity> entities) {
        for (int entityIndex = 0; entityIndex < entities.size(); entityIndex++) {
            PlatformQAEntity qa = entities.get(entityIndex);
            // Keeps hasAnswer only when both flags hold. For example, hasAnswer true with
            // isLoggedIn false becomes false.
            qa.setHasAnswer(qa.isHasAnswer() && isLoggedIn);
            entities.set(entityIndex, qa);
        }
        return entities;
    }

    /** Starts a refresh when logged in, otherwise shows the login prompt. */
    private void updateLoginHint() {
        // Logged in: the prompt is hidden and a pull-down refresh starts. Otherwise only the
        // prompt is shown and no request is sent.
        if (isLoggedIn) {
            loginHintLayout.setVisibility(View.GONE);
            listView.doPullRefreshing(true, 50L);
            return;
        }
        loginHintLayout.setVisibility(View.VISIBLE);
    }

    private void saveRefreshTime() {
        String str = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        // The same fixed key is read in afterViewInit, so every instance of this fragment shares
        // one stored refresh time.
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_MY_QA", lastUpdateTime);
        listView.setLastUpdatedLabel(str);
    }

    @Override
    protected void afterViewInit() {
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_MY_QA", 0L);
        if (listView != null) {
            String str = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            listView.setLastUpdatedLabel(str);
        }
        updateLoginHint();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.platform_login_in:
                // Opens login tagged with the PLATFORMHOMEMYQA type.
                ActivityUtils.startLoginActivity(currentActivity, LoginType.PLATFORMHOMEMYQA);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            accountId = arguments.getString("accountid");
        }
        // Missing arguments count as logged in. Arguments present without "isLogin" read as false,
        // which means logged out.
        if (arguments != null && !arguments.getBoolean("isLogin")) {
            isLoggedIn = false;
        } else {
            isLoggedIn = true;
        }
        data = new ArrayList();
    }

    @Override
    protected void initView(View view) {
        loginHintLayout = (RelativeLayout) findView(R.id.rl_login_hint);
        loginButton = (TextView) findView(R.id.platform_login_in);
        loginButton.setOnClickListener(this);


        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry goes through updateLoginHint, so a logged-out user sees the prompt again
                // instead of triggering a request.
                updateLoginHint();
            }
        });
        listView = (PullToRefreshListView) findView(R.id.lv_platform_my_answer);
        listView.setPullRefreshEnabled(true);
        listView.setOnRefreshListener(this);
        // Scroll-to-bottom loading is on and pull-up dragging is off, so paging happens by
        // scrolling.
        listView.setScrollLoadEnabled(true);
        listView.setPullLoadEnabled(false);
        contentList = listView.getRefreshableView();
        contentList.setDivider(new ColorDrawable(ContextCompat.getColor(currentActivity, R.color.color_f4f4f4)));
        // The divider height comes from a dimension resource in the video player module.
        contentList.setDividerHeight(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP));
        adapter = new PlatformQaAdapter(currentActivity, data);
        contentList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(listRequest);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Resetting to 1 makes bindData clear the old rows when the response arrives.
        pageIndex = 1;
        loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Without a next page, the indicators stop and the footer is locked instead of requesting.
        if (hasNextPage) {
            loadList();
        } else {
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(false);
        }
    }

    public void refreshIfLoaded() {
        // mViewLoaded guards against touching views that have not been created yet. When they are
        // not loaded, nothing happens.
        if (mViewLoaded) {
            // Forces the logged-in state, so answer flags are kept from now on and the login
            // prompt stays hidden.
            isLoggedIn = true;
            loginHintLayout.setVisibility(View.GONE);
            listView.doPullRefreshing(true, 50L);
        }
    }
}
