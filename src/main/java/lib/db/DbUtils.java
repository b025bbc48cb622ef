package lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 建表工具：表不存在时执行建表语句
 */
public class DbUtils {

    public static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?", new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public static void createTable(SQLiteDatabase db, String sql, String table) {
        if (!tableExists(db, table)) {
            db.execSQL(sql);
        }
    }
}
