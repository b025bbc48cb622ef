/*
 * Shows a public-platform home page: a pull-to-refresh list whose headers hold a search bar, a
 * slideshow, and a foldable category grid with shortcut links, and whose rows are recommended
 * accounts plus a paged feed of platform content. initView builds the headers and adapter.
 * afterViewInit then loads a cached home entity on an IO thread and shows it, or falls back to the
 * network. requestHome serves pull-down, pull-up and retry. Its first page also sets the
 * categories and starts the slideshow request, whose success writes the combined home entity back
 * to the per-menu cache. Taps on slides, grid cells, header links and feed rows each open a
 * matching activity.
 */
package com.drabetro.cloud.changjiangahao.platform;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.changjiangahao.activity.HotCategroyActivity;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.changjiangahao.activity.JCWPickListActivity;
import com.drabetro.cloud.changjiangahao.activity.JcwSameCityAcitivity;
import com.drabetro.cloud.changjiangahao.activity.NewPickListActivity;
import com.drabetro.cloud.changjiangahao.adapter.PlatformListAdapter;
import com.drabetro.cloud.changjiangahao.adapter.PlatformTypeAdapter;
import com.drabetro.cloud.cjy.home.views.HomeSlideView;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.officialaccount.activity.PlatformHomeActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformHomeEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItemListEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.officialaccount.views.PublicPlatformRecommendView;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.IjkVideoPlayerManager;
import com.zt.player.RecyclerViewVideoOnScrollListener;

import app.store.NewsReadUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Acts as the listener for refresh gestures, adapter refresh callbacks, feed-row taps,
 * category-grid taps and single slide taps, so most user input comes back into this one class.
 */
public class PublicPlatformFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener, RefreshRecyclerAdapter.RefreshListener, PublicPlatformRecommendView.PlatformClickListener, AdapterView.OnItemClickListener, OnSingleTouchListener {
    /**
     * The menu id is appended to this prefix to name the cache file, so each menu keeps its own
     * cached home entity.
     */
    public static String PLATFORM_LIST_FILE_PREFIX = "platform_list_file_";
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private PlatformListAdapter platformAdapter;
    private BaseSlideNewsView slideView;
    /**
     * Time of the last successful refresh, in seconds. It is saved per menu id through XmlUtils
     * and compared against a 300-second window when cached content is shown.
     */
    private long lastUpdateTime = 0;

    private OpenCmsClient homeRequest;
    /**
     * Next page to request. It is reset to 1 on pull-down and advanced by updatePaging after each
     * successful load, or once when cached content stands in for page 1.
     */
    private int page = 1;
    private int pageSize = 20;
    private boolean hasNextPage;
    private String menuId;
    private MenuChildEntity menuEntity;
    /**
     * Accumulates the first page's platform data and the slideshow so both can be cached together.
     * It is created in initView and filled by requestHome and loadSlide.
     */
    private PlatformHomeEntity platformHome;
    private String pageSource;
    /**
     * Kept so that onSingleTouch can map a tapped slide index to its item.
     */
    private List<NewItem> slideItems;
    private ScrollViewGridView typeGrid;
    private TextView moreText;
    private ImageView moreIcon;
    private LoadingView loadingView;
    private PlatformTypeAdapter typeGridAdapter;
    /**
     * Full category list from the first page. The grid shows either all of it or only its first
     * five, depending on the fold state.
     */
    private ArrayList<PlatformTypeListEntity.PlatformTypeEntity> typeList;
    private View typeHeader;

