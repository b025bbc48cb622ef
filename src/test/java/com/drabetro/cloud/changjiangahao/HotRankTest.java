package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.entities.AccountEntity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The accounts' popularity ranking, from the 长江号 tab: a member likes an account it follows (two votes) and its
 * button turns to canvassing, for that member only; another member's like, past 点赞需要先订阅, follows the account too.
 */
@RunWith(RobolectricTestRunner.class)
public class HotRankTest {

    /**
     * Returns the ranking row whose texts include the account, after waiting for the account to be
     * listed. Only rows laid out as children are scanned, so an account scrolled out of view fails
     * as "not ranked".
     */
    private static View rowOf(HotRankListActivity page, String account) {
        ViewGroup ranking = page.findViewById(R.id.recycler_rank);
        Screens.until("the ranking", () -> Screens.texts(ranking).contains(account));
        for (int i = 0; i < ranking.getChildCount(); i++) {
            if (Screens.texts(ranking.getChildAt(i)).contains(account)) {
                return ranking.getChildAt(i);
            }
        }
        throw new AssertionError(account + " not ranked");
    }

    @Test
    public void likingAFollowedAccountAddsTwoVotesOnce() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        HomeAppFiveActivity home = Screens.openTab(3, 3);
        View tab = Screens.tabView(home, 3);
        Screens.until("the header", () -> tab.findViewById(R.id.pop_more).isShown());
        tab.findViewById(R.id.pop_more).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HotRankListActivity.class.getName(), next.getComponent().getClassName());

        // The page is built from the intent that the header's pop_more click started, so it opens
        // with whatever extras the home passes.
        TextView like = find(rowOf(Robolectric.buildActivity(HotRankListActivity.class, next).setup().get(), "云阳交通"), "点赞");
        like.performClick();
        Screens.until("the like counted", () -> cms.find("cjh_hot", "hotid", "2").getIntValue("hotnum") == 98);
        assertEquals("拉票", like.getText().toString());
        // seen again by the member, liked; by another member, not yet
        assertNotNull(find(rowOf(Robolectric.buildActivity(HotRankListActivity.class).setup().get(), "云阳交通"), "拉票"));
        // Replaces the signed-in account with member 10231, who does not follow 云阳交通. Every page
        // built after this sees the other member.
        AccountEntity other = new AccountEntity();
        other.setMemberid("10231");
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), other);
        TextView otherLike = find(rowOf(Robolectric.buildActivity(HotRankListActivity.class).setup().get(), "云阳交通"), "点赞");
        // who doesn't follow it is told a like follows it: on 继续 the like counts, and on the next load 拉票 shares
        otherLike.performClick();
        // Only after 继续 on the follow-first dialog is the like expected to count.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        Screens.until("the other like counted", () -> cms.find("cjh_hot", "hotid", "2").getIntValue("hotnum") == 100);
        find(rowOf(Robolectric.buildActivity(HotRankListActivity.class).setup().get(), "云阳交通"), "拉票").performClick();
        // 拉票 is expected to open a share dialog that offers 朋友圈.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("朋友圈"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. Returns
     * null when there is none, so a caller that chains performClick fails with a
     * NullPointerException.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
