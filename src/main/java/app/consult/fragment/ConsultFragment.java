/*
 * Runs a consultation screen whose title bar offers two tabs: an area-list tab hosted in a
 * container fragment, and a web column. Startup goes afterViewInit → loadStartData, which stores
 * the server's start data in startDataEntity and calls selectConsultTab. That leads to
 * switchTabState, which either requests the area list and then calls showMainTab, or shows a
 * WebFragment through showTabFragment. Children share one content container and are swapped by
 * hide/show, with currentFragment pointing at the visible one. startDataEntity must be set before
 * buildAreaItems runs. EventBus events, a local broadcast and click handlers feed back into
 * pendingTab, firstView and the child shown.
 */
package app.consult.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.consult.activity.MyConsultTwoActivity;
import com.drabetro.cloud.consult.activity.SearchConsultActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.consult.entity.ConsultAreaListEntity;
import com.drabetro.cloud.consult.entity.SubmitConsultResult;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.fragments.WebFragment;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.FillingTitleView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;

import app.consult.data.ConsultStartDataRepository;
import app.consult.data.ConsultTitleUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConsultFragment extends BaseFragment {

    /**
     * Tab entries handed to the container: built-in newest/forced/rank entries followed by any
     * server areas, rebuilt in place by buildAreaItems.
     */
    protected List<ConsultAreaItemEntity> areaItems;

    protected LoadingView loadingView;
    protected FillingTitleView titleView;
    protected TextView departmentTitleView;
    protected TextView consultTitleView;
    protected TextView myConsultView;
    protected TextView consultNotesView;
    protected LinearLayout centerTitleLayout;
    protected RelativeLayout titleBackground;
    protected TextView closeTextView;

    protected androidx.fragment.app.FragmentManager fragmentManager;
    protected ConsultAreaListEntity areaListEntity;
    protected ConsultStartDataEntity startDataEntity;
    protected BaseFragment currentFragment;
    /**
     * Kept so that tab switches, pauses and destroy can cancel the area-list call before its
     * callback swaps fragments.
     */
    protected OpenCmsClient areaRequest;
    protected OpenCmsClient pendingRequest;
    private Drawable borderDrawable;
    protected View firstView;
    /**
     * Tab index to apply on the next showMainTab; 0 means none and is restored after use, while
     * onEventMainThread sets -1.
     */
    protected int pendingTab = 0;
    protected String pageSource;


    /**
     * The argument is true when the leading title (consultTitleView) was chosen and false for the
     * trailing one; which of those is the area list depends on isDepartmentFirst.
     */
    protected void switchTabState(boolean isDepartment) {
        updateTitleStyle();
        // Matching values mean the area-list tab was chosen, e.g. isDepartmentFirst() true with
        // isDepartment true, or both false; any other pairing shows the web column.
        if ((isDepartmentFirst() && isDepartment) || (!isDepartmentFirst() && !isDepartment)) {
            // Guarded so a loading animation already running is not restarted.
            if (!loadingView.isLoading()) {
                loadingView.startLoading();
            }
            loadingView.setVisibility(View.VISIBLE);
            myConsultView.setVisibility(View.VISIBLE);
            consultNotesView.setVisibility(View.VISIBLE);
            requestAreaList();
        } else {
            // Cancelled so a late area-list success cannot call showMainTab and hide the web
            // column that is about to be shown.
            cancelApiRequest(areaRequest);
            loadingView.setVisibility(View.GONE);
            titleBackground.setVisibility(View.VISIBLE);
            // viewType 1 takes the WebFragment branch of showTabFragment; the result value is used
            // only for viewType 0.
            showTabFragment(1, 0);
        }
    }

    protected void showMainTab() {
        // Looking the container up by its class-name tag makes repeated calls reuse one instance,
        // and only a newly created one gets setData.
        BaseFragment tabFragment = (BaseFragment) fragmentManager.findFragmentByTag(ConsultContainerFragment.class.getName());
        if (tabFragment == null) {
            tabFragment = new ConsultContainerFragment();
            ((ConsultContainerFragment) tabFragment).setData(areaItems, startDataEntity);
        }
        // With a pending tab only the tab index changes and no transaction runs, so a container
        // created in this call is not added to the manager on this path.
        if (pendingTab != 0) {
            ((ConsultContainerFragment) tabFragment).setTabIndex(pendingTab);
            tabFragment.onTabResumeFragment();
            pendingTab = 0;
        } else {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added once; later calls only toggle visibility, so the child keeps its state between
            // switches.
            if (!tabFragment.isAdded()) {
                transaction.add(R.id.brokentab_content, tabFragment, ConsultContainerFragment.class.getName());
            }
            // The previous child is hidden so that only one child is visible in the shared
            // container.
            if (currentFragment == null) {
                transaction.show(tabFragment);
            } else {
                transaction.hide(currentFragment);
                transaction.show(tabFragment);
            }
            // Allowing state loss lets the swap run from asynchronous callbacks even after the
            // state has been saved, at the cost of the change not surviving a restore.
            transaction.commitAllowingStateLoss();
            currentFragment = tabFragment;
            currentFragment.onTabResumeFragment();
        }
    }


    protected void showTabFragment(int viewType, int result) {
        // Tags are "0" or "1" taken from viewType, so each type gets a single reused instance;
        // these tags differ from the class-name tag used by showMainTab.
        BaseFragment showFragment = (BaseFragment) fragmentManager.findFragmentByTag(viewType + "");
        if (showFragment == null) {
            if (viewType == 0) {
                showFragment = new ConsultContainerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("result", result);
                bundle.putString("consult_title", ConsultTitleUtils.getFragmentTitle(this));
                showFragment.setArguments(bundle);
            } else {
                showFragment = new WebFragment();
                Bundle bundle = new Bundle();
                // Without start data the web column gets an empty url.
                bundle.putString("url", startDataEntity != null ? startDataEntity.getColumn_url() : "");
                showFragment.setArguments(bundle);
            }
        }
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!showFragment.isAdded()) {
            transaction.add(R.id.brokentab_content, showFragment, viewType + "");
        }
        if (currentFragment == null) {
            transaction.show(showFragment);
        } else {
            transaction.hide(currentFragment);
            transaction.show(showFragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = showFragment;
        // Shown children get reloadData here, whereas showMainTab calls onTabResumeFragment.
        currentFragment.reloadData();
    }

    /**
     * Example: with is_force true and areaLists [A, B] the result is [newest(type 1), forced(2),
     * rank(3), A, B]; with is_force false it is [newest, rank, A, B].
     */
    protected void buildAreaItems(List<ConsultAreaItemEntity> areaLists) {
        if (areaItems == null) {
            areaItems = new ArrayList<>();
        }
        // Cleared first so repeated loads do not stack duplicate entries.
        areaItems.clear();
        // parseInt throws NumberFormatException if the stored area site id is not numeric.
        int areaId = Integer.parseInt(AreaSiteManager.getAreaSiteId(currentActivity));
        ConsultAreaItemEntity newestEntity = new ConsultAreaItemEntity();
        newestEntity.setName(currentActivity.getString(R.string.newest));
        newestEntity.setSiteid(areaId);
        newestEntity.setList_type(1);
        areaItems.add(0, newestEntity);
        if (startDataEntity.isIs_force()) {
            ConsultAreaItemEntity forceEntity = new ConsultAreaItemEntity();
            forceEntity.setName(currentActivity.getString(R.string.isforced));
            forceEntity.setSiteid(areaId);
            forceEntity.setList_type(2);
            areaItems.add(1, forceEntity);
        }
        ConsultAreaItemEntity rankEntity = new ConsultAreaItemEntity();
        rankEntity.setName(currentActivity.getString(R.string.rank));
        rankEntity.setSiteid(areaId);
        rankEntity.setList_type(3);
        // The rank entry's index shifts by one when the forced entry was inserted at 1.
        areaItems.add(startDataEntity.isIs_force() ? 2 : 1, rankEntity);
        if (areaLists != null) {
            areaItems.addAll(areaLists);
        }
    }

    protected boolean isDepartmentFirst() {
        // The area list leads unless the data marks a column (is_column 1) that should come first
        // (column_first 1); with no data it defaults to true.
        return startDataEntity == null || startDataEntity.getIs_column() != 1 || startDataEntity.getColumn_first() != 1;
    }

    protected void updateTitleStyle() {
        // With no usable column (no data, is_column 0, or an empty url) the bordered pill is
        // dropped and only the consult title is shown in white; otherwise the border saved in
        // initView is restored and both titles show.
        if (startDataEntity == null || startDataEntity.getIs_column() == 0 || StringUtils.isEmpty(startDataEntity.getColumn_url())) {
            centerTitleLayout.setBackgroundDrawable(null);
            departmentTitleView.setVisibility(View.GONE);
            consultTitleView.setTextColor(Color.WHITE);
            consultTitleView.setBackgroundDrawable(null);
        } else {
            centerTitleLayout.setBackground(borderDrawable);
            departmentTitleView.setVisibility(View.VISIBLE);
            consultTitleView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean checkLogin() {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        // Counts as logged in only with an account whose memberid is non-empty.
        if (accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid())) {
            return true;
        }
        DialogUtils dialogUtils = DialogUtils.getInstance(currentActivity);
        // The dialog is asynchronous, so this method returns false at once; the login it starts
        // carries LoginType.MYCONSULT, which afterLogin matches to open the consult list.
        dialogUtils.createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {

            @Override
            public void onNegativeClick(Dialog dialog, View v) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick(Dialog dialog, View v) {
                dialog.dismiss();
                ActivityUtils.startLoginActivity(currentActivity, LoginType.MYCONSULT);
            }
        }).show();
        return false;
    }

    protected void requestAreaList() {
        // The client is held in areaRequest so that it can be cancelled.
        areaRequest = CTMediaCloudRequest.getInstance().requestConsultMainAreaList(String.class, new CmsSubscriber<String>(currentActivity) {

            @Override
            public void onSuccess(String data) {
                // buildAreaItems reads is_force from the start data, so without it only the empty
                // state is shown.
                if (startDataEntity == null) {
                    loadingView.showEmpty();
                    return;
                }
                List<ConsultAreaItemEntity> areaItemList = null;
                try {
                    BaseResultEntity resultEntity =
                            FastJsonTools.createJsonBean(data, BaseResultEntity.class);
                    // Areas are parsed only when state is true and data.area exists; otherwise
                    // areaItemList stays null.
                    if (resultEntity.isState() && resultEntity.getData() != null && resultEntity.getData().getArea() != null) {
                        areaItemList = FastJsonTools.createJsonToListBean(resultEntity.getData().getArea(), ConsultAreaItemEntity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error runs the failure path, and after it returns the lines below
                    // still run with areaItemList null.
                    onFailure(e.getMessage());
                }
                // The raw server areas are kept for the search screen whatever the style value is.
                areaListEntity.setAreas(areaItemList);
                // Server areas become tabs only when non-empty and style is 1; e.g. style 2 with 5
                // areas yields just the built-in tabs.
                if (areaItemList != null && areaItemList.size() > 0 && startDataEntity.getStyle() == 1) {
                    buildAreaItems(areaItemList);
                } else {
                    buildAreaItems(null);
                }
                loadingView.stopLoading();
                showMainTab();
            }


            @Override
            public void onFailure(String error) {
                loadingView.stopLoading();
                buildAreaItems(null);
                showMainTab();
            }
        });
    }

    protected BroadcastReceiver consultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "first_consult" broadcast reveals firstView; a tap on it hides the view again in
            // onClick.
            if (intent.getAction().equals("first_consult")) {
                firstView.setVisibility(View.VISIBLE);
            }
        }

    };

    protected void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("first_consult");
        // Registered with the local broadcast manager; onDestroy unregisters it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(currentActivity).registerReceiver(consultReceiver, intentFilter);
    }

    protected void loadStartData() {
        ConsultStartDataRepository.loadStartData(currentActivity, new rx.Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failure is shown only if no start data has arrived yet; otherwise the earlier
                // data stays in use.
                if (startDataEntity == null) {
                    loadingView.showFailed();
                }
            }

            @Override
            public void onNext(ConsultStartDataEntity dataEntity) {
                if (dataEntity == null) {
                    loadingView.showEmpty();
                    return;
                }
                startDataEntity = dataEntity;
                // The page source from the fragment arguments is copied onto the start data, which
                // MyConsultTwoActivity receives.
                startDataEntity.setPageSource(pageSource);
                loadingView.stopLoading();
                centerTitleLayout.setVisibility(View.VISIBLE);
                // The consult tab is always selected first.
                selectConsultTab();
            }
        });
    }

    protected void selectConsultTab() {
        // The chosen title gets the white header background and the theme colour; the other title
        // becomes plain white text.
        departmentTitleView.setBackgroundDrawable(null);
        departmentTitleView.setTextColor(currentActivity.getResources().getColor(R.color.color_ffffff));
        consultTitleView.setBackgroundResource(R.drawable.white_consult_header);
        consultTitleView.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        // The title texts follow the order: when the department comes first the leading view shows
        // the fragment title and the trailing view shows the department label, and the reverse
        // when the column comes first.
        consultTitleView.setText(isDepartmentFirst() ? ConsultTitleUtils.getFragmentTitle(this) : currentActivity.getString(R.string.department));
        departmentTitleView.setText(isDepartmentFirst() ? currentActivity.getString(R.string.department) : ConsultTitleUtils.getFragmentTitle(this));
        // Both action buttons stay hidden unless switchTabState takes the area-list branch, which
        // shows them again.
        myConsultView.setVisibility(View.INVISIBLE);
        consultNotesView.setVisibility(View.INVISIBLE);
        switchTabState(true);
    }

    protected void selectDepartmentTab() {
        consultTitleView.setBackgroundDrawable(null);
        consultTitleView.setTextColor(currentActivity.getResources().getColor(R.color.color_ffffff));
        departmentTitleView.setBackgroundResource(R.drawable.white_consult_header);
        departmentTitleView.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        myConsultView.setVisibility(View.INVISIBLE);
        consultNotesView.setVisibility(View.INVISIBLE);
        switchTabState(false);
    }

    public void afterLogin(LoginAccountEntity accountEntity) {
        // Called through EventBus; it acts only on a successful login that was started by
        // checkLogin's MYCONSULT request.
        if (accountEntity.isSuccess && accountEntity.loginType == LoginType.MYCONSULT) {
            Intent intent = new Intent(currentActivity, MyConsultTwoActivity.class);
            intent.putExtra("startData", startDataEntity);
            startActivity(intent);
            AnimationUtil.setActivityAnimation(currentActivity, 0);
        }
    }

    @Override
    protected void afterViewInit() {
        // Skips the call while a load is running, so repeated retry taps don't start parallel
        // loads.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        titleBackground.setVisibility(View.VISIBLE);
        loadStartData();
    }

    public void toRankList(SubmitConsultResult result) {
        if (result != null) {
            // The result value becomes the tab index that showMainTab applies; a null result just
            // shows the main tab.
            pendingTab = result.getResult();
        }
        showMainTab();
    }

    public void onEventMainThread(String type) {
        // Any String event selects tab index -1 on the container.
        pendingTab = -1;
        showMainTab();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The value read here is discarded.
            getArguments().getBoolean("isInSecondMenu", false);
        }
        // Handlers are bound by method name to event types; onDestroy unregisters them.
        EventBus.getDefault().register(this, "toRankList", SubmitConsultResult.class);
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        areaListEntity = new ConsultAreaListEntity();
        // Child manager, so the hosted fragments belong to this fragment's lifecycle.
        fragmentManager = getChildFragmentManager();
        registerReceiver();
        if (getArguments() != null)
            pageSource = getArguments().getString("pageSource");
        areaListEntity.setPageSource(pageSource);
    }


    @Override
    protected void initView(View rootView) {
        titleView = (FillingTitleView) findView(R.id.filling_title_view);
        centerTitleLayout = (LinearLayout) findView(R.id.center_title_ll);
        // Built once and kept in borderDrawable so updateTitleStyle can restore it after clearing
        // the background.
        GradientDrawable gradientDrawable = (GradientDrawable) ShapeUtils.createRectangleGradientDrawableWithBorder(getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_2DP), getResources().getColor(R.color.color_ffffff), ActivityUtils.getThemeColor(currentActivity), getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_1DP));
        borderDrawable = gradientDrawable;
        centerTitleLayout.setBackground(gradientDrawable);
        titleBackground = (RelativeLayout) findView(R.id.rl_government_title_bg);
        titleBackground.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        consultTitleView = (TextView) findView(R.id.consult_tv_title);
        departmentTitleView = (TextView) findView(R.id.department_tv_title);
        myConsultView = (TextView) findView(R.id.government_my_consult);
        consultNotesView = (TextView) findView(R.id.government_consult_notes);
        BgTool.setTextColorAndIcon(currentActivity, consultNotesView, R.string.text_icon_search,
                R.color.color_ffffff, true);
        BgTool.setTextColorAndIcon(currentActivity, myConsultView, R.string.text_icon_five_mine,
                R.color.color_ffffff, true);
        consultTitleView.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        consultTitleView.setOnClickListener(this);
        departmentTitleView.setOnClickListener(this);
        myConsultView.setOnClickListener(this);
        consultNotesView.setOnClickListener(this);
        firstView = findView(R.id.first_view);
        firstView.setOnClickListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        // The retry on the failed view reruns the full start-data load.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                afterViewInit();
            }
        });
        closeTextView = (TextView) findView(R.id.close_text);
        closeTextView.setOnClickListener(this);
        // The close button finishes the host activity, so it is hidden when that host is the home
        // activity.
        if (ActivityUtils.isHomeActivity(currentActivity)) {
            closeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult2_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consult_tv_title:
                selectConsultTab();
                break;
            case R.id.department_tv_title:
                selectDepartmentTab();
                break;
            case R.id.first_view:
                firstView.setVisibility(View.GONE);
                break;
            case R.id.government_my_consult:
                if (checkLogin()) {
                    Intent intent = new Intent(currentActivity, MyConsultTwoActivity.class);
                    intent.putExtra("startData", startDataEntity);
                    startActivity(intent);
                    AnimationUtil.setActivityAnimation(currentActivity, 0);
                }
                break;
            case R.id.government_consult_notes:
                // The search screen receives areaListEntity with its page source and the last
                // server areas.
                Intent intent = new Intent(currentActivity, SearchConsultActivity.class);
                intent.putExtra("areaList", areaListEntity);
                startActivity(intent);
                AnimationUtil.setActivityAnimation(currentActivity, 1);
                break;
            case R.id.close_text:
                currentActivity.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes the registrations made in initData and registerReceiver, and cancels both
        // requests so no callback touches views after destroy.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(currentActivity).unregisterReceiver(consultReceiver);
        cancelApiRequest(areaRequest);
        cancelApiRequest(pendingRequest);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pausing cancels the requests, so a later resume relies on a fresh afterViewInit or tab
        // switch to load again.
        cancelApiRequest(pendingRequest);
        cancelApiRequest(areaRequest);
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        cancelApiRequest(pendingRequest);
        cancelApiRequest(areaRequest);
    }
}
