package app.comment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.format.DateUtils;

import app.store.DbHelper;
import app.store.DbManager;

import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.entities.RequestCacheEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The request cache drops the replies kept for over a week and keeps the newer ones. */
@RunWith(RobolectricTestRunner.class)
public class RequestCacheTest {

    @Test
    public void clearExpiredDropsRepliesOlderThanAWeek() {
        Context context = RuntimeEnvironment.getApplication();
        DbHelper<RequestCacheEntity> db = new DbHelper<>(context);
        // Eight days old against one day old, so the week limit falls between the two entries.
        DbManager.getInstance(context).saveItem(db, entry("menu/list", System.currentTimeMillis() - 8 * DateUtils.DAY_IN_MILLIS));
        DbManager.getInstance(context).saveItem(db, entry("news/list", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
        // init comes before clearExpired.
        RequestCache.getInstance().init(context);
        RequestCache.getInstance().clearExpired();
        // The test waits, because the drop may finish after clearExpired returns, until exactly
        // one row is left.
        Screens.until("the old reply dropped", () -> kept(context, db).size() == 1);
        assertEquals("news/list", kept(context, db).get(0).getUrl());
    }

    private static RequestCacheEntity entry(String url, long created) {
        RequestCacheEntity entity = new RequestCacheEntity();
        entity.setUrl(url);
        entity.setContent("{}");
        entity.setCreated_date(created);
        return entity;
    }

    private static List<RequestCacheEntity> kept(Context context, DbHelper<RequestCacheEntity> db) {
        // An empty where clause with no arguments reads every row of request_caches.
        return DbManager.getInstance(context).queryWhere(db, RequestCacheEntity.class, "request_caches", "", new String[]{});
    }
}
