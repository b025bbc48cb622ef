package com.drabetro.cloud.rongjun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.rongjun.code.RongJunCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** H1 the home's 政务 menu, tab 荣军: the tiles; a certified veteran's code tile opens the code. */
@RunWith(RobolectricTestRunner.class)
public class RongJunHomeTest {

    @Test
    public void certifiedVeteransCodeTileOpensTheCode() {
        Screens.signIn();
        HomeAppFiveActivity home = Screens.openTab(3, 5);
        View tab = Screens.tabView(home, 5);
        GridView tiles = tab.findViewById(R.id.gridView);
        Screens.until("the news tile", () -> Screens.texts(tiles).contains("业务办理"));
        assertEquals(List.of("查看荣军码", "扫一扫", "业务办理"), Screens.texts(tiles));

        Screens.until("the code page", () -> tiles.performItemClick(tiles.getChildAt(0), 0, 0)
                && shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(RongJunCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
