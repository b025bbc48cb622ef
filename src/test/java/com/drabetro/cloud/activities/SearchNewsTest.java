package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.Arrays;

/** The news search shows above the news the 长江号 accounts named with the keyword; a tap on one opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsTest {

    @Test
    public void showsTheAccountsNamedWithTheKeywordAndOpensOne() throws IOException {
        CmsServer.start();
        FiveSearchNewsActivity page = Robolectric.buildActivity(FiveSearchNewsActivity.class).setup().get();
        EditText search = page.findViewById(R.id.search_edit);
        search.setText("交通");
        // onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's search key
        // does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup accounts = page.findViewById(R.id.recycler_platform);
        // Wait until the list is both shown and filled, because it stays hidden until the accounts
        // come back.
        Screens.until("the accounts found", () -> accounts.isShown() && accounts.getChildCount() > 0);
        // Only one account has the keyword in its name.
        assertEquals(Arrays.asList("云阳交通"), Screens.texts(accounts));

        accounts.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PublicPlatformDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The account is passed as the string "202", not as a number.
        assertEquals("202", opened.getStringExtra("accountid"));
    }
}
