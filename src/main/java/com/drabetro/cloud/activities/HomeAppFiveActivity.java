package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.MenuPagerAdapter2;
import app.comment.DialogHelper;

import com.alibaba.fastjson.JSON;
import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.EBMenuEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.fragments.MineFragment;
import com.drabetro.cloud.fragments.menu.MenuVisitListener;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The home: the site's first-level menus (menu/list) along the bottom; the chosen one's submenus as tabs over a pager,
 * each tab's fragment chosen by MenuPagerAdapter2 from its type and appid, and 我的 (MineFragment) at the end.
 * EBMenuEntity and the deep link's "outside_menuEntity" switch to a channel. The menus are kept in AppData; a
 * push that NotificationReceiver kept while the app was closed ("pushnotification") opens once the home starts.
 */
public class HomeAppFiveActivity extends BaseFragmentActivity implements MenuVisitListener {
    private final List<MenuEntity> menus = new ArrayList<>();
    private MenuPagerAdapter2 adapter;
    private ViewPager pager;
    private TabPageIndicator indicator;
    private LinearLayout nav;
    private View mine;
    private TextView title;
    private OpenCmsClient request;
    private MenuChildEntity outsideMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        outsideMenu = (MenuChildEntity) getIntent().getSerializableExtra("outside_menuEntity");
        // The method name given here must match switchMenu. onDestroy unregisters it.
        EventBus.getDefault().register(this, "switchMenu", EBMenuEntity.class);
    }

    @Override
    protected void initView() {
        title = findView(R.id.home_title);
        pager = findView(R.id.home_pager);
        indicator = findView(R.id.home_indicator);
        nav = findView(R.id.home_nav);
        mine = findView(R.id.home_mine);
        // The indicator is bound before the pager has an adapter. selectMenu calls
        // notifyDataSetChanged after each adapter it sets.
        indicator.setViewPager(pager);
    }

    @Override
    protected void afterViewInit() {
        request = CTMediaCloudRequest.getInstance().requestMenuList(SplashMenuEntity.class, new CmsSubscriber<SplashMenuEntity>(this) {
            @Override
            public void onSuccess(SplashMenuEntity data) {
                AppData.getInstance().setSplashMenuEntity(HomeAppFiveActivity.this, data);
                // With no data or no menus, only 我的 is shown and no menu is selected.
                showMenus(data == null || data.getMenu() == null ? new ArrayList<MenuEntity>() : data.getMenu());
                AppData.getInstance().setUpdateAppEntity(HomeAppFiveActivity.this, data == null ? null : data.getUpdate());
                // Runs after setUpdateAppEntity, so the check sees this response's update.
                DialogHelper.checkAndShowUpdate(HomeAppFiveActivity.this);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        // Runs at start without waiting for the menu list.
        openKeptPush();
    }

    /** The push NotificationReceiver kept when it started the app: opened once. */
    private void openKeptPush() {
        String kept = XmlUtils.getInstance(this).getKeyStringValue("pushnotification", "");
        if (!kept.isEmpty()) {
            // Cleared before it is parsed and opened, so the kept push opens once even if opening
            // it fails.
            XmlUtils.getInstance(this).saveKey("pushnotification", "");
            PushNotificationEntity push = FastJsonTools.createJsonBean(kept, PushNotificationEntity.class);
            push.setPageSource(getString(R.string.notification));
            ActivityUtils.startNewsDetailActivity(this, push);
        }
    }

    private void showMenus(List<MenuEntity> list) {
        menus.clear();
        menus.addAll(list);
        nav.removeAllViews();
        for (final MenuEntity menu : menus) {
            TextView item = new TextView(this);
            item.setText(menu.getName());
            item.setGravity(android.view.Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMenu(menu);
                }
            });
            nav.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        TextView mineItem = new TextView(this);
        mineItem.setText(R.string.mine);
        mineItem.setGravity(android.view.Gravity.CENTER);
        mineItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMine();
            }
        });
        // 我的 is always the last child, at index menus.size(), which selectMine relies on.
        nav.addView(mineItem, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        if (!menus.isEmpty()) {
            selectMenu(menus.get(0));
        }
        // Switches after the first menu has been selected, so the deep link's channel replaces the
        // default.
        if (outsideMenu != null) {
            switchMenu(new EBMenuEntity(0, outsideMenu));
        }
    }

    private void selectMenu(MenuEntity menu) {
        title.setText(menu.getName());
        for (int i = 0; i < nav.getChildCount(); i++) {
            // Menus are matched by identity, and the 我的 child is never selected here.
            nav.getChildAt(i).setSelected(i < menus.size() && menus.get(i) == menu);
        }
        showPager(true);
        // A menu without submenus becomes its own single tab, copied into a MenuChildEntity
        // through a JSON round trip.
        List<MenuChildEntity> children = menu.getSubmenu() != null && !menu.getSubmenu().isEmpty() ? menu.getSubmenu()
                : Collections.singletonList(JSON.parseObject(JSON.toJSONString(menu), MenuChildEntity.class));
        // Each selection builds a new adapter, so the tabs always reflect the chosen menu.
        adapter = new MenuPagerAdapter2(getSupportFragmentManager(), null, menu.getName(), this);
        adapter.setParentMenu(menu);
        adapter.replaceMenus(children);
        pager.setAdapter(adapter);
        indicator.notifyDataSetChanged();
        indicator.setCurrentItem(0);
    }

    /** 我的: the member's page in place of the menu's tabs. */
    private void selectMine() {
        title.setText(R.string.mine);
        for (int i = 0; i < nav.getChildCount(); i++) {
            nav.getChildAt(i).setSelected(i == menus.size());
        }
        showPager(false);
        // MineFragment is added once and kept across later switches between menus and 我的.
        if (getSupportFragmentManager().findFragmentById(R.id.home_mine) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_mine, new MineFragment()).commitAllowingStateLoss();
        }
    }

    private void showPager(boolean show) {
        indicator.setVisibility(show ? View.VISIBLE : View.GONE);
        pager.setVisibility(show ? View.VISIBLE : View.GONE);
        mine.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Shows the channel: under the first-level menu rootMenuId, else under whichever menu holds it. */
    public void switchMenu(EBMenuEntity event) {
        for (MenuEntity menu : menus) {
            // A rootMenuId of 0 matches any first-level menu. The first menu whose submenus hold
            // the channel id wins, and nothing changes when none does.
            if ((event.rootMenuId == 0 || menu.getMenuid() == event.rootMenuId) && menu.getSubmenu() != null) {
                for (int i = 0; i < menu.getSubmenu().size(); i++) {
                    if (menu.getSubmenu().get(i).getMenuid() == event.menu.getMenuid()) {
                        selectMenu(menu);
                        indicator.setCurrentItem(adapter.getMenus().indexOf(menu.getSubmenu().get(i)));
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MenuChildEntity menu = (MenuChildEntity) intent.getSerializableExtra("outside_menuEntity");
        if (menu != null) {
            // Before the menu list has loaded, menus is empty and this switch has no effect.
            switchMenu(new EBMenuEntity(0, menu));
        }
    }

    @Override
    public void changeViewByLink(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
        nav.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches a screen being destroyed.
        EventBus.getDefault().unregister(this);
        cancelApiRequest(request);
        super.onDestroy();
    }
}
