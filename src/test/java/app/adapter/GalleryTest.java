package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A picture set from the home's first tab: its pictures counted "1/N" under its title, the other sets at its end. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void opensAPictureSetFromTheHomeAndEndsWithTheOtherSets() throws Exception {
        HomeAppFiveActivity home = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        ViewPager tabs = home.findViewById(R.id.home_pager);
        // Waits until the set's title is drawn, because the list fills after the home loads.
        Screens.until("the picture set listed", () -> Screens.texts(tabs).contains("图说云阳：龙缸秋色"));
        RecyclerView list = tabs.findViewById(R.id.recyclerView);
        View row = null;
        // Only laid-out children are scanned, so the set's row must be on screen. The loop keeps
        // the last row whose texts match.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("图说云阳：龙缸秋色")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        // isAssignableFrom also accepts a subclass of DetailPicItemActivity as the started screen.
        assertTrue(DetailPicItemActivity.class.isAssignableFrom(Class.forName(open.getComponent().getClassName())));
        assertEquals("104", ((NewItem) open.getSerializableExtra("newItem")).getContentid());

        // Built from the captured intent so the page receives the same newItem extra.
        DetailPicItemActivity pictures = Robolectric.buildActivity(DetailPicItemActivity.class, open).setup().get();
        TextView count = pictures.findViewById(R.id.detailpic_count);
        Screens.until("the pictures", () -> "1/3".equals(count.getText().toString()));
        assertEquals("图说云阳：龙缸秋色", ((TextView) pictures.findViewById(R.id.detailpic_title)).getText().toString());

        ViewPager pager = pictures.findViewById(R.id.detailpic_pager);
        // The last page, at getCount() - 1, is the one that lists the other sets.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Screens.until("the other sets", () -> Screens.texts(pager).contains("图说云阳：张飞庙夜景"));
        // On that last page the top bar with the count is hidden.
        assertEquals(View.GONE, pictures.findViewById(R.id.detailpic_top).getVisibility());
    }
}
