/*
 * Shows a pull-to-refresh list of consultation news items, with header views above it: a search
 * bar, a slide carousel and a category grid. afterViewInit shows the stored last-refresh time and
 * starts a pull refresh; onPullDownToRefresh resets pageIndex to 1 and calls loadConsultList. In
 * parallel, loadInitialData builds the slide header and then requests categories, which builds the
 * grid header. Because page-one carousel data can arrive before the carousel exists, slideView and
 * pendingSlideEntity hand that data over in either order. Taps on list rows, carousel slides and
 * grid categories open link, detail or feature screens, and some of these require login.
 */
package app.lornerio;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.ask.ui.adapter.ConsultMenuAdapter;
import app.ask.ui.adapter.LeftNewsAdapter;
import app.news.link.LinkLauncher;
import app.store.NewsReadUtils;
import app.consult.data.ConsultStartDataRepository;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskRankActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskStatementActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.MyAskActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.NewDepartmentListActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.ThreeCommonActivity;
import com.drabetro.cloud.askpoliticsaccount.view.AskSlideView;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultCategoryEntity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class LorneRioFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener ,
        RefreshRecyclerAdapter.RefreshListener ,AdapterView.OnItemClickListener,OnSingleTouchListener{

    /**
     * Wraps listView; the completion calls and the "no more data" flag are set on this wrapper,
     * not on the inner list.
     */
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter listView;
    private LeftNewsAdapter adapter;
    /**
     * Copied from isNextpage on each successful non-empty response; onPullUpToRefresh checks it
     * before loading another page.
     */
    private boolean hasNextPage;
    /**
     * One-based page number for the next request. Pull-down resets it to 1, and it grows only
     * after a non-empty page reports a next page. For example, page 1 with isNextpage true sets it
     * to 2, so the next pull-up asks for page 2.
     */
    private int pageIndex = 1;
    private int pageSize = 20;// 每页返回条目数
    /**
     * consultType, pageSize, sortOrder and lastId are passed unchanged to every
     * requestConsultMainList call.
     */
    private int consultType = 0;
    /**
     * Menu id as text, set in initData; it is the storage key for lastRefreshTime. It stays null
     * when the arguments carry no "entity".
     */
    private String cacheKey;
    private String sortOrder = "1";
    private int lastId = 0;
    /**
     * Seconds, not milliseconds; saveRefreshTime divides by 1000 and afterViewInit multiplies
     * back.
     */
    private long lastRefreshTime=0;
    private MenuChildEntity menuEntity;
    /**
     * Handle of the latest list request. Each loadConsultList call overwrites it, so onDestroy
     * cancels only the most recent one.
     */
    private OpenCmsClient request;
    private LoadingView loadingView;
    private ScrollViewGridView categoryGrid;
    private ConsultMenuAdapter categoryAdapter;
    /**
     * Filled by loadCategories; the grid's onItemClick indexes into it by grid position, so it
     * must match the order given to categoryAdapter.
     */
    private List<ConsultCategoryEntity.ConsultMenu> categories;
    protected BaseSlideNewsView slideView;
    /**
     * Carousel data from page one that arrived before setupSlideHeader created slideView;
     * setupSlideHeader applies it once the view exists.
     */
    private SlideNewsEntity pendingSlideEntity;


    /**
     * Ends both the pull-down and pull-up indicators, since either gesture may have started the
     * load. Only a successful load records a new refresh time.
     */
    private void onRefreshDone(boolean isSuccess) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (isSuccess) {
            saveRefreshTime();
        }
    }

    /**
     * A null response or a failure leaves categories unset and adds no grid header, so the grid's
     * click handler is never reached.
     */
    private void loadCategories() {
        CTMediaCloudRequest.getInstance().getAskCategory(ConsultCategoryEntity.class,
                new CmsSubscriber<ConsultCategoryEntity>(currentActivity) {
                    @Override
                    public void onSuccess(ConsultCategoryEntity consultCategoryEntity) {
                        if (consultCategoryEntity == null) {
                            return;
                        } else {
                            categories = consultCategoryEntity.getLists();
                            setupCategoryGrid();
                        }
                    }

                    @Override
                    public void onFailure(String messgae) {

                    }
                });
    }

    /**
     * A non-null start-data response adds the slide headers first and only then requests
     * categories. Because the category request is asynchronous, the grid header always comes after
     * the carousel header in the list.
     */
    private void loadInitialData() {
        ConsultStartDataRepository.loadStartData(currentActivity,
                new CmsBackgroundSubscriber<ConsultStartDataEntity>(currentActivity) {
                    @Override
                    public void onSuccess(ConsultStartDataEntity entity) {
                        if (entity == null) {
                            return;
                        }
                        // The returned value is not kept; only the header setup below depends on
                        // this response arriving.
                        entity.getMenudata();
                        setupSlideHeader();
                        loadCategories();
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    /**
     * Builds the grid header from the current categories. It is called once for each successful
     * category response, and each call adds a new header view.
     */
    private void setupCategoryGrid() {
        View headerView = LayoutInflater.from(currentActivity).inflate(R.layout.ask_politics_head, null);
        categoryGrid = (ScrollViewGridView) headerView.findViewById(R.id.ask_category_grid);
        // A transparent selector removes the default press highlight on grid cells.
        categoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Grid taps go to onItemClick(AdapterView, View, int, long), not to the list-row
        // onItemClick(int, View).
        categoryGrid.setOnItemClickListener(this);
        listView.addHeaderView(headerView);
        categoryAdapter = new ConsultMenuAdapter();
        categoryGrid.setAdapter(categoryAdapter);
        categoryAdapter.setData(currentActivity,categories);
    }

    /**
     * Adds two headers in order: the search view, then the carousel wrapped in a LinearLayout. The
     * carousel's single-tap listener is this fragment's onSingleTouch.
     */
    private void setupSlideHeader() {
        View headerView = LayoutInflater.from(currentActivity).inflate(R.layout.ask_search_view_five, null);
        listView.addHeaderView(headerView);
        slideView = new AskSlideView(currentActivity);
        slideView.setSingleTouchListener(this);
        // Covers the case where page-one flash items were loaded before this header existed.
        if (pendingSlideEntity != null) {
            slideView.setSlideData(pendingSlideEntity);
        }

        LinearLayout sliderContainer = new LinearLayout(currentActivity);

        sliderContainer.addView(slideView);
        listView.addHeaderView(sliderContainer);

    }

    /**
     * Requests one page using the current pageIndex. On success it updates the adapter, read
     * flags, carousel and paging state. On failure it only ends the refresh, showing an error if
     * this was the first page.
     */
    private void loadConsultList() {
        request = CTMediaCloudRequest.getInstance().requestConsultMainList(consultType, sortOrder, pageSize,
                pageIndex, lastId, ConsultListDataEntity.class,
                new CmsBackgroundSubscriber<ConsultListDataEntity>(currentActivity) {
                    @Override
                    public void onSuccess(ConsultListDataEntity consultListDataEntity) {
                        // The loading overlay is hidden and the refresh is completed, with the
                        // time saved, before the content is checked, so an empty response still
                        // counts as a successful refresh.
                        loadingView.hideLoadingView();
                        onRefreshDone(true);
                        // A response counts as empty only when it is null or when flash items,
                        // data items and categories are all empty. On a later page, this returns
                        // with pageIndex and hasNextPage unchanged.
                        if (consultListDataEntity == null || (isListEmpty(
                                consultListDataEntity.getFlash()) && isListEmpty(
                                consultListDataEntity.getData()) && (consultListDataEntity.getCategoryEntities() == null
                                || consultListDataEntity.getCategoryEntities().size() == 0))) {
                            if(pageIndex ==1){
                                loadingView.showNoDataView();
                            }
                            return;
                        }
                        List<ConsultNewsItem> data = consultListDataEntity.getData();

                        // Page one replaces the list instead of appending to it. Only page one
                        // feeds the carousel.
                        if (pageIndex == 1) {
                            adapter.clearItems();

                            List<ConsultNewsItem> flashs = consultListDataEntity.getFlash();

                            // Each flash item becomes a carousel NewItem, with its link and target
                            // fields copied into both the item and its DirectStyleData.
                            if (flashs != null) {
                                List<NewItem> slideEntities = new ArrayList<>();
                                for (ConsultNewsItem flash : flashs) {
                                    NewItem slideEntity_temp = new NewItem();
                                    slideEntity_temp.setTitle(flash.getTitle());
                                    slideEntity_temp.setSiteid(flash.getSiteid());
                                    slideEntity_temp.setThumb(flash.getIcon());
                                    NewItem.DirectStyleData directStyle = new NewItem.DirectStyleData();
                                    directStyle.setMenu_data(flash.getMenuid());
                                    directStyle.setContentlist_data(
                                            TextUtils.isEmpty(flash.getContentlistid()) ? 0 : Integer.parseInt(flash.getContentlistid()));
                                    directStyle.setMenu_data_name(flash.getTitle());
                                    directStyle.setUrl_data(flash.getUrl());
                                    directStyle.setMp_data(flash.getMp());
                                    slideEntity_temp.setDirect_style_data(directStyle);
                                    slideEntity_temp.setContentid(flash.getContentid());
                                    slideEntity_temp.setUrl(flash.getUrl());
                                    slideEntity_temp.setAppid(flash.getAppid());
                                    slideEntity_temp.setAppstyle(flash.getAppstyle());
                                    slideEntity_temp.setDirect_style(flash.getDirect_style());
                                    slideEntity_temp.setType(flash.getType());
                                    slideEntity_temp.setPoster_id(flash.getPoster_id());
                                    slideEntity_temp.setMp(flash.getMp());
                                    slideEntities.add(slideEntity_temp);
                                }
                                SlideNewsEntity slideEntity = new SlideNewsEntity();
                                slideEntity.setLists(slideEntities);
                                slideEntity.setQtime(2);
                                // If the carousel exists it is updated now; otherwise the data
                                // waits in pendingSlideEntity for setupSlideHeader.
                                if (slideView != null) {
                                    slideView.setSlideData(slideEntity);
                                } else {
                                    pendingSlideEntity = slideEntity;
                                }
                            }


                        }
                        // Marks rows already read. A stored record matches when its id equals
                        // "PLATFORM" plus the item's content id, so item 42 matches the stored id
                        // "PLATFORM42". This is the same prefix that onItemClick writes. Null
                        // lists are replaced by empty ones, so the loops simply skip.
                        List<NewReadedItem> readItems = NewsReadUtils.getReadedItems(currentActivity);
                        for (NewReadedItem read : readItems == null ? new ArrayList<NewReadedItem>() : readItems) {
                            for (ConsultNewsItem item : data == null ? new ArrayList<ConsultNewsItem>() : data) {
                                if (read.getContentid().equals("PLATFORM" + item.getContentid())) {
                                    item.setIsReaded(1);
                                }
                            }
                        }
                        adapter.addAllItems(data);


                        // Without a next page, pageIndex stays put and the footer is told that no
                        // more data exists.
                        hasNextPage = consultListDataEntity.isNextpage();
                        if (consultListDataEntity.isNextpage()) {

                            pageIndex++;
                        } else {
                            refreshView.setHasMoreData(false);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Ends the indicators without saving a refresh time. The failed view and
                        // toast appear only for the first page, so a failed later page is silent.
                        onRefreshDone(false);
                        if (pageIndex == 1) {
                            loadingView.showFailedView();
                            ToastUtils.show(getContext(), getString(R.string.load_fail));
                        }
                    }
                });

    }

    /**
     * The label uses the current time in milliseconds, while storage keeps whole seconds; for
     * example, 5250 ms is stored as 5.
     */
    private void saveRefreshTime() {
        String freshTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() /1000;
        XmlUtils.getInstance(currentActivity).saveKey(cacheKey, lastRefreshTime);
        refreshView.setLastUpdatedLabel(freshTime);
    }




    /**
     * Loads the next page only when the last response reported one. Otherwise it just ends both
     * indicators and marks the list as having no more data.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        if (hasNextPage) {
            loadConsultList();
        } else {
            this.refreshView.onPullDownRefreshComplete();
            this.refreshView.onPullUpRefreshComplete();
            this.refreshView.setHasMoreData(false);
        }
    }

    /**
     * Called by the adapter for list rows. The position indexes straight into the adapter's data
     * list. The row is marked read in memory, and also in storage under the "PLATFORM" prefix
     * matched in loadConsultList, before its URL is opened.
     */
    @Override
    public void onItemClick(int position, View view) {
        if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
            ConsultNewsItem item = (ConsultNewsItem) adapter.getDataList().get(position);
            item.setIsReaded(1);
            NewsReadUtils.markViewReadedById(currentActivity, view, "PLATFORM" + item.getContentid());
            LinkLauncher.openLinkActivity(currentActivity, item.getUrl(), item.getTitle(),
                    item.getThumb());
        }
    }

    /**
     * Treats null and size zero the same way.
     */
    protected boolean isListEmpty(List<ConsultNewsItem> list) {
        return list == null || list.size() == 0;
    }



    @Override
    public void onClick(View v) {

    }


    /**
     * Returns true only when already logged in. Otherwise it opens the login screen and returns
     * false, so the caller stops and the user has to tap again after logging in.
     */
    protected boolean checkLogin(LoginType type) {
        if (AccountUtils.isLogin(currentActivity)) {
            return true;
        } else {

            ActivityUtils.startLoginActivity(currentActivity, type);
        }
        return false;
    }

    /**
     * A stored value of 0, meaning no earlier refresh, is still formatted as a label. The list
     * refresh and the start-data load then run concurrently, and their callbacks can finish in
     * either order.
     */
    @Override
    protected void afterViewInit() {

        long refreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0L);
        lastRefreshTime =refreshTime;
        if(refreshView !=null){
            String rftime = TimerUtils.formatFreshDateTime(refreshTime*1000l);
            refreshView.setLastUpdatedLabel(rftime);
        }
        refreshView.doPullRefreshing(true, 50);
        loadInitialData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_politics_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Expects an arguments bundle; if getArguments() returns null, this line throws a
        // NullPointerException. The same "entity" object is later passed on to the department list
        // screen.
        this.menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        if (this.menuEntity != null) {
            this.cacheKey = String.valueOf(this.menuEntity.getMenuid());
        }
    }

    @Override
    protected void initView(View contentView) {
        loadingView = (LoadingView) this.findView(R.id.ask_politics_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        // Retry hides the failure overlay and restarts the pull refresh, which reloads from page
        // 1.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.hideLoadingView();
                refreshView.doPullRefreshing(true,50);
            }
        });
        refreshView = (PullToRefreshRecyclerView) this.findView(R.id.ask_politics);
        refreshView.setFooterBackgroundColor(this.getResources().getColor(R.color.color_ffffff));
        listView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        // Dragging up does not load more; more pages are loaded by scrolling to the end.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(listView, imageLoader, true, true));
        adapter = new LeftNewsAdapter(currentActivity);
        adapter.setRefreshListener(this);
        listView.setAdapter(adapter);
        this.findView(R.id.pull_to_refresh_header_content).setBackgroundColor(
                this.getResources().getColor(R.color.color_f4f4f4));
        this.findView(R.id.pull_to_load_footer_content).setBackgroundColor(
                this.getResources().getColor(R.color.color_f4f4f4));
    }

    /**
     * Restarts paging at the first page so that the success handler clears the adapter before
     * adding items.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshView) {
        pageIndex = 1;
        loadConsultList();
    }

    /**
     * The index comes from the carousel and is used unchanged. The tapped slide is wrapped as the
     * only entry, at position 0, of a NewsItemEntity passed under "entity".
     */
    @Override
    public void onSingleTouch(int itemIndex) {
        if (slideView != null && slideView.getSlideEntity() != null
                && slideView.getSlideEntity().getLists() != null
                && slideView.getSlideEntity().getLists().size() != 0) {
            NewItem slideNewsItemEntity = slideView.getSlideEntity().getLists().get(itemIndex);
            NewsItemEntity contentEntity = new NewsItemEntity();
            List<NewItem> contentList = new ArrayList<>();
            contentList.add(slideNewsItemEntity);
            contentEntity.setPosition(0);
            contentEntity.setLists(contentList);
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity",contentEntity);
            Intent intent = new Intent();
            ActivityUtils.startNewsDetailActivity(currentActivity, intent, bundle, slideNewsItemEntity, true);
        }
    }

    /**
     * Cancels the latest list request when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }

    /**
     * slideView may still be null if start data has not arrived yet, hence the check.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (slideView != null) {
            slideView.stopAutoPlay();
        }
    }

    /**
     * Restarts carousel auto-play that onFragmentPause stopped.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (slideView != null) {
            slideView.startAutoPlay();
        }
    }

    /**
     * Switches on the category id minus 1. Id 1 opens asking (login required); 2 opens the
     * department list; 3 and 4 open the ranking screen; 5 to 7 open ThreeCommonActivity; 8 opens
     * the user's own questions (login required). Any other id does nothing. For example, id 6
     * gives case 5, which opens ThreeCommonActivity with that menu's content-list id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConsultCategoryEntity.ConsultMenu menu = categories.get(position);
        Intent intent;
        switch (menu.getId() - 1) {
            case 0://我要问政

                if(checkLogin(LoginType.DEFAULT_TYPE)){
                    openAskPage();
                }

                break;
            case 1://找部门
                intent = new Intent(currentActivity,NewDepartmentListActivity.class);
                intent.putExtra("itemEntity",menuEntity);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(getContext(), 0);
                break;
            case 2:
            case 3:
                intent = new Intent(currentActivity,AskRankActivity.class);
                intent.putExtra("tittle",menu.getName());
                startActivity(intent);
                AnimationUtil.setActivityAnimation(getContext(), 0);
                break;
            case 4:
            case 5:
            case 6:
                intent = new Intent(currentActivity,ThreeCommonActivity.class);
                intent.putExtra("tittle",menu.getName());
                // Appending "" turns the content-list id into text for the "contentid" extra.
                intent.putExtra("contentid",menu.getList().getContentlistid()+"");
                startActivity(intent);
                AnimationUtil.setActivityAnimation(getContext(), 0);
                break;
            case 7://我的提问
                if(checkLogin(LoginType.DEFAULT_TYPE)){
                    intent = new Intent(currentActivity,MyAskActivity.class);
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(getContext(), 0);
                }
                break;

        }
    }

    //去提问---判断是否已经读过须知
    private void openAskPage() {
        // Opens the statement screen while no non-empty "askstatement" value is stored; otherwise
        // it goes straight to the question form.
        String askStatement = XmlUtils.getInstance(currentActivity).getKeyStringValue("askstatement", "");
        if (StringUtils.isEmpty(askStatement)) {
            Intent intent = new Intent(currentActivity, AskStatementActivity.class);
            startActivity(intent);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        } else {
            Intent intent2 = new Intent(currentActivity, AskQuestionActivity.class);
            startActivity(intent2);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        }
    }
}
