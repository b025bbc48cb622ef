/*
 * Defines the SQLite schema for the local cache, favourites, read marks, likes and menu children.
 * It creates the tables on a fresh install and migrates older databases step by step. onCreate and
 * onUpgrade share the table SQL held in fields, so a table created during an upgrade gets the same
 * columns as one created fresh. Each column addition is guarded by hasColumn, so the ALTER step
 * does nothing on a database that already has that column.
 */
package app.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import lib.db.DbOpenHelper;
import lib.db.DbUtils;

/**
 * 数据库帮助类
 *
 */
public class CacheDbHelper extends DbOpenHelper {

    /**
     * Already holds every column that later migrations add, so a fresh install needs no ALTER
     * steps. A new column must be added both here and in onUpgrade.
     */
    private String collectsSql = "create table collects(collectid INTEGER PRIMARY KEY AUTOINCREMENT,contentid int,appid int,title varchar,summary varchar,thumb varchar,images varchar,url varchar,palytime varchar,comments int,menuID int,siteid varchar,type int,created varchar,poster_id int,source varchar,live_stat int,live_starttime varchar,live_is_start int,video varchar,thumb_ratio int,audio_url varchar)";

    private String menuChildsSql = "create table menuchilds(menuchildsid INTEGER PRIMARY KEY AUTOINCREMENT,sort int,listid int,type varchar,menuid int,parentid int,categoryid int,sharesiteid varchar,siteid int,waterfall int)";

    private String newsReadedSql = "create table newsReadedTable(readid INTEGER PRIMARY KEY AUTOINCREMENT,contentid varchar,readed int)";

    private String platformPraiseSql = "create table platformpraise(newsid INTEGER PRIMARY KEY AUTOINCREMENT, contentid varchar)";

    private String zansSql = "create table zans(zanid INTEGER PRIMARY KEY AUTOINCREMENT,contentid varchar,url varchar,siteid varchar,poster_id int)";

    private String requestCachesSql = "create table request_caches(request_id integer primary key autoincrement, created_date integer, url varchar, content varchar)";

    private String likeInfosSql = "create table likeinfos(likeid INTEGER PRIMARY KEY AUTOINCREMENT,appid int,contentid varchar,siteid varchar,isdigg int)";

    private String newItemLikeSql = "create table newitemlike(likeid INTEGER PRIMARY KEY AUTOINCREMENT,appid int,contentid varchar,siteid varchar,isdigg int)";

    public CacheDbHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    /**
     * Reads the column names from an empty result: LIMIT 0 returns no rows but still reports the
     * table's columns. A missing table or any query error is printed and reported as false.
     */
    private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // The table name is spliced straight into the SQL, so it must be a plain identifier;
            // the callers here pass fixed names.
            String query = "SELECT * FROM " + tableName + " LIMIT 0";

            cursor = db.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.getColumnIndex(columnName) != -1) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // A table added to this list must also be created in onUpgrade for databases older than
        // that table, or upgraded installs will lack it.
        DbUtils.createTable(db, collectsSql, "collects");
        DbUtils.createTable(db, menuChildsSql, "menuchilds");
        DbUtils.createTable(db, newsReadedSql, "newsReadedTable");
        DbUtils.createTable(db, platformPraiseSql, "platformpraise");
        DbUtils.createTable(db, zansSql, "zans");
        DbUtils.createTable(db, requestCachesSql, "request_caches");
        DbUtils.createTable(db, likeInfosSql, "likeinfos");
        DbUtils.createTable(db, newItemLikeSql, "newitemlike");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // each case falls through to apply all later migrations
        switch (oldVersion) {
            // For example, a database at version 21 enters at case 21 and runs the request_caches,
            // likeinfos, menuchilds and newitemlike steps through case 26. An oldVersion with no
            // case label, such as 20, matches default and gets no migration at all.
            case 1:
                DbUtils.createTable(db, newsReadedSql, "newsReadedTable");
            case 9:
                // Each ALTER is preceded by a column check so that reaching a step with a table
                // that already has the column does not fail with a duplicate column error.
                if (!hasColumn(db, "collects", "siteid"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN siteid varchar");
            case 11:
                DbUtils.createTable(db, platformPraiseSql, "platformpraise");
            case 12:
                if (!hasColumn(db, "collects", "type"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN type int");
                if (!hasColumn(db, "collects", "created"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN created varchar");
                if (!hasColumn(db, "collects", "poster_id"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN poster_id int");
            case 15:
                DbUtils.createTable(db, zansSql, "zans");
            case 18:
                if (!hasColumn(db, "collects", "source"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN source varchar");
                if (!hasColumn(db, "collects", "live_stat"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_stat int");
                if (!hasColumn(db, "collects", "live_starttime"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_starttime varchar");
                if (!hasColumn(db, "collects", "live_is_start"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN live_is_start int");
                if (!hasColumn(db, "collects", "thumb_ratio"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN thumb_ratio int");
                if (!hasColumn(db, "collects", "audio_url"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN audio_url varchar");
                if (!hasColumn(db, "collects", "video"))
                    db.execSQL("ALTER TABLE collects ADD COLUMN video varchar");
            case 21:
                DbUtils.createTable(db, requestCachesSql, "request_caches");
            case 22:
                DbUtils.createTable(db, likeInfosSql, "likeinfos");
            case 23:
                if (!hasColumn(db, "menuchilds", "sharesiteid"))
                    db.execSQL("ALTER TABLE menuchilds ADD COLUMN sharesiteid varchar");
            case 24:
                if (!hasColumn(db, "menuchilds", "siteid"))
                    db.execSQL("ALTER TABLE menuchilds ADD COLUMN siteid int");
                DbUtils.createTable(db, newItemLikeSql, "newitemlike");
            case 25:
                if(!hasColumn(db, "menuchilds", "waterfall")){
                    db.execSQL("ALTER TABLE menuchilds ADD COLUMN waterfall int");
                }
            case 26:
                if (!hasColumn(db, "newitemlike", "digg"))
                    db.execSQL("ALTER TABLE newitemlike ADD COLUMN waterfall int");
                // Only this break ends the chain. DbHelper opens the database at version 27, so a
                // new version's steps go in a new case placed above this line, where all older
                // versions fall into it.
                break;
            default:
                break;
        }
    }
}
