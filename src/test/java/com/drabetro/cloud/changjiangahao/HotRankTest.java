package com.drabetro.cloud.changjiangahao;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The accounts' popularity ranking: liking a followed account adds two votes, and its button turns to canvassing. */
@RunWith(RobolectricTestRunner.class)
public class HotRankTest {

    @Test
    public void likingAFollowedAccountAddsTwoVotes() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        HotRankListActivity page = Robolectric.buildActivity(HotRankListActivity.class).setup().get();
        View ranking = page.findViewById(R.id.recycler_rank);
        Screens.until("the ranking", () -> Screens.texts(ranking).contains("云阳发布"));
        TextView like = likeButtonOf((ViewGroup) ranking, "云阳发布");
        like.performClick();
        Screens.until("the like counted", () -> cms.find("cjh_hot", "hotid", "1").getIntValue("hotnum") == 130);
        assertEquals("拉票", like.getText().toString());
    }

    private static TextView likeButtonOf(ViewGroup ranking, String account) {
        for (int i = 0; i < ranking.getChildCount(); i++) {
            View row = ranking.getChildAt(i);
            if (Screens.texts(row).contains(account)) {
                return find(row);
            }
        }
        throw new AssertionError(account + " not ranked");
    }

    private static TextView find(View view) {
        if (view instanceof TextView && "点赞".contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