    private void requestHome() {

        // Fetches one page for the current member. Only page 1 refreshes the cached platform, the
        // category header and the slideshow. The kept request handle lets onDestroy cancel it.
        homeRequest = CTMediaCloudRequest.getInstance().requestNewOAHomePage(AccountUtils.getMemberId(currentActivity), page, pageSize, PlatformEntity.class,
                new CmsSubscriber<PlatformEntity>(currentActivity) {
                    @Override
                    public void onSuccess(PlatformEntity data) {
                        // A null body shows the empty state and leaves the refresh indicators and
                        // the page counter untouched.
                        if (data == null) {
                            loadingView.showEmpty();
                            return;
                        }
                        // page still holds the requested page number at this point, because
                        // updatePaging only advances it after the items have been appended.
                        if (page == 1) {
                            platformHome.setPlatform(data);
                            showTypes(data.getCategory());
                            loadSlide();
                        }
                        // Order matters here. appendPlatformItems reads page before updatePaging
                        // increments it, so page 1 clears the adapter and adds the recommendation
                        // row. Later pages only append.
                        loadingView.hideLoading();
                        finishRefresh(true);
                        appendPlatformItems(data);
                        updatePaging(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // One failure handler covers pull-down, pull-up and retry alike. It stops
                        // both indicators without saving a refresh time and shows the failed view,
                        // whose click retries.
                        finishRefresh(false);
                        loadingView.showFailed();
                        ToastUtils.show(getContext(), getString(R.string.load_fail));
                    }
                });
    }

    /**
     * For example, a page-2 load with isNextpage false sets hasNextPage false, moves page to 3 and
     * turns off load-more. A missing list counts as no next page.
     */
    private void updatePaging(PlatformEntity data) {
        hasNextPage = data.getList() != null && data.getList().isNextpage();
        page++;
        if (!hasNextPage) {
            refreshView.setHasMoreData(false);
        }
    }

    /**
     * Requested only for page 1. The slideshow is the only step that writes the cache, so a home
     * entity is saved only after a non-empty slideshow arrives.
     */
    private void loadSlide() {

        CTMediaCloudRequest.getInstance().requestNewSlide(SlideNewsEntity.class, new CmsSubscriber<SlideNewsEntity>(currentActivity) {
            @Override
            public void onSuccess(SlideNewsEntity data) {
                // An empty or missing slide list leaves the current slideshow and the cache as
                // they were.
                if (data != null && data.getLists() != null && data.getLists().size() != 0) {
                    applySlide(data);
                    platformHome.setSlide(data);
                    saveHomeCache(platformHome);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A slideshow failure only stops the refresh indicators. The page-1 list already
                // shown stays in place.
                finishRefresh(false);
            }
        });
    }

    /**
     * Converts the server switch into the slide's qtime. When switching is on (is_switch 1), the
     * server interval is used. When it is off, qtime is 0. With no settings block, qtime is left
     * unchanged.
     */
    private void applySlide(SlideNewsEntity slide) {
        slideItems = slide.getLists();
        SlideNewsEntity.SettingData setting = slide.getSetting();
        if (setting != null) {
            if (setting.getIs_switch() == 1) {
                slide.setQtime(setting.getInterval());
            } else {
                slide.setQtime(0);
            }
        }
        slideView.bindSlideData(slide);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform;
    }

    @Override
    protected void afterViewInit() {
        // Cache read. On an IO thread, the cached home entity is emitted only when the adapter and
        // slideshow are not both already filled, so returning to a filled fragment does nothing.
        // The result is delivered on the main thread.
        Observable.create(new Observable.OnSubscribe<PlatformHomeEntity>() {
            @Override
            public void call(Subscriber<? super PlatformHomeEntity> subscriber) {
                if (!hasLoadedContent()) {
                    subscriber.onNext(loadCachedHome());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // The loading view is shown at subscription time on the main thread, under the
                // same condition as the cache read.
                if (!hasLoadedContent()) {
                    loadingView.showLoading();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PlatformHomeEntity>() {
            // Cached data goes through applyHomeEntity, which decides whether it is complete
            // enough to show or whether the network is needed.
            @Override
            public void onNext(PlatformHomeEntity data) {
                loadingView.hideLoading();
                applyHomeEntity(data);
            }

            @Override
            public void onCompleted() {
                loadingView.hideLoading();
            }

            // Any error while reading or applying the cache hides the loading view and starts a
            // programmatic pull-down refresh instead.
            @Override
            public void onError(Throwable ex) {
                loadingView.hideLoading();
                refreshView.doPullRefreshing(true, 50);
            }
        });
        // Retry zeroes lastUpdateTime and reloads at the current page value.
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                lastUpdateTime = 0;
                loadingView.showLoading();
                requestHome();
            }
        });
        // The stored value is in seconds, keyed by menu id, with 0 when never saved. The label
        // needs milliseconds, hence the factor of 1000.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(menuId, 0);
        if (refreshView != null) {
            String fLabel = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshView.setLastUpdatedLabel(fLabel);
        }
    }

    /**
     * Shows the cache only if it has both list content (feed or recommendations) and a non-empty
     * slideshow. Otherwise it requests the network as if nothing were cached.
     */
    private void applyHomeEntity(PlatformHomeEntity platformHome) {
        PlatformItemListEntity list = platformHome.getPlatform().getList();
        List<PlatformDetailEntity> recommend = platformHome.getPlatform().getRecommend();
        boolean listEmpty = (list == null || list.getData() == null || list.getData().size() == 0) && (recommend == null || recommend.size() == 0);
        SlideNewsEntity slide = platformHome.getSlide();
        boolean slideEmpty = slide == null || slide.getLists() == null || slide.getLists().size() == 0;
        if (listEmpty || slideEmpty) {
            //列表和幻灯片，缓存里其中一个为空，不显示
            loadingView.showLoading();
            requestHome();
        } else {
            //加载缓存
            showTypes(platformHome.getPlatform().getCategory());
            appendPlatformItems(platformHome.getPlatform());
            applySlide(slide);

            // The cache stands in for page 1, so paging continues from page 2.
            page++;
            long curr = System.currentTimeMillis() / 1000;
            // For example, a refresh 301 seconds ago, or none ever recorded (0), triggers a fresh
            // pull-down. Anything within 300 seconds keeps the cached view as it is.
            if (curr - lastUpdateTime > 300 || lastUpdateTime == 0) {
                //上次刷新在5分钟之前
                refreshView.doPullRefreshing(true, 50);
            }
        }
    }

    /**
     * Builds up to two adapter rows from one response: a "推荐关注" recommendation row on page 1 only,
     * and a "flow" row carrying the page's content. Each page therefore adds at most one flow row.
     */
    private void appendPlatformItems(PlatformEntity platform) {
        if (platform != null) {
            ArrayList<PlatformItem> resultPlatformItems = new ArrayList<>();
            if (page == 1) {
                //置顶
                List<PlatformDetailEntity> recommend = platform.getRecommend();
                if (recommend != null && recommend.size() > 0) {
                    PlatformItem itemRecommend = new PlatformItem();
                    itemRecommend.setTitle("推荐关注");
                    itemRecommend.setAppstyle("platrec");
                    itemRecommend.setRecommends(recommend);
                    resultPlatformItems.add(itemRecommend);
                }
            }
            //列表
            List<PlatformItem> data = platform.getList() != null ? platform.getList().getData() : null;
            if (data!=null && data.size() > 0) {
                PlatformItem itemFlow = new PlatformItem();
                itemFlow.setAppstyle("flow");
                itemFlow.setPlatformContents(data);
                // Marks the items already read before they reach the adapter.
                AppUtil.setPlatformReadedProperty(currentActivity, data);
                resultPlatformItems.add(itemFlow);
            }
            //设置给适配器
            if (platformAdapter.getList() != null) {
                if (page == 1) {
                    platformAdapter.clear();
                }
                platformAdapter.appendList(resultPlatformItems);
            }
        }
    }


    /**
     * True only when the adapter has rows and the slideshow has data. This is the condition under
     * which the cache is neither read nor shown.
     */
    private boolean hasLoadedContent() {
        return platformAdapter.getDataSize() > 0 && slideView.hasSlideData();
    }

    private PlatformHomeEntity loadCachedHome() {
        return (PlatformHomeEntity) AppUtil.loadDataFromLocate(currentActivity, PLATFORM_LIST_FILE_PREFIX + menuId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The menu entity comes from the fragment arguments under "entity". When it is absent,
        // menuId stays null, and both the cache key and the refresh-time key are built from that.
        menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuEntity != null) {
            menuId = String.valueOf(menuEntity.getMenuid());
        }
        pageSource = getArguments().getString("pageSource");
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.platform_type_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        refreshView = (PullToRefreshRecyclerView) findView(R.id.public_platform);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(this);
        // The scroll listener is the player library's, tied to the recycler view and the image
        // loader, so video rows react to scrolling.
        refreshView.setOnScrollListener(new RecyclerViewVideoOnScrollListener(recyclerView, imageLoader, true, true));
        addSearchHeader();
        // Headers are added in order: search, then the slideshow wrapped in a LinearLayout, then
        // the category header. This order is their order on screen.
        slideView = new HomeSlideView(currentActivity);
        ((HomeSlideView) slideView).setShowAccount(true);
        slideView.setSingleTouchListener(this);
        LinearLayout linearLayout = new LinearLayout(currentActivity);
        linearLayout.addView(slideView);
        recyclerView.addHeaderView(linearLayout);
        addTypeHeader();
        platformAdapter = new PlatformListAdapter(currentActivity, recyclerView);
        platformAdapter.setRefreshListener(this);
        recyclerView.setAdapter(platformAdapter);
        // Created empty here and filled by requestHome and loadSlide before it is cached.
        platformHome = new PlatformHomeEntity();
        findView(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        findView(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        // In grey-theme mode, a zero-saturation color matrix on a hardware layer renders the whole
        // fragment view in greyscale.
        if (TemplateManager.isGreyTheme(currentActivity)) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /** The header's category grid (its first five, 展开 for all, 更多 for the category page) and the ranking and platform entries. */
    private void addTypeHeader() {
        // The header starts hidden and becomes visible in showTypes only when a non-empty category
        // list arrives. The four click targets all route to onClick.
        typeHeader = LayoutInflater.from(currentActivity).inflate(R.layout.platform_type_header, null);
        typeGrid = (ScrollViewGridView) typeHeader.findViewById(R.id.gr_hot);
        typeGrid.setOnItemClickListener(this);
        moreText = (TextView) typeHeader.findViewById(R.id.hot_more);
        moreIcon = (ImageView) typeHeader.findViewById(R.id.iv_more);
        typeHeader.findViewById(R.id.ll_flex).setOnClickListener(this);
        typeHeader.findViewById(R.id.category_more).setOnClickListener(this);
        typeHeader.findViewById(R.id.pop_more).setOnClickListener(this);
        typeHeader.findViewById(R.id.platform_home_more).setOnClickListener(this);
        typeHeader.setVisibility(View.GONE);
        recyclerView.addHeaderView(typeHeader);
    }

    /**
     * An empty or null list leaves the header hidden and typeList unchanged.
     */
    private void showTypes(ArrayList<PlatformTypeListEntity.PlatformTypeEntity> types) {
        if (types == null || types.isEmpty()) {
            return;
        }
        typeList = types;
        typeHeader.setVisibility(View.VISIBLE);
        // folded: the grid shows the first five
        moreText.setText("收起");
        // The label is first set to "收起", so this simulated click takes the folding branch. That
        // branch sets the label to "展开" and loads the first five categories into the grid.
        onClick(typeHeader.findViewById(R.id.ll_flex));
    }

    private void addSearchHeader() {
        // The search layout is inflated and added as the top header. No listener is attached here.
        View searchView = LayoutInflater.from(currentActivity).inflate(R.layout.jcwsearch, null);
        recyclerView.addHeaderView(searchView);
    }

    /**
     * Pull-down always restarts at page 1. That makes requestHome clear the adapter, reload the
     * categories and the slideshow, and rewrite the cache.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBases refreshView) {
        page = 1;
        requestHome();
    }

    /**
     * Each save starts its own background looper thread. The one posted message writes the entity
     * to the per-menu cache file and then quits that thread.
     */
    private void saveHomeCache(final PlatformHomeEntity platformHome) {
        final HandlerThread handlerThread = new HandlerThread("savePlatform");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AppUtil.saveDataToLocate(currentActivity, PLATFORM_LIST_FILE_PREFIX + menuId, platformHome);
                handlerThread.quit();
            }
        };
        handler.sendEmptyMessage(1);
    }

    /**
     * The label is formatted from milliseconds, while lastUpdateTime and the stored key hold
     * seconds.
     */
    private void saveRefreshTime() {
        String fLabel = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(menuId, lastUpdateTime);
        refreshView.setLastUpdatedLabel(fLabel);
    }

    /**
     * Both indicators are completed because the same request serves pull-down and pull-up. Only
     * successful loads record a refresh time.
     */
    private void finishRefresh(boolean isSave) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (isSave) {
            saveRefreshTime();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases refreshView) {
        requestHome();
    }

    /**
     * position indexes the adapter list directly. The row is marked read both on the item and by
     * view id under the "PLATFORM" prefix, then its content id opens the detail page.
     */
    @Override
    public void onPlatformClick(int position, View v) {
        if (platformAdapter != null && platformAdapter.getList() != null && platformAdapter.getList().size() > 0) {
            PlatformItem item = (PlatformItem) platformAdapter.getList().get(position);
            item.setIsReaded(1);
            NewsReadUtils.markViewReadedById(currentActivity, v, "PLATFORM" + item.getContentId());
            openPlatformDetail(item.getContentId());
        }
    }

    /**
     * Passes pageSource along so the detail page receives the same origin tag as this fragment.
     */
    private void openPlatformDetail(String id) {
        Intent intent = new Intent(currentActivity, PlatformNewsDetailActivity.class);
        intent.putExtra("contentid", id);
        intent.putExtra("pageSource", pageSource);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }


    public void onSlideTouch(View v, int index) {

    }

    /**
     * A slide with an account id that is neither empty nor "0" opens that account's page.
     * Otherwise the slide's url decides what opens.
     */
    @Override
    public void onSingleTouch(int index) {
        if (slideItems != null && slideItems.size() > 0) {
            NewItem item = slideItems.get(index);
            String accountid = item.account_id;
            if (accountid != null && !TextUtils.isEmpty(accountid) && !accountid.equals("0")) {
                Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
                intent.putExtra("accountid", accountid);
                startActivity(intent);
            } else {
                String url = item.getUrl();
                // A url containing "http" opens the in-app browser. Its url, html and title are
                // read again from the slideshow's own bound list at the same index.
                if (url.contains("http")) {
                    List<NewItem> data = slideView.getSlideEntity().getLists();
                    NewItem clicked = data.get(index);
                    Intent intent = new Intent(getContext(), LinkActivity.class);
                    intent.putExtra("url", clicked.getUrl());
                    intent.putExtra("html", clicked.getUrl());
                    intent.putExtra("title", clicked.getTitle());
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(getContext(), 0);
                } else {
                    // A url without "http" is treated as a content id and opens the platform news
                    // detail.
                    openPlatformDetail(url);
                }
            }
        }

    }

    /**
     * Sets the grid height to the sum of one item height per row, measuring the first item of each
     * row. For example, 5 items in 3 columns measure items 0 and 3, giving two row heights. A grid
     * without an adapter is left as it is.
     */
    public void fitGridHeight(GridView gridView) {
        // 获得GridView的适配器
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int columns = gridView.getNumColumns();// 一行显示icon的个数
        int size = listAdapter.getCount();// item的总个数
        for (int i = 0; i < size; i += columns) {// 遍历每一行的第一个item，然后算出总高度
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        final ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Handles the category-page, platform-home and ranking links, plus the fold toggle. The
     * category link passes the full typeList, whatever the fold state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.category_more:
                Intent categories = new Intent(getContext(), HotCategroyActivity.class);
                categories.putExtra("category_list", typeList);
                startActivity(categories);
                AnimationUtil.setActivityAnimation(getContext(), 0);
                break;
            case R.id.platform_home_more:
                Intent platformHome = new Intent(getContext(), PlatformHomeActivity.class);
                platformHome.putExtra("pageSource", pageSource);
                startActivity(platformHome);
                AnimationUtil.setActivityAnimation(getContext(), 0);
                break;
            case R.id.pop_more:
                Intent popularity = new Intent(getContext(), HotRankListActivity.class);
                popularity.putExtra("pageSource", pageSource);
                startActivity(popularity);
                AnimationUtil.setActivityAnimation(getContext(), 0);
                break;
            case R.id.ll_flex:
                // The label shows the action the next tap performs. "展开" expands to the whole list
                // and switches the label to "收起" with the pack-up icon.
                if (moreText.getText().toString().trim().equals("展开")) {
                    //展开
                    moreText.setText("收起");
                    moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.pack_up));
                    // The first call creates and attaches the adapter. Later calls swap its items
                    // and refit the grid height.
                    if (typeGridAdapter == null) {
                        typeGridAdapter = new PlatformTypeAdapter(currentActivity, typeList);
                        fitGridHeight(typeGrid);
                        typeGridAdapter.notifyDataSetChanged();
                        typeGrid.setAdapter(typeGridAdapter);
                    } else {
                        typeGridAdapter.setItems(typeList);
                        fitGridHeight(typeGrid);
                        typeGridAdapter.notifyDataSetChanged();
                    }

                } else if (moreText.getText().toString().trim().equals("收起")) {
                    // Folding keeps the first five categories. For example, 8 categories show 5,
                    // while 3 categories show all 3. subList returns a view backed by typeList.
                    moreText.setText("展开");
                    moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.onclick_more));
                    if (typeGridAdapter == null) {
                        List<PlatformTypeListEntity.PlatformTypeEntity> list = typeList.size() > 5 ? typeList.subList(0, 5) : typeList;
                        typeGridAdapter = new PlatformTypeAdapter(currentActivity, list);
                        fitGridHeight(typeGrid);
                        typeGridAdapter.notifyDataSetChanged();
                        typeGrid.setAdapter(typeGridAdapter);
                    } else {
                        List<PlatformTypeListEntity.PlatformTypeEntity> list = typeList.size() > 5 ? typeList.subList(0, 5) : typeList;
                        typeGridAdapter.setItems(list);
                        fitGridHeight(typeGrid);
                        typeGridAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }
    }

    /**
     * Cancels any home request still in flight when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(homeRequest);
    }

    /**
     * Pauses the shared video player when the fragment is paused.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        IjkVideoPlayerManager.getInstance().onPause();
    }

    /**
     * Grid positions index typeList directly. The folded grid holds typeList's first five, so
     * positions match in both states.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.popularity_grid:
                Intent popularity = new Intent(getContext(), HotRankListActivity.class);
                startActivity(popularity);
                AnimationUtil.setActivityAnimation(getContext(), 0);
                break;
            default:
                if (typeList != null && typeList.size() > 0) {
                    String typeId = typeList.get(position).getArea_id();
                    String title = typeList.get(position).getName();
                    // Position 0 opens the same-city page with no extras. Position 1 opens the
                    // pick list with the area id, title and a fixed "position" of "2". Every later
                    // position opens the general category list with the area id and title.
                    if (position == 0) {
                        Intent sameCity = new Intent(getContext(), JcwSameCityAcitivity.class);
                        startActivity(sameCity);
                        AnimationUtil.setActivityAnimation(getContext(), 0);
                    } else if (position == 1) {
                        Intent jcwPick = new Intent(getContext(), NewPickListActivity.class);
                        jcwPick.putExtra("area_id", typeId);
                        jcwPick.putExtra("tittle", title);
                        jcwPick.putExtra("position", "2");
                        startActivity(jcwPick);
                        AnimationUtil.setActivityAnimation(getContext(), 0);
                    } else {
                        Intent category = new Intent(getContext(), JCWPickListActivity.class);
                        category.putExtra("area_id", typeId);
                        category.putExtra("tittle", title);
                        startActivity(category);
                        AnimationUtil.setActivityAnimation(getContext(), 0);
                    }
                }
                break;

        }

    }

    /**
     * Pauses the shared video player when this tab is switched away from, in addition to the
     * fragment pause.
     */
    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        IjkVideoPlayerManager.getInstance().onPause();
    }
}
