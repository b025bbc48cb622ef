package com.cj.yun.yunyang;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.MenuPagerAdapter2;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests share: a signed-in member, the home opened at a tab, waiting for the stand-in's replies, the texts a screen shows. */
public final class Screens {

    /** The member the seeds (stubs/cms/seed) know. */
    public static final String MEMBER_ID = "10086";

    private Screens() {
    }

    public static void signIn() {
        signIn(MEMBER_ID, "江城读者");
    }

    /** Another member of the seeds. */
    public static void signIn(String memberId, String nickname) {
        AccountEntity account = new AccountEntity();
        account.setMemberid(memberId);
        account.setNickname(nickname);
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), account);
    }

    /** Signs the seeds' member in as a user does where the caller asked for it: the one-key page's 密码登录, its account and password. */
    public static void signInWithPassword(Activity caller) {
        LoginAuthActivity oneKey = Robolectric.buildActivity(LoginAuthActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        tap(oneKey.getWindow().getDecorView(), "密码登录");
        LoginCloudActivity login = Robolectric.buildActivity(LoginCloudActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13872600001");
        ((EditText) login.findViewById(R.id.login_password)).setText("yunyang2026");
        login.findViewById(R.id.login_button).performClick();
    }

    /** Starts the home, on a fresh start (the app's own site, 云阳), and taps a first-level menu. */
    public static HomeAppFiveActivity openMenu(int menu) {
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        ViewGroup nav = home.findViewById(R.id.home_nav);
        until("the menus", () -> nav.getChildCount() == 5);
        nav.getChildAt(menu).performClick();
        return home;
    }

    /** Starts the home as openMenu does, then taps one of the menu's tabs. */
    public static HomeAppFiveActivity openTab(int menu, int tab) {
        HomeAppFiveActivity home = openMenu(menu);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_indicator)).getChildAt(0)).getChildAt(tab).performClick();
        return home;
    }

    /** The view of one of the home's tabs, once its page is made. */
    public static View tabView(HomeAppFiveActivity home, int tab) {
        ViewPager pager = home.findViewById(R.id.home_pager);
        Fragment page = ((MenuPagerAdapter2) pager.getAdapter()).getItem(tab);
        until("the tab", () -> page.getView() != null);
        return page.getView();
    }

    /** Runs the main looper (and its delayed tasks, 20 ms at a time) until the condition holds; fails after 10 seconds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the visible TextViews in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Taps the visible text in a view tree, as a user does: the first of it and its parents that answers taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("nothing to tap at " + text);
        }
        tap(view);
    }

    /** Taps a view as a user does: the first of it and its parents that answers taps. */
    public static void tap(View view) {
        View tapped = view;
        while (tapped != null && !tapped.isClickable()) {
            tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null;
        }
        if (tapped == null) {
            fail("nothing to tap at " + view);
        }
        tapped.performClick();
    }

    /** A finger pulls a list up from its middle, through the window, as at its end to load more. */
    public static void pullUp(Activity page, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + list.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
