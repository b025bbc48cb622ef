package com.drabetro.cloud.rongjun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.rongjun.code.RongJunCertificationActivity;
import com.drabetro.cloud.rongjun.code.RongJunCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * H1 the home's 政务 menu, tab 荣军: the tiles; a certified veteran's code tile opens the code, the business tile its
 * news; a refused applicant's code tile shows the refusal's reason and leads to applying again.
 */
@RunWith(RobolectricTestRunner.class)
public class RongJunHomeTest {

    @Test
    public void certifiedVeteransCodeTileOpensTheCode() {
        Screens.signIn();
        HomeAppFiveActivity home = Screens.openTab(3, 5);
        View tab = Screens.tabView(home, 5);
        GridView tiles = tab.findViewById(R.id.gridView);
        // Tiles load asynchronously; waiting for the last tile keeps the full list check below
        // from seeing a partial grid.
        Screens.until("the news tile", () -> Screens.texts(tiles).contains("业务办理"));
        assertEquals(List.of("查看荣军码", "扫一扫", "业务办理"), Screens.texts(tiles));

        // The click is retried inside the poll until an activity start is recorded, so a click
        // before the tile is ready does not fail the test.
        Screens.until("the code page", () -> tiles.performItemClick(tiles.getChildAt(0), 0, 0)
                && shadowOf(home).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes this start, so the next check sees only the business
        // tile's.
        assertEquals(RongJunCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tiles.performItemClick(tiles.getChildAt(2), 2, 2);
        Intent business = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("应征青年体检须知", business.getStringExtra("title"));
    }

    @Test
    public void refusedApplicantSeesTheReasonAndAppliesAgain() {
        // A different member than signIn's, set directly; the test expects this member's
        // application to be refused.
        AccountEntity account = new AccountEntity();
        account.setMemberid("10087");
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), account);
        HomeAppFiveActivity home = Screens.openTab(3, 5);
        GridView tiles = Screens.tabView(home, 5).findViewById(R.id.gridView);
        Screens.until("the tiles", () -> Screens.texts(tiles).contains("业务办理"));

        // Retried like the code tile, until a dialog showing the refusal heading is up.
        Screens.until("the refusal", () -> tiles.performItemClick(tiles.getChildAt(0), 0, 0) && ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未通过原因"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).containsAll(List.of("未通过原因", "退役证照片不清晰，请重新拍摄上传")));
        dialog.findViewById(R.id.twoBtn).performClick();
        assertEquals(RongJunCertificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
