/*
 * Shows a paged, pull-to-refresh list of question items for one department or one area, and a
 * floating button that opens a question page behind a login check. initData reads the intent to
 * choose the mode and the id, initView wires the list and the button, and afterViewInit starts the
 * first refresh. Pull-down resets page to 1 and pull-up keeps it, and both call requestDetail,
 * which picks one of two endpoints by isAreaList. Each success handler ends the refresh, fills the
 * adapter and advances page. The EventBus handlers afterLogin and backToConsult are registered in
 * initData and unregistered in onDestroy.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ask.ui.adapter.RightNewsAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.EBBackToConsultEntity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.ConsultTwoDepartmentDetailEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import app.news.link.LinkLauncher;
import app.store.NewsReadUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull-refresh listener and adapter item-click listener, so both request paths
 * share the page and pageSize fields.
 */
public class DepAskListActivity extends BaseFragmentActivity implements PullToRefreshBases.OnRefreshListener, RefreshRecyclerAdapter.RefreshListener {
    private LoadingView loadingView;
    private PullToRefreshRecyclerView pullRefreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private RightNewsAdapter adapter;
    /**
     * Set to the fixed "ask_list" in initData, so every instance of this screen shares one stored
     * refresh time whatever department it shows.
     */
    protected String cacheKey;
    /**
     * Seconds since the epoch; it is multiplied by 1000 before being formatted as a label.
     */
    private long lastUpdateTime = 0;
    /**
     * One-based number of the next page to request; only a response that reports another page
     * increments it.
     */
    private int page = 1;
    private int pageSize = 20;
    protected RelativeLayout questionLayout;
    protected TextView questionIcon;
    private TitleView titleView;
    private ConsultDepartmentEntity department;
    /**
     * The id sent to whichever endpoint is used; it stays 0 if the intent carries neither an
     * entity nor dept_id, and requests still go out with 0.
     */
    private int departmentId;
    private String departmentName;
    /**
     * True when the intent's list_type is 2; it routes requestDetail to requestAreaQuestions.
     */
    private boolean isAreaList;
    /**
     * Holds only the latest request, since each new request overwrites it, so onDestroy cancels
     * just that one.
     */
    private OpenCmsClient searchRequest;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ask_questions_rl) {
            // When not logged in, login opens with ADDCONSULT, and afterLogin then opens the
            // question page once login succeeds.
            if (!requireLogin(LoginType.ADDCONSULT)) {
                return;
            }
            openQuestionPage();
        }
    }

    /**
     * Returns true when logged in; otherwise it starts the login activity and returns false, and
     * the caller must stop.
     */
    protected boolean requireLogin(LoginType loginType) {
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(activity, loginType);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_ask_question;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "ask_list";
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0L);
        // Registration comes before the intent checks, so these events are received even when the
        // intent carries no data.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        EventBus.getDefault().register(this, "backToConsult", EBBackToConsultEntity.class);
        // With no intent, department stays null, departmentId stays 0 and isAreaList stays false.
        if (getIntent() == null) {
            return;
        }
        department = (ConsultDepartmentEntity) getIntent().getSerializableExtra("entity");
        // CityListFragment and BureauListFragment name an area (list_type 2) or a department (1) by dept_id and dept_name
        isAreaList = getIntent().getIntExtra("list_type", 1) == 2;
        // A serialized entity extra takes precedence over the dept_id and dept_name extras.
        if (department == null && getIntent().hasExtra("dept_id")) {
            departmentId = getIntent().getIntExtra("dept_id", 0);
            departmentName = getIntent().getStringExtra("dept_name");
            // For an area no entity is built, so department stays null and the method returns
            // below with the id and name taken from the extras.
            if (!isAreaList) {
                department = new ConsultDepartmentEntity();
                department.setId(departmentId);
                department.setName(departmentName);
            }
        }
        if (department == null) {
            return;
        }
        // For an entity built just above, these are the same values read from the extras.
        departmentId = department.getId();
        departmentName = department.getName();

    }

    @Override
    protected void initView() {
        TextView title1 = (TextView) this.findViewById(R.id.tittle);
        title1.setVisibility(View.VISIBLE);
        title1.setText(departmentName);

        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle("问政列表");
        loadingView = (LoadingView) findView(R.id.ask_politics_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        pullRefreshView = (PullToRefreshRecyclerView) findView(R.id.ask_politics);
        pullRefreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = (RecyclerViewWithHeaderFooter) pullRefreshView.getRefreshableView();
        // Pull-up is disabled, so more pages load when scrolling to the bottom.
        pullRefreshView.setPullLoadEnabled(false);
        pullRefreshView.setScrollLoadEnabled(true);
        pullRefreshView.setOnRefreshListener(this);
        pullRefreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        adapter = new RightNewsAdapter(activity);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));

        questionLayout = (RelativeLayout) findView(R.id.ask_questions_rl);
        questionLayout.setVisibility(View.VISIBLE);
        questionLayout.setOnClickListener(this);
        Drawable drawable = ShapeUtils.createCircleGradientDrawable(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_50DP), getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_50DP), TemplateManager.getGradientThemeColor(activity), GradientDrawable.Orientation.LEFT_RIGHT);
        questionLayout.setBackground(drawable);
        questionIcon = (TextView) findView(R.id.ask_question_icon);
        BgTool.setTextColorAndIcon(activity, questionIcon, R.string.text_icon_write_pen);

    }

    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.stopLoading();
                // A retry runs the pull-down path, which resets page to 1.
                pullRefreshView.doPullRefreshing(true, 50L);
            }
        });
        lastUpdateTime = XmlUtils.getInstance(activity).getKeyLongValue(cacheKey, 0L);
        if (pullRefreshView != null) {
            // The stored seconds are converted to milliseconds for the formatter.
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000L);
            pullRefreshView.setLastUpdatedLabel(label);
        }
        // Starts the first load as a programmatic pull-down after 50 ms, which calls
        // onPullDownToRefresh.
        pullRefreshView.doPullRefreshing(true, 50L);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(searchRequest);
        EventBus.getDefault().unregister(this);
    }

    private void finishRefresh(boolean success) {
        // Both completions are called because either a pull-down or a scroll load may be running;
        // only a success stores a new refresh time.
        pullRefreshView.onPullDownRefreshComplete();
        pullRefreshView.onPullUpRefreshComplete();
        if (success) {
            saveRefreshTime();
        }
    }

    private void updatePageState(boolean hasNextPage) {
        if (hasNextPage) {
            page++;
        } else {
            // With no next page, scroll loading stops; page is left unchanged.
            pullRefreshView.setHasMoreData(false);
        }
    }

    private void showItems(List<ConsultNewsItem> items) {
        if (items != null) {
            // On page 1 the old rows are cleared so a refresh replaces them, while later pages
            // append; a null list leaves the adapter untouched.
            if (page == 1) {
                adapter.clearList();
            }
            adapter.appendToList(items);
        }
    }

    private void requestDetail(int id) {
        if (isAreaList) {
            requestAreaQuestions(id);
            return;
        }
        searchRequest = CTMediaCloudRequest.getInstance().requestConsultGovernmentDetail(id + "", page, pageSize, ConsultTwoDepartmentDetailEntity.class, new CmsSubscriber<ConsultTwoDepartmentDetailEntity>(this) {
            @Override
            public void onSuccess(ConsultTwoDepartmentDetailEntity consultListDataEntity) {
                loadingView.stopLoading();
                finishRefresh(true);
                // An empty first page shows the empty view, while an empty later page only marks
                // that no more data exists.
                if (consultListDataEntity == null || consultListDataEntity.getAnswer() == null || consultListDataEntity.getAnswer().size() == 0) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    } else {
                        updatePageState(false);
                    }
                    return;
                }
                List<NewBrokeItem> items = consultListDataEntity.getAnswer();
                // Each NewBrokeItem is copied field by field into a ConsultNewsItem, so the
                // adapter gets the same item type as on the area path.
                List<ConsultNewsItem> itemList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    ConsultNewsItem consultNewsItem = new ConsultNewsItem();
                    NewBrokeItem brokeItem = items.get(i);
                    consultNewsItem.setTitle(brokeItem.getTitle());
                    consultNewsItem.setThumb(brokeItem.getThumb());
                    consultNewsItem.setStatus(brokeItem.getStatus());
                    consultNewsItem.setPublished(brokeItem.getPublished());
                    consultNewsItem.setContentid(brokeItem.getContentid());
                    consultNewsItem.setUrl(brokeItem.getUrl());
                    itemList.add(consultNewsItem);
                }
                // showItems must run before updatePageState because it checks page == 1 to decide
                // whether to clear; in the reverse order the first page would be appended to the
                // old rows.
                showItems(itemList);
                // A full page implies that more may follow: with pageSize 20, 20 items move page
                // to 2, while 13 items stop scroll loading.
                updatePageState(items.size() >= pageSize);
            }

            @Override
            public void onFailure(String msg) {
                // On failure page is unchanged, so a retry or scroll requests the same page again,
                // and the stored time stays as it was.
                finishRefresh(false);
                loadingView.showFailed();

            }
        });
    }

    /** The questions of an area (list_type 2), newest first. */
    private void requestAreaQuestions(int areaId) {
        // Unlike the department path, this one takes the next-page signal from the response's
        // isNextpage flag rather than from the item count.
        searchRequest = CTMediaCloudRequest.getInstance().requestConsultMainList(0, "1", pageSize, page, areaId, ConsultListDataEntity.class, new CmsSubscriber<ConsultListDataEntity>(this) {
            @Override
            public void onSuccess(ConsultListDataEntity data) {
                loadingView.stopLoading();
                finishRefresh(true);
                // Here any empty response, on the first page or a later one, shows the empty view.
                if (data == null || data.getData() == null || data.getData().size() == 0) {
                    loadingView.showEmpty();
                    return;
                }
                showItems(data.getData());
                updatePageState(data.isNextpage());
            }

            @Override
            public void onFailure(String msg) {
                finishRefresh(false);
                loadingView.showFailed();
            }
        });
    }

    private void saveRefreshTime() {
        String updateLabel = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The time is stored in whole seconds, so for example 5,250 ms is stored as 5.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(activity).saveKey(cacheKey, lastUpdateTime);
        pullRefreshView.setLastUpdatedLabel(updateLabel);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshView) {
        // Resetting page makes showItems clear the list and requests the first page.
        page = 1;
        requestDetail(departmentId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        // The page was already advanced by the previous successful load, so this fetches the next
        // one.
        requestDetail(departmentId);
    }

    @Override
    public void onItemClick(int position, View itemView) {
        // The position indexes the adapter list directly, and the guard skips clicks while the
        // list is empty.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
            ConsultNewsItem item = (ConsultNewsItem) adapter.getList().get(position);
            item.setIsReaded(1);
            // The read mark is keyed by "PLATFORM" followed by the content id.
            NewsReadUtils.markViewReadedById(activity, itemView, "PLATFORM" + item.getContentid());
            LinkLauncher.openLinkActivity(this, item.getUrl(), item.getTitle(), item.getThumb());
        }
    }

    private void openQuestionPage() {
        // This is the stored "askstatement" string, with an empty default when none exists.
        String content = XmlUtils.getInstance(activity).getKeyStringValue("askstatement", "");
        Intent intent = new Intent();
        // the statement page is shown until a statement has been stored
        if (StringUtils.isEmpty(content)) {
            intent.setClass(activity, AskStatementActivity.class);
        } else {
            intent.setClass(activity, AskQuestionActivity.class);
        }
        // In area mode department is null, so this extra carries null.
        intent.putExtra("entity", department);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void afterLogin(LoginAccountEntity loginAccountEntity) {
        if (loginAccountEntity.isSuccess) {
            // Only successful logins of type ADDCONSULT or LOGIN continue to the question page.
            if (loginAccountEntity.loginType == LoginType.ADDCONSULT || loginAccountEntity.loginType == LoginType.LOGIN) {
                openQuestionPage();
            }
        }

    }

    public void backToConsult(EBBackToConsultEntity entity) {
        // Closes this list whenever a back-to-consult event is posted.
        finish();
    }
}
