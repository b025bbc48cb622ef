/*
 * Gives the data-access base class one lazily created CacheDbHelper for the androidinject_db
 * database at schema version 27, reused for later calls.
 */
package app.store;

import android.content.Context;

import lib.db.DataCallback;
import lib.db.DbOpenHelper;

/**
 * 数据库帮助类
 */
public class DbHelper<T> extends DataCallback<T> {

    private CacheDbHelper helper = null;

    public DbHelper(Context context) {
        super(context);
    }

    @Override
    public DbOpenHelper getOpenHelper() {
        if (helper == null)
            helper = new CacheDbHelper(context, "androidinject_db", 27);
        return helper;
    }

}
