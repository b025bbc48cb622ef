package com.drabetro.cloud.cjy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.task.learn.SelectUnitActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Choosing the member's work unit: the CMS's units; confirming joins the checked one and keeps its name. */
@RunWith(RobolectricTestRunner.class)
public class SelectUnitTest {

    @Test
    public void joinsTheCheckedUnit() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        SelectUnitActivity page = Robolectric.buildActivity(SelectUnitActivity.class).setup().get();
        ViewGroup rows = page.findViewById(R.id.recyclerView);
        Screens.until("the units", () -> Screens.texts(rows).contains("云阳县人民医院"));
        // Nothing is checked yet, so there is nothing to confirm.
        assertFalse(page.findViewById(R.id.confirmBtn).isEnabled());
        // Only the drawn rows are children, so the unit must be among them.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains("云阳县教育委员会")) {
                rows.getChildAt(i).performClick();
            }
        }
        assertTrue(page.findViewById(R.id.confirmBtn).isEnabled());
        page.findViewById(R.id.confirmBtn).performClick();
        Screens.until("joined", page::isFinishing);
        // Joining 云阳县教育委员会 stores unit 2 for the member.
        assertEquals("2", cms.find("member_units", "memberid", Screens.MEMBER_ID).getString("unitid"));
        // The unit's name is also kept on the device.
        assertEquals("云阳县教育委员会", AccountUtils.getAccountUnit(page));
    }

    @Test
    public void aUnitPickedInTheSearchStaysTheOnlyCheckedOneAfterClearing() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        SelectUnitActivity page = Robolectric.buildActivity(SelectUnitActivity.class).setup().get();
        ViewGroup rows = page.findViewById(R.id.recyclerView);
        Screens.until("the units", () -> Screens.texts(rows).contains("云阳县人民医院"));
        // A first pick in the full list, which the search's pick must replace.
        Screens.tap(rows, "云阳县人民医院");
        EditText search = page.findViewById(R.id.searchEditText);
        search.setText("教育");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is done once the hospital has left the list.
        Screens.until("the units found", () -> !Screens.texts(rows).contains("云阳县人民医院"));
        Screens.tap(rows, "云阳县教育委员会");
        // Clearing brings back the full list; the earlier pick must not come back checked with it.
        page.findViewById(R.id.searchClearView).performClick();
        Screens.until("all the units", () -> Screens.texts(rows).contains("云阳县人民医院"));
        int checked = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The icon is the check mark, visible on checked rows only.
            checked += rows.getChildAt(i).findViewById(R.id.icon).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, checked);
        page.findViewById(R.id.confirmBtn).performClick();
        Screens.until("joined", page::isFinishing);
        // The confirmed unit is the one picked in the search.
        assertEquals("2", cms.find("member_units", "memberid", Screens.MEMBER_ID).getString("unitid"));
    }
}
