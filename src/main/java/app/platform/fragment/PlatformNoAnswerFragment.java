/*
 * Shows the member's unanswered questions (no account filter, type parameter 2) in a swipe-menu
 * list where swiping a row reveals a single Delete button. initData creates the backing list,
 * initView wires the loading view and list callbacks, and afterViewInit builds the menu and
 * adapter and loads the first page. onRefresh restarts at page 1, and onLoadMore requests the page
 * pageIndex points to. Deleting sends the row's faq id to the server and removes the row locally
 * only after a confirmed result.
 */
package app.platform.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.swipelistview.PullToRefreshSwipeMenuListView;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.swipemenu.listener.OnMenuItemClickListener;
import com.drabetro.swipelistview.swipemenu.listener.SwipeMenuCreator;
import com.drabetro.swipelistview.xlistview.listener.IXListViewListener;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import app.platform.adapter.NoAnswerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlatformNoAnswerFragment extends BaseFragment implements IXListViewListener {

    /**
     * The list passed to NoAnswerAdapter. Deletion removes entries from it directly and then
     * notifies the adapter.
     */
    private List<PlatformQAEntity> answers;
    private PullToRefreshSwipeMenuListView listView;
    private NoAnswerAdapter adapter;
    private OpenCmsClient listRequest;
    private int pageIndex = 1;
    private int pageSize = 20;
    private boolean hasNextPage;
    private long lastUpdateTime;
    private String memberId;
    private LoadingView loadingView;
    /**
     * Kept separately from listRequest so onDestroy can cancel a pending delete too.
     */
    private OpenCmsClient deleteRequest;

    /** Stops pull-down/pull-up refresh indicators after a request finishes. */
    private void finishRefresh(boolean success) {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (success) {
            saveRefreshTime();
        }
    }

    /** Records pagination state after a non-empty response. */
    private void updatePaging(PlatformAskBarEntity ask) {
        if (ask == null) {
            return;
        }
        hasNextPage = ask.isNextpage();
        // Incremented after any non-null response, so onLoadMore fetches the following page.
        pageIndex++;
        if (!hasNextPage) {
            listView.setHasMoreData(false);
        }
    }

    /** Clears stale data on first page and appends remote QA items. */
    private void appendAnswers(PlatformAskBarEntity ask) {
        if (ask == null) {
            return;
        }
        ArrayList<PlatformQAEntity> data = ask.getData();
        if (data == null) {
            return;
        }
        // A first-page response replaces the rows, and later pages append. A null data list leaves
        // the rows untouched.
        if (pageIndex == 1) {
            adapter.clear();
        }
        adapter.addAll(data);
    }

    /** Calls the delete faq API and keeps only the UI update in the callback. */
    private void deleteAnswer(final int index) {
        // index is the swiped row's position, so the faq id is read from answers before the
        // request is sent.
        String faqId = answers.get(index).getFaqid();
        deleteRequest = CTMediaCloudRequest.getInstance().deleteOAFaq(getMemberId(), faqId, PlatformCommon.class, new CmsSubscriber<PlatformCommon>(currentActivity) {
            @Override
            public void onSuccess(PlatformCommon entity) {
                onDeleteResult(entity, index);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(currentActivity, currentActivity.getString(R.string.broke_delete_exception));
            }
        });
    }

    private void onDeleteResult(PlatformCommon result, int index) {
        // Only a result whose data equals 1 counts as deleted. A null result, or any other value,
        // shows the failure toast and leaves the row in place.
        if (result == null || result.getData() != 1) {
            ToastUtils.show(currentActivity, currentActivity.getString(R.string.broke_delete_exception));
            return;
        }
        // The row is removed locally only after the server confirms, so the list and the server
        // stay in step.
        answers.remove(index);
        adapter.notifyDataSetChanged();
        ToastUtils.show(currentActivity, currentActivity.getString(R.string.platfom_delete_success));
    }

    /** Converts dp values to pixels. */
    private int dpToPx(int dp) {
        // Uses the screen density and truncates the result. For example, 100 dp at density 2.0
        // gives 200 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private String getMemberId() {
        // Caches the member id once found. When no account exists, it returns null and tries again
        // next time.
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
        loadingView.setVisibility(View.GONE);
        listRequest = CTMediaCloudRequest.getInstance().requestOAFaqList(null, getMemberId(), null, 2, pageIndex, pageSize, PlatformAskBarEntity.class, new CmsSubscriber<PlatformAskBarEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformAskBarEntity ask) {
                finishRefresh(true);
                // && binds tighter than ||, so the success path runs for a non-empty page or for
                // any page after the first. An empty later page appends nothing but still updates
                // paging.
                if (ask != null && ask.getData() != null && ask.getData().size() != 0 || pageIndex != 1) {
                    loadingView.showSuccess();
                    appendAnswers(ask);
                    updatePaging(ask);
                } else {
                    PlatformNoAnswerFragment.this.loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String message) {
                finishRefresh(false);
                // A later-page failure only stops the indicators, with no message, and keeps the
                // loaded rows.
                if (pageIndex == 1) {
                    PlatformNoAnswerFragment.this.loadingView.showFailed();
                }
            }
        });
    }

    private void saveRefreshTime() {
        String str = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        // Fixed key, so the stored refresh time is shared by every instance of this fragment.
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_NO_ANSWER", lastUpdateTime);
        listView.setRefreshTime(str);
    }

    @Override
    protected void afterViewInit() {
        // The creator gives each row one menu item: a delete button 100 dp wide with an 18-size
        // white title on a solid RGB background.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem itemDelete = new SwipeMenuItem(currentActivity);
                itemDelete.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                itemDelete.setWidth(dpToPx(100));
                itemDelete.setTitle(currentActivity.getString(R.string.delete));
                itemDelete.setTitleSize(18);
                itemDelete.setTitleColor(Color.WHITE);
                menu.addMenuItem(itemDelete);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the row, and the menu index is ignored because the menu holds only
                // the delete item.
                deleteAnswer(position);
            }
        });
        // The adapter is created here, after initView, and shares answers with this fragment.
        adapter = new NoAnswerAdapter(currentActivity, answers);
        listView.setAdapter(adapter);
        // Starts the first page load directly, without a pull-down animation.
        loadList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

    @Override
    public void onLoadMore() {
        // Does not check hasNextPage. It relies on setHasMoreData(false) from updatePaging to stop
        // further load-more calls once the server reports no next page.
        loadList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_no_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        answers = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retrying after a failure restarts from the first page.
                pageIndex = 1;
                loadList();
            }
        });
        listView = (PullToRefreshSwipeMenuListView) findView(R.id.no_answer_listview);
        // Both pull-down refresh and pull-up load are enabled, and they reach onRefresh and
        // onLoadMore through the listener set below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both pending requests so neither callback runs against a destroyed view.
        cancelApiRequest(listRequest);
        cancelApiRequest(deleteRequest);
    }
}
