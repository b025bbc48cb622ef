/*
 * Tracks how long news items in a list or recycler view have been on screen, using each NewItem's
 * exposure start time and exposed flag. One set of calls stamps a start time on visible items that
 * have none. Other calls mark items exposed once they have a start time: either at once while
 * visible, or after they leave the visible range at least 500 ms after the stamp. The three
 * isSpecial methods always return false.
 */
package app.comment;

import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import java.util.List;

public class NewsExposureUtil {

    /**
     * 可见区间内的 item 记录开始曝光时间，区间外停留满 500ms 的 item 标记为已曝光
     */
    public static void recordExposure(List<NewItem> newItems, int first, int last) {
        // first and last are inclusive indices into newItems. The whole call is skipped if last is
        // past the end or first is negative.
        if (newItems == null || newItems.size() <= last || first < 0) {
            return;
        }
        for (int i = first; i <= last; i++) {
            NewItem item = newItems.get(i);
            if (!item.isExplosured() && item.getExplosureTime() == 0) {
                item.setExplosureTime(System.currentTimeMillis());
            }
        }
        for (int i = 0; i < newItems.size(); i++) {
            // Example: an item stamped at 1000 ms and checked off screen at 1600 ms is marked
            // exposed. One checked at 1300 ms keeps its stamp and is looked at again on the next
            // call.
            if (i < first || i > last) {
                NewItem item = newItems.get(i);
                if (!item.isExplosured() && (item.getExplosureTime() > 0 && System.currentTimeMillis() - item.getExplosureTime() >= 500)) {
                    item.setExplosured(true);
                }
            }
        }
    }

    public static void markListViewExposed(List<NewItem> newItems, ListView mListView) {
        if (newItems == null || mListView == null || newItems.size() == 0) {
            return;
        }
        // ListView positions count header views, so subtracting the header count turns them into
        // indices of newItems. A negative end index leaves the loop empty.
        int begin = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        begin = begin < 0 ? 0 : begin;
        int last = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();

        for (int i = begin; i <= last; i++) {
            if (i >= newItems.size()) {
                break;
            }
            NewItem item = newItems.get(i);
            if (!item.isExplosured() && item.getExplosureTime() > 0) {
                item.setExplosured(true);
            }
        }
    }

    public static void markRecyclerExposed(List<NewItem> newItems, RecyclerViewWithHeaderFooter mListView) {
        if (newItems == null || mListView == null || newItems.size() == 0) {
            return;
        }
        // The cast requires a LinearLayoutManager. With nothing visible the first position is -1,
        // which is clamped to 0, and the last position of -1 skips the loop.
        int begin = ((LinearLayoutManager) mListView.getLayoutManager()).findFirstVisibleItemPosition();
        begin = begin < 0 ? 0 : begin;
        int last = ((LinearLayoutManager) mListView.getLayoutManager()).findLastVisibleItemPosition();

        for (int i = begin; i <= last; i++) {
            if (i >= newItems.size()) {
                break;
            }
            NewItem item = newItems.get(i);
            if (!item.isExplosured() && item.getExplosureTime() > 0) {
                item.setExplosured(true);
            }
        }
    }

    public static void recordRecyclerExposureTime(List<NewItem> newItems, RecyclerViewWithHeaderFooter mListView) {
        if (newItems == null || mListView == null || newItems.size() == 0) {
            return;
        }
        int begin = ((LinearLayoutManager) mListView.getLayoutManager()).findFirstVisibleItemPosition();
        begin = begin < 0 ? 0 : begin;
        int last = ((LinearLayoutManager) mListView.getLayoutManager()).findLastVisibleItemPosition();

        for (int i = begin; i <= last; i++) {
            if (i >= newItems.size()) {
                break;
            }
            NewItem item = newItems.get(i);
            // Only the first sighting is stamped, so repeated scroll callbacks keep the original
            // start time.
            if (!item.isExplosured() && item.getExplosureTime() == 0) {
                item.setExplosureTime(System.currentTimeMillis());
            }
        }
    }

    public static boolean isSpecialItem(NewItem newItem) {
        return false;
    }

    public static boolean isSpecialNewsItem(NewItem newItem) {
        return false;
    }

    public static boolean isSpecialMenu(MenuChildEntity entity) {
        return false;
    }
}
