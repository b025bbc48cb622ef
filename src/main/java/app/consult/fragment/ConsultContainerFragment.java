/*
 * Hosts a swipeable pager of consult areas, the tab header that switches between them, and a
 * selector panel that opens the consult tab editor. setData must supply the area list and start
 * data before initView runs, because initView builds the pager adapter from startData and then
 * calls setupTabs. setupTabs picks a header by startData's style: either a TabPageIndicator
 * inflated from a stub, or two or three text tabs. Clicks on the text tabs move the pager, and
 * onPageSelected keeps their colors in step with the current page. Taps on the selector panel go
 * through login and bound-mobile checks first, and vertical swipes fade that panel when float1 is
 * non-zero.
 */
package app.consult.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.consult.adapter.ConsultPagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.RippleLayout;
import com.drabetro.cloud.views.SlideViewPager;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class ConsultContainerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    protected RippleLayout rippleLayout;
    protected RelativeLayout tabSelectLayout;
    protected SlideViewPager viewPager;
    protected ViewStub headerStub;
    protected View headerView;
    protected RelativeLayout topTabLayout;
    protected TextView leftTab;
    protected TextView centerTab;
    protected TextView rightTab;
    /**
     * Y position in pixels, truncated to int, recorded on ACTION_DOWN and compared on ACTION_UP to
     * decide the swipe direction.
     */
    protected int touchY;
    /**
     * Set from outside through setTabIndex; only -1 has an effect here, making onTabResumeFragment
     * jump to the last text tab.
     */
    protected int tabIndex = 0;

    protected ConsultStartDataEntity startData;
    protected List<ConsultAreaItemEntity> areaItems;
    protected ConsultPagerAdapter pagerAdapter;

    /**
     * Refreshed by each checkLoginState call and read afterwards by onClick and the bound-mobile
     * dialog, so those reads rely on an earlier successful check.
     */
    protected AccountEntity account;

    /**
     * Only stores the references and rebuilds nothing, so calling it after initView does not
     * change the adapter or tabs already set up.
     */
    public void setData(List<ConsultAreaItemEntity> menuItems, ConsultStartDataEntity startData) {
        this.areaItems = menuItems;
        this.startData = startData;
    }

    protected void setupTabs() {
        // topTabLayout is assigned only in initView, so this returns early if called before the
        // views are found.
        if (topTabLayout == null) {
            return;
        }
        // The adapter gets the list even when it is null or empty; in that case neither header is
        // configured.
        pagerAdapter.setAreaItems(areaItems);
        if (areaItems != null && areaItems.size() > 0) {
            // Only the text-tab branch registers this fragment as a page listener, so
            // onPageSelected recolors tabs only in that mode.
            if (startData.getStyle() == 1) {
                // A ViewStub can be inflated only once, so in style 1 this path must run at most
                // once per view.
                headerView = headerStub.inflate();
                headerStub.setVisibility(View.VISIBLE);
                topTabLayout.setVisibility(View.GONE);
                setupIndicator(headerView);
            } else {
                headerStub.setVisibility(View.GONE);
                topTabLayout.setVisibility(View.VISIBLE);
                viewPager.addOnPageChangeListener(this);
                setupTextTabs(topTabLayout, areaItems);
            }
        }
    }

    protected void setupIndicator(View headerView) {
        TabPageIndicator indicator = (TabPageIndicator) headerView.findViewById(R.id.indicator);
        // When the secondary navigation sits at the top and a title height is known (not -1), the
        // header is forced to full width and that height.
        if (secondNavIsTop && topTitleHeight != -1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topTitleHeight);
            this.headerView.setLayoutParams(params);
        }
        indicator.setTop(secondNavIsTop);
        indicator.setViewPager(viewPager);
    }

    protected void setupTextTabs(View topView, List<ConsultAreaItemEntity> areaItems) {
        leftTab = topView.findViewById(R.id.tv_left);
        rightTab = topView.findViewById(R.id.tv_right);
        leftTab.setText(areaItems.get(0).getName());
        // With is_force the pager has three areas: the right tab shows index 2 and the center tab
        // index 1. Otherwise the right tab shows index 1 and the center tab is hidden. The list
        // must therefore hold at least three or two items respectively.
        rightTab.setText(areaItems.get(startData.isIs_force() ? 2 : 1).getName());
        // The left tab starts in the theme color because the pager opens on page 0.
        leftTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        centerTab = topView.findViewById(R.id.tv_center);
        if (startData.isIs_force()) {
            centerTab.setVisibility(View.VISIBLE);
            centerTab.setText(areaItems.get(1).getName());
            centerTab.setOnClickListener(this);
        } else {
            centerTab.setVisibility(View.GONE);
        }
    }

    /**
     * Offers to open BoundMobileActivity, passing the account loaded by the last checkLoginState
     * call and a flag marking the consult origin; the negative button only dismisses the dialog.
     */
    protected void showBoundMobileDialog() {
        DialogUtils.getInstance(currentActivity)
                .createAlertDialog(null, getString(R.string.please_bound_mobile),
                        null, null, new DialogUtils.OnAlertDialogListener() {
                            @Override
                            public void onNegativeClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog, View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(currentActivity, BoundMobileActivity.class);
                                intent.putExtra("accountEntity", account);
                                intent.putExtra("isFromConsult", true);
                                startActivity(intent);
                                AnimationUtil.setActivityAnimation(currentActivity, 0);
                            }
                        }).show();
    }

    /**
     * Reloads the account on every call. A missing account or an empty member id counts as logged
     * out: it shows a prompt whose positive button starts login with the ADDCONSULT type, then
     * returns false.
     */
    protected boolean checkLoginState() {
        account = AccountUtils.getAccountEntity(currentActivity);
        if (account == null || StringUtils.isEmpty(account.getMemberid())) {
            DialogUtils.getInstance(currentActivity).createAlertDialog(null,
                    getString(R.string.please_login), getString(R.string.login), null,
                    new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onNegativeClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveClick(Dialog dialog, View v) {
                            dialog.dismiss();
                            ActivityUtils.startLoginActivity(currentActivity, LoginType.ADDCONSULT);
                        }
                    }).show();
            return false;
        }
        return true;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    protected void afterViewInit() {
        // The selector panel starts hidden while the ripple animation is started.
        tabSelectLayout.setVisibility(View.GONE);
        rippleLayout.startRippleAnimation();
    }

    @Override
    protected void initView(View view) {
        rippleLayout = findView(R.id.ripple_layout);
        tabSelectLayout = findView(R.id.tab_icselect);
        tabSelectLayout.setOnClickListener(this);
        viewPager = (SlideViewPager) findView(R.id.broke_containerpager);
        headerStub = (ViewStub) findView(R.id.broke_container_header);
        topTabLayout = findView(R.id.top_tap);
        // The adapter is given startData here, which is why setData must run before the view is
        // built.
        pagerAdapter = new ConsultPagerAdapter(currentActivity, getChildFragmentManager(), startData);
        viewPager.setAdapter(pagerAdapter);
        setupTabs();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consult_container;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one text tab gets the theme color and the others turn black. For example, with
        // is_force true page 2 colors the right tab; with is_force false page 1 colors the right
        // tab, since no center tab is shown. Each matching branch also hides the selector panel.
        if (position == 0) {
            tabSelectLayout.setVisibility(View.GONE);
            leftTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
            centerTab.setTextColor(Color.BLACK);
            rightTab.setTextColor(Color.BLACK);
        } else if (startData.getStyle() == 0) {
            if(startData.isIs_force()) {
                if (position == 1) {
                    tabSelectLayout.setVisibility(View.GONE);
                    centerTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                    leftTab.setTextColor(Color.BLACK);
                    rightTab.setTextColor(Color.BLACK);
                } else if (position == 2) {
                    tabSelectLayout.setVisibility(View.GONE);
                    rightTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                    centerTab.setTextColor(Color.BLACK);
                    leftTab.setTextColor(Color.BLACK);
                }
            } else {
                if (position == 1) {
                    tabSelectLayout.setVisibility(View.GONE);
                    rightTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                    leftTab.setTextColor(Color.BLACK);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_icselect:
                // Opening the editor needs both a logged-in account and a bound mobile number.
                // checkLoginState shows its own dialog when it fails, and it refreshes the account
                // read on the next line.
                if (checkLoginState()) {
                    if (StringUtils.isEmpty(account.getMobile())) {
                        showBoundMobileDialog();
                    } else {
                        startActivity(new Intent(currentActivity, ConsultEditTabActivity.class).putExtra("isConsult", true));
                        AnimationUtil.setActivityAnimation(currentActivity, 0);
                    }
                }
                break;
            case R.id.tv_left:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_center:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_right:
                // The right tab maps to page 2 when the center tab exists, otherwise to page 1,
                // matching the labels set in setupTextTabs.
                viewPager.setCurrentItem(startData.isIs_force() ? 2 : 1);
                break;
        }
    }

    @Override
    public void onTabResumeFragment() {
        // A tabIndex of -1 selects the last text-tab page each time the tab resumes; any other
        // value leaves the pager where it is.
        if (tabIndex == -1) {
            viewPager.setCurrentItem(startData.isIs_force() ? 2 : 1);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swipe handling runs only when float1 is non-zero; otherwise the event passes straight
        // through.
        if (startData.getFloat1() != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://当手指接触到屏幕时  
                    // Clearing any running fade lets a new gesture start from a settled state.
                    tabSelectLayout.clearAnimation();
                    touchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_UP://当手指离开屏幕时
                    int y = (int) event.getY();
                    // When the finger lifts above its starting point (an upward swipe) and the
                    // panel is visible, it fades from opaque to transparent over two seconds and
                    // is hidden when the fade ends.
                    if (y < touchY && tabSelectLayout.getVisibility() == View.VISIBLE) {
                        AlphaAnimation animation = new AlphaAnimation(1, 0); //AlphaAnimation 控制view的透明度
                        animation.setDuration(2000);  //设置时长 2秒
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tabSelectLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        tabSelectLayout.startAnimation(animation);
                    } else if (y > touchY && tabSelectLayout.getVisibility() == View.GONE) {
                        AlphaAnimation animation = new AlphaAnimation(0, 1); //AlphaAnimation 控制view的透明度
                        animation.setDuration(2000);  //设置时长 2秒
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tabSelectLayout.setVisibility(View.GONE);
                                rippleLayout.startRippleAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        tabSelectLayout.startAnimation(animation);
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
