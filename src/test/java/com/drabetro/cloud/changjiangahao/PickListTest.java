package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangahao.activity.JCWPickListActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** An area's Changjianghao accounts, and following one (signed in; a guest is sent to sign in, and then follows as the member). */
@RunWith(RobolectricTestRunner.class)
public class PickListTest {

    /**
     * The appearance of 云阳文旅 is what marks the area's accounts as loaded. Any test using this
     * needs that account in the area's data.
     */
    private static ListView open(JCWPickListActivity page) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_platform_content)).getRefreshableView();
        Screens.until("the accounts", () -> Screens.texts(list).contains("云阳文旅"));
        return list;
    }

    /**
     * Clicks the follow indicator on every laid-out row naming the account. A row out of view is
     * not reached, and a name with no match clicks nothing.
     */
    private static void follow(ListView list, String account) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(account)) {
                list.getChildAt(i).findViewById(R.id.platform_indicator_state).performClick();
            }
        }
    }

    private static Intent category() {
        // The extras the page is opened with: area 500235 and the title under the key "tittle",
        // spelled as written here.
        return new Intent().putExtra("area_id", "500235").putExtra("tittle", "云阳");
    }

    @Test
    public void listsTheAreasAccountsAndFollowsOne() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        JCWPickListActivity page = Robolectric.buildActivity(JCWPickListActivity.class, category()).setup().get();
        ListView list = open(page);
        // 云阳交通 must not be listed, so the list holds the area's accounts rather than every
        // account.
        assertFalse(Screens.texts(list).contains("云阳交通"));
        follow(list, "云阳发布");
        Screens.until("followed", () -> Screens.texts(list).contains("已关注"));
        assertNotNull(cms.find("oa_subscriptions", "accountId", "201"));
    }

    @Test
    public void aGuestIsSentToSignInThenFollowsAsTheMember() throws IOException {
        CmsServer cms = CmsServer.start();
        // With no stored account the page acts for a guest.
        AccountUtils.clearAccount(RuntimeEnvironment.getApplication());
        JCWPickListActivity page = Robolectric.buildActivity(JCWPickListActivity.class, category()).setup().get();
        ListView list = open(page);
        follow(list, "云阳发布");
        // A guest's follow starts the sign-in page and stores nothing.
        assertEquals(LoginAuthActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(cms.find("oa_subscriptions", "accountId", "201"));

        // Signing in on the same page and following again stores the follow under the member's id.
        // The member is therefore read at click time, not when the page loads.
        Screens.signIn();
        follow(list, "云阳发布");
        Screens.until("followed", () -> Screens.texts(list).contains("已关注"));
        assertEquals(Screens.MEMBER_ID, cms.find("oa_subscriptions", "accountId", "201").getString("memberid"));
    }
}
