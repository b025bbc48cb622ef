package com.drabetro.cloud.officialaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformHomeActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

import cms.CmsServer;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

/** The official-account platform, from the 长江号 tab: its home (accounts, Q&A, contents, my subscriptions) and the member's own questions. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHomeActivityTest {

    private static PlatformHomeActivity open() {
        return Robolectric.buildActivity(PlatformHomeActivity.class).setup().get();
    }

    /**
     * The host container holds the current tab's content.
     */
    private static View page(Activity activity) {
        return activity.findViewById(R.id.poa_host_container);
    }

    /** Taps one of the platform's tabs: 0 首页, 1 已回答, 2 待回答. */
    static void tab(PlatformHomeActivity platform, int index) {
        ((ViewGroup) platform.findViewById(R.id.platform_home_tabs)).getChildAt(index).performClick();
    }

    /** The platform, opened by the 长江号 tab's 更多. */
    static PlatformHomeActivity openFromTheTab() {
        HomeAppFiveActivity home = Screens.openTab(3, 3);
        View tab = Screens.tabView(home, 3);
        // 更多 is clicked only once it is shown, after the tab's header has loaded.
        Screens.until("the header", () -> tab.findViewById(R.id.platform_home_more).isShown());
        tab.findViewById(R.id.platform_home_more).performClick();
        // Robolectric records started activities without running them, so the platform is built
        // from the recorded intent and keeps whatever extras the tab put in it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PlatformHomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PlatformHomeActivity.class, next).setup().get();
    }

    @Test
    public void reachedFromTheTabWithAccountsQuestionsAndContents() {
        PlatformHomeActivity platform = openFromTheTab();
        // The home's list exists only once its view is created.
        Screens.until("the platform's home", () -> platform.findViewById(R.id.public_platform) != null);
        RecyclerView list = ((PullToRefreshRecyclerView) platform.findViewById(R.id.public_platform)).getRefreshableView();
        Screens.until("its contents", () -> {
            // Scrolling to the last item lays out the contents at the bottom, since the
            // RecyclerView binds only rows in view.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screens.texts(list).contains("云阳交通：G348线部分路段夜间施工提示");
        });
        // Back at the top are the questions and the recommended accounts.
        list.scrollToPosition(0);
        Screens.until("its questions and accounts", () -> Screens.texts(list).containsAll(List.of("龙缸景区冬季还开放玻璃廊桥吗？", "推荐关注", "云阳文旅")));
        // An unanswered question stays off the home's Q&A.
        assertFalse(Screens.texts(list).contains("北滨路夜间施工到几点结束？"));
        platform.findViewById(R.id.my_subscription_ll).performClick();
        assertEquals(MySubscriptionActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mySubscriptionsListTheAccountsFollowed() {
        Screens.signIn();
        MySubscriptionActivity mine = Robolectric.buildActivity(MySubscriptionActivity.class).setup().get();
        // The subscriptions list is the container's first child.
        ListView list = (ListView) ((ViewGroup) page(mine)).getChildAt(0);
        Screens.until("the accounts followed", () -> Screens.texts(list).contains("云阳交通"));
        assertFalse(Screens.texts(list).contains("云阳发布"));
        // Position 0 is the first account followed, and its id must travel as the accountid extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(PublicPlatformDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("accountid"));
    }

    @Test
    public void myAnsweredAndUnansweredQuestionsAndDeletingOne() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        PlatformHomeActivity platform = open();
        tab(platform, 1);
        Screens.until("my answered questions", () -> Screens.texts(page(platform)).contains("龙缸景区冬季还开放玻璃廊桥吗？"));
        List<String> answered = Screens.texts(page(platform));
        assertTrue(answered.toString(), answered.contains("冬季正常开放，雨雪天气暂停。"));
        assertFalse(answered.contains("滨江公园的夜间照明什么时候修好？"));

        tab(platform, 2);
        // The list exists only once tab 2's view is created.
        Screens.until("the unanswered tab", () -> platform.findViewById(R.id.no_answer_listview) != null);
        ListView list = platform.findViewById(R.id.no_answer_listview);
        Screens.until("my unanswered question", () -> Screens.texts(list).contains("北滨路夜间施工到几点结束？"));
        assertFalse(Screens.texts(list).contains("龙缸景区冬季还开放玻璃廊桥吗？"));
        // Only laid-out rows are searched. 删除 sits in the row's swipe menu and is clicked without
        // a swipe, because button() finds hidden views too.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("北滨路夜间施工到几点结束？")) {
                button(list.getChildAt(i), "删除").performClick();
            }
        }
        Screens.until("deleted", () -> !Screens.texts(list).contains("北滨路夜间施工到几点结束？"));
        // The delete reached the server: oa_faqs no longer holds faqid 3005.
        assertNull(cms.find("oa_faqs", "faqid", "3005"));
    }

    @Test
    public void aGuestSignsInFromMyAnswers() {
        // With no account stored, 已回答 shows a sign-in button in place of questions.
        AccountUtils.clearAccount(RuntimeEnvironment.getApplication());
        PlatformHomeActivity platform = open();
        tab(platform, 1);
        Screens.until("the answered tab", () -> platform.findViewById(R.id.platform_login_in) != null);
        platform.findViewById(R.id.platform_login_in).performClick();
        // The sign-in screen is only recorded, never run, so the sign-in and its event are done by
        // hand below.
        assertEquals(LoginAuthActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());

        Screens.signIn();
        // This is posted in place of a finished sign-in, and the answered tab reloads on it.
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.PLATFORMHOMEMYQA, true));
        Screens.until("my answered questions", () -> Screens.texts(page(platform)).contains("冬季正常开放，雨雪天气暂停。"));
    }

    /** The text button in a view tree, shown or not (a row's swipe menu). */
    private static TextView button(View view, String text) {
        // contentEquals compares characters, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The search is depth first and the first match wins. A view that is no ViewGroup ends the
        // loop at once, and no match returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
