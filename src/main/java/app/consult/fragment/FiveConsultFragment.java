/*
 * Variant of the consult screen that uses a FiveConsultTabView in place of the two title text
 * views, and ConsultContainerFragment2 as the area-list child. The flow matches the parent:
 * afterViewInit → loadStartData, whose onNext fills the tab view and calls onChangeTab(true).
 * Tab-view callbacks arrive at onChangeTab, which routes to selectConsultTab or
 * selectDepartmentTab and then switchTabState. That either requests the area list, shown by
 * showMainTab, or shows the web column. The overrides here do not use the parent's title views,
 * centre layout or updateTitleStyle, which this layout leaves unbound.
 */
package app.consult.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.consult.view.FiveConsultTabView;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.fragments.WebFragment;
import com.drabetro.cloud.views.FillingTitleView;
import com.drabetro.cloud.views.LoadingView;
import com.cmstopcloud.librarys.utils.BgTool;

import app.consult.data.ConsultStartDataRepository;
import app.consult.data.ConsultTitleUtils;

public class FiveConsultFragment extends ConsultFragment implements FiveConsultTabView.OnChangeTabListener {

    /**
     * These labels stand in for the parent's myConsultView and consultNotesView; the parent's
     * onClick still handles them by view id.
     */
    protected TextView myConsultLabel;
    protected TextView notesLabel;
    protected FiveConsultTabView fiveTabView;


    @Override
    protected void switchTabState(boolean isDepartment) {
        if ((isDepartmentFirst() && isDepartment) || (!isDepartmentFirst() && !isDepartment)) {
            if (!loadingView.isLoading()) {
                loadingView.startLoading();
            }
            loadingView.setVisibility(View.VISIBLE);
            myConsultLabel.setVisibility(View.VISIBLE);
            notesLabel.setVisibility(View.VISIBLE);
            requestAreaList();
        } else {
            cancelApiRequest(areaRequest);
            loadingView.setVisibility(View.GONE);
            titleBackground.setVisibility(View.VISIBLE);
            showTabFragment(1, 0);
        }
    }

    @Override
    protected void showMainTab() {
        // Tagged by the ConsultContainerFragment2 class name; a new instance gets the fragment
        // title as its "title" argument along with the current tabs and start data.
        BaseFragment tabFragment = (BaseFragment) fragmentManager.findFragmentByTag(ConsultContainerFragment2.class.getName());
        if (tabFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", ConsultTitleUtils.getFragmentTitle(this));
            tabFragment = new ConsultContainerFragment2();
            tabFragment.setArguments(bundle);
            ((ConsultContainerFragment2) tabFragment).setData(areaItems, startDataEntity);
        }
        // A pending tab index only updates the container, with no transaction, and is then reset
        // to 0.
        if (pendingTab != 0) {
            ((ConsultContainerFragment2) tabFragment).setTabIndex(pendingTab);
            tabFragment.onTabResumeFragment();
            pendingTab = 0;
        } else {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!tabFragment.isAdded()) {
                transaction.add(R.id.brokentab_content, tabFragment, ConsultContainerFragment2.class.getName());
            }
            if (currentFragment == null) {
                transaction.show(tabFragment);
            } else {
                transaction.hide(currentFragment);
                transaction.show(tabFragment);
            }
            transaction.commitAllowingStateLoss();
            currentFragment = tabFragment;
            currentFragment.onTabResumeFragment();
        }
    }


    @Override
    protected void showTabFragment(int viewType, int result) {
        // Unlike the parent, a new viewType 0 container here also receives setData with the
        // current tabs and start data.
        BaseFragment showFragment = (BaseFragment) fragmentManager.findFragmentByTag(viewType + "");
        if (showFragment == null) {
            Bundle bundle = new Bundle();
            if (viewType == 0) {
                ConsultContainerFragment2 fragment = new ConsultContainerFragment2();
                fragment.setData(areaItems, startDataEntity);
                bundle.putString("title", ConsultTitleUtils.getFragmentTitle(this));
                bundle.putInt("result", result);
                fragment.setArguments(bundle);
                showFragment = fragment;
            } else {
                showFragment = new WebFragment();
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
        currentFragment.reloadData();
    }

    @Override
    public void onChangeTab(boolean isConsult) {
        if (isConsult) {
            selectConsultTab();
        } else {
            selectDepartmentTab();
        }
    }


    @Override
    protected void loadStartData() {
        ConsultStartDataRepository.loadStartData(currentActivity, new rx.Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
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
                startDataEntity.setPageSource(pageSource);
                loadingView.stopLoading();
                fiveTabView.setVisibility(View.VISIBLE);
                // The tab view gets the fragment title and the position from getSelectedPosition,
                // then the consult tab is selected.
                fiveTabView.setTabData(ConsultTitleUtils.getFragmentTitle(FiveConsultFragment.this), getSelectedPosition(dataEntity));
                onChangeTab(true);
            }
        });
    }



    @Override
    protected void selectConsultTab() {
        myConsultLabel.setVisibility(View.INVISIBLE);
        notesLabel.setVisibility(View.INVISIBLE);
        switchTabState(true);
    }

    @Override
    protected void selectDepartmentTab() {
        myConsultLabel.setVisibility(View.INVISIBLE);
        notesLabel.setVisibility(View.INVISIBLE);
        switchTabState(false);
    }

    /**
     * 获取选中位置
     */
    protected int getSelectedPosition(ConsultStartDataEntity startDataEntity) {
        // Example: is_column 0 gives 2; is_column 1 with column_first 1 gives 1; any other
        // combination gives 0.
        if (startDataEntity.getIs_column() == 0) {
            return 2;
        } else {
            if (startDataEntity.getColumn_first() == 1) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    protected void afterViewInit() {
        // Guard so retry taps during a running load are ignored.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        titleBackground.setVisibility(View.VISIBLE);
        loadStartData();
    }

    @Override
    protected void initView(View rootView) {
        // For the grey theme, a zero-saturation colour matrix is applied through the hardware
        // layer's paint, so everything under rootView renders in greyscale.
        if (TemplateManager.isGreyTheme(currentActivity)) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(filter);
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        titleView = (FillingTitleView) findView(R.id.filling_title_view);
        fiveTabView = (FiveConsultTabView) findView(R.id.consult_tab_five);
        fiveTabView.setOnChangeTabListener(this);
        titleBackground = (RelativeLayout) findView(R.id.rl_government_title_bg);
        myConsultLabel = (TextView) findView(R.id.government_my_consult);
        notesLabel = (TextView) findView(R.id.government_consult_notes);
        // Icons are set with the 333333 colour, and the lines after them then switch the label
        // text to the theme colour.
        BgTool.setTextColorAndIcon(currentActivity, notesLabel, R.string.text_icon_search,
                R.color.color_333333, true);
        BgTool.setTextColorAndIcon(currentActivity, myConsultLabel, R.string.text_icon_five_mine,
                R.color.color_333333, true);
        myConsultLabel.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        notesLabel.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        myConsultLabel.setOnClickListener(this);
        notesLabel.setOnClickListener(this);
        firstView = findView(R.id.first_view);
        firstView.setOnClickListener(this);
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                afterViewInit();
            }
        });
        closeTextView = (TextView) findView(R.id.close_text);
        // The close label uses the theme colour; it is still hidden on the home activity because
        // the parent's onClick finishes the host activity.
        closeTextView.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        closeTextView.setOnClickListener(this);
        if (ActivityUtils.isHomeActivity(currentActivity)) {
            closeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_five;
    }
}
