/*
 * Shows a paged, pull-to-refresh list of consult news under two header views: a slide carousel
 * built from the response's flash items, and a row of question-area chips. Every load goes through
 * loadData. Page 1 replaces the slide, the chips and the list, while later pages append. The
 * selected area picks the request rank ("1" when its id is 0, else "4"). Asking a question needs a
 * login: checkLogin shows a dialog whose positive button opens the login screen, and the login
 * result arrives through EventBus at afterLogin. Each finished request saves the refresh time
 * under cacheKey, and afterViewInit reads it back for the label.
 */
package app.poa.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import app.consult.adapter.ConsultNewsAdapter;
import app.consult.adapter.ConsultQuestionAdapter;
import app.consult.item.NewsItemViews;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.drabetro.cloud.consult.layoutmanager.AutoLayoutManager;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.ShowtypeEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PoaConsultListFragment extends BaseFragment
        implements RefreshRecyclerAdapter.RefreshListener,
        PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>,
        OnSingleTouchListener {

    /**
     * Preference key under which the last refresh time is stored in seconds; subclasses can
     * replace it in initData.
     */
    protected String cacheKey = "POA_CONSULT_LIST";
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerViewWithHeaderFooter listView;
    protected ConsultNewsAdapter adapter;
    protected RelativeLayout askQuestionsLayout;
    protected LoadingView loadingView;
    /**
     * Page to request on the next scroll-load; it only advances when the server reports a next
     * page.
     */
    protected int nextPage;
    /**
     * Last non-empty response; onSingleTouch reads its flash items to open the tapped slide.
     */
    protected ConsultListDataEntity data;
    protected BaseSlideNewsView slideView;
    private RecyclerView questionAreaView;
    private ConsultQuestionAdapter questionAreaAdapter;
    protected String firstConsultAction = "first_poa_consult";
    /**
     * Starts at 0, which sends rank "1"; any other area id sends rank "4".
     */
    protected int selectedAreaId;
    /**
     * Index of the highlighted chip, kept across reloads so the same position stays selected when
     * the chips are rebuilt.
     */
    private int selectedAreaIndex;
    protected boolean firstLaunch;
    protected long lastUpdateTime = 0;

    /**
     * Rebuilds the chip list from the response's show types; a null or empty list leaves the
     * current chips untouched.
     */
    private void showQuestionAreas(List<ShowtypeEntity> types) {
        if (types != null && types.size() > 0) {
            List<ConsultQuestionAreaEntity> areas = new ArrayList<>();
            for (ShowtypeEntity entity : types) {
                ConsultQuestionAreaEntity area = new ConsultQuestionAreaEntity();
                area.setName(entity.getName());
                area.setId(entity.getId());
                areas.add(area);
            }
            areas.get(selectedAreaIndex).setSelected(true);
            questionAreaAdapter.replaceAll(areas);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Pull-down always restarts from page 1 with the rank for the current area.
        loadData(1, selectedAreaId == 0 ? "1" : "4");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        loadData(nextPage, selectedAreaId == 0 ? "1" : "4");
    }

    @Override
    public void onItemClick(int position, View v) {
        NewsItemViews.openNewsDetail(currentActivity, adapter.getItem(position), v);
    }

    /**
     * The position indexes data.getFlash(), which is the same order loadData used to build the
     * slide, so the tapped slide maps to its item.
     */
    @Override
    public void onSingleTouch(int position) {
        if (data != null && data.getFlash() != null && data.getFlash().size() > 0) {
            ConsultNewsItem item = data.getFlash().get(position);
            NewsItemEntity newsEntity = new NewsItemEntity();
            List<NewItem> items = new ArrayList<>();
            items.add(item);
            // The detail screen gets a one-item list at position 0.
            newsEntity.setPosition(0);
            newsEntity.setLists(items);
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", newsEntity);
            ActivityUtils.startNewsDetailActivity(currentActivity,
                    new Intent(),
                    bundle,
                    item,
                    true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_questions_rl:
                // When not logged in, checkLogin has already shown the login dialog, and the edit
                // screen opens later from afterLogin.
                if (checkLogin(LoginType.ADD_POA_CONSULT)) {
                    openEditTab();
                }
                break;
        }
    }

    /**
     * Receives every LoginAccountEntity event, but only a successful login started for
     * ADD_POA_CONSULT opens the edit screen.
     */
    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess && entity.loginType == LoginType.ADD_POA_CONSULT) {
            openEditTab();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_news_list_fragment;
    }

    @Override
    protected void initView(View view) {
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_refresh_recycler_view);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        listView = refreshView.getRefreshableView();
        listView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // The pull-up gesture is off, and scrolling to the end triggers onPullUpToRefresh instead.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(listView,
                imageLoader,
                true,
                true));

        //设置头部adapter
        slideView = new FiveSlideNewsView(currentActivity);
        slideView.setSingleTouchListener(this);
        // The slide view is wrapped in a LinearLayout and added first, so it sits above the area
        // chips added next.
        LinearLayout linearLayout = new LinearLayout(currentActivity);
        linearLayout.addView(slideView);
        listView.addHeaderView(linearLayout);

        questionAreaView = new RecyclerView(currentActivity);
        questionAreaView.setLayoutManager(new AutoLayoutManager(currentActivity, false));
        questionAreaAdapter = new ConsultQuestionAdapter(currentActivity);
        questionAreaView.setAdapter(questionAreaAdapter);
        // Chip taps go to areaListener, not to this fragment's onItemClick, which handles only
        // list rows.
        questionAreaAdapter.setOnItemClickListener(areaListener);
        listView.addHeaderView(questionAreaView);
        //设置Adapter
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        askQuestionsLayout = (RelativeLayout) findView(R.id.ask_questions_rl);
        askQuestionsLayout.setOnClickListener(this);

        // 无数据、加载失败布局
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retrying after a failure reloads page 1 with the current area's rank.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadData(1, selectedAreaId == 0 ? "1" : "4");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "POA_CONSULT_LIST";
        // Subscribes by method name, so afterLogin must keep that name and its LoginAccountEntity
        // parameter.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
    }

    @Override
    protected void afterViewInit() {
        // Defaults to 0 when nothing has been saved yet. The stored value is in seconds, hence the
        // multiplication by 1000 before formatting.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        if (refreshView != null) {
            String lastUpdateText = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshView.setLastUpdatedLabel(lastUpdateText);
        }
        // Starts the first load by running a pull-down refresh, which calls onPullDownToRefresh
        // and so loadData(1, ...).
        refreshView.doPullRefreshing(true, 50);
    }

    /**
     * Stores the tapped area's id and reloads page 1. It then moves the highlight from the old
     * index to the tapped one and redraws the chips.
     */
    private RefreshRecyclerAdapter.RefreshListener areaListener =
            new RefreshRecyclerAdapter.RefreshListener() {
                @Override
                public void onItemClick(int position, View v) {
                    List<ConsultQuestionAreaEntity> items = questionAreaAdapter.getItems();
                    selectedAreaId = items.get(position).getId();
                    loadData(1,
                            selectedAreaId == 0 ? "1" : "4");
                    items.get(selectedAreaIndex).setSelected(false);
                    items.get(position).setSelected(true);
                    selectedAreaIndex = position;
                    questionAreaAdapter.notifyDataSetChanged();
                }
            };

    /**
     * Hook for subclasses to supply a different list adapter.
     */
    protected ConsultNewsAdapter createAdapter() {
        return new ConsultNewsAdapter(currentActivity);
    }

    /**
     * Hook for subclasses to choose which list in the response fills the main list.
     */
    protected List<ConsultNewsItem> getConsultNews(ConsultListDataEntity data) {
        return data.getData();
    }

    protected boolean isNewsEmpty(List<ConsultNewsItem> items) {
        return items == null || items.size() == 0;
    }

    /**
     * A user counts as logged in only with an account entity and a non-empty member id. Otherwise
     * it returns false and shows a dialog whose positive button opens login with the given type.
     */
    protected boolean checkLogin(LoginType loginType) {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity == null || StringUtils.isEmpty(accountEntity.getMemberid())) {
            DialogUtils.getInstance(currentActivity)
                    .createAlertDialog(null,
                            getString(R.string.please_login),
                            getString(R.string.login),
                            null,
                            new DialogUtils.OnAlertDialogListener() {
                                @Override
                                public void onNegativeClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositiveClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                    ActivityUtils.startLoginActivity(currentActivity, loginType);
                                }
                            })
                    .show();
            return false;
        }
        return true;
    }

    protected void openEditTab() {
        startActivity(new Intent(currentActivity, ConsultEditTabActivity.class).putExtra(
                "isConsult",
                false));
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    /**
     * The flag defaults to true, so the first successful load broadcasts firstConsultAction once.
     * It then saves false, and later loads only refresh the firstLaunch field.
     */
    protected void sendFirstLaunchBroadcast() {
        firstLaunch =
                XmlUtils.getInstance(currentActivity).getKeyBooleanValue("FIRST_POA_CONSULT", true);
        if (firstLaunch) {
            Intent intent = new Intent(firstConsultAction);
            currentActivity.sendBroadcast(intent);
            XmlUtils.getInstance(currentActivity).saveKey("FIRST_POA_CONSULT", false);
        }
    }

    /**
     * For example, with area id 7 and a page-2 response that has items and nextpage true, the
     * items are appended and nextPage becomes 3. If nextpage is false, scroll-loading is switched
     * off instead.
     */
    protected void loadData(final int page, final String rank) {
        loadingView.showLoading();
        requestConsultList(rank, page, new CmsSubscriber<ConsultListDataEntity>(currentActivity) {

            @Override
            public void onSuccess(ConsultListDataEntity returnData) {
                // Runs before the emptiness check, so spinners stop and the refresh time is saved
                // even when nothing comes back.
                finishRefresh();
                onDataLoaded();
                // Empty means a null response, or both the flash list and the main list empty.
                // Page 1 then clears the list, while later pages keep what is already shown.
                if (returnData == null || (isNewsEmpty(returnData.getFlash())
                        && isNewsEmpty(getConsultNews(returnData)))) {
                    loadingView.hideLoading();
                    if (page == 1) {
                        adapter.clear();
                    }
                } else {
                    loadingView.showSuccess();
                    data = returnData;
                    List<ConsultNewsItem> items = getConsultNews(returnData);
                    // Only page 1 rebuilds the slide and chips, and it replaces the list. With a
                    // null flash list the previous slide stays.
                    if (page == 1) {
                        if (returnData.getFlash() != null) {
                            List<NewItem> slide = new ArrayList<>();
                            for (ConsultNewsItem item : returnData.getFlash()) {
                                NewItem newItem = new NewItem();
                                newItem.setTitle(item.getTitle());
                                newItem.setSiteid(item.getSiteid());
                                newItem.setThumb(item.getIcon());
                                newItem.setContentid(item.getContentid());
                                newItem.setUrl(item.getUrl());
                                slide.add(newItem);
                            }
                            SlideNewsEntity slideEntity = new SlideNewsEntity();
                            slideEntity.setLists(slide);
                            // A non-positive interval falls back to 5.
                            if (slideEntity.getQtime() <= 0) {
                                slideEntity.setQtime(5);
                            }
                            slideView.setData(slideEntity);
                        }
                        showQuestionAreas(returnData.getShowtype());
                        // Subclass hook that sees page-1 items before they are shown.
                        onNewsLoaded(items);
                        adapter.replaceAll(items);
                    } else {
                        adapter.appendItems(items);
                    }
                    // Once set to no more data, nothing here turns scroll-loading back on.
                    if (returnData.isNextpage()) {
                        nextPage = page + 1;
                    } else {
                        refreshView.setHasMoreData(false);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                finishRefresh();
                // The failed view offers the retry handler set up in initView.
                loadingView.showFailed();
            }
        });
    }

    protected void requestConsultList(String type, int page,
                                      CmsSubscriber<ConsultListDataEntity> subscriber) {
        // Requests 15 items per page, filtered by the selected area.
        CTMediaCloudRequest.getInstance().requestPOAConsultList(selectedAreaId, type, page, 15, ConsultListDataEntity.class, subscriber);
    }

    protected void onNewsLoaded(List<ConsultNewsItem> items) {

    }

    /**
     * Runs on every successful response, empty or not, so the first-launch check happens on the
     * first one.
     */
    protected void onDataLoaded() {
        sendFirstLaunchBroadcast();
    }

    /**
     * Completes both refresh directions, because a request may have come from either one.
     */
    protected void finishRefresh() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        saveRefreshTime();
    }

    /**
     * 保存刷新时间
     */
    protected void saveRefreshTime() {//获取系统时间
        // The label uses milliseconds, but the stored value is whole seconds, e.g. 12,345,678 ms
        // becomes 12,345.
        long time = System.currentTimeMillis();
        String lastUpdateTime = TimerUtils.formatFreshDateTime(time);
        this.lastUpdateTime = time / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, this.lastUpdateTime);
        refreshView.setLastUpdatedLabel(lastUpdateTime);
    }

}
