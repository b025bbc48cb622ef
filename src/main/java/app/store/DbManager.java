/*
 * Serializes database operations: every method is synchronized on the one shared DbManager and
 * forwards to the DataCallback passed in. Most methods print and swallow any exception, so callers
 * get no error signal; the query methods return null or false instead.
 */
package app.store;

import android.content.Context;

import lib.db.DataCallback;

import java.util.List;

/**
 * 数据库操作类
 *
 */
public class DbManager {

    public static DbManager instance;

    /**
     * 获取实例（单例）
     */
    public synchronized static DbManager getInstance(Context c) {
        Context context = c.getApplicationContext();
        if (instance == null)
            synchronized (context) {
                if (instance == null)
                    instance = new DbManager();
            }
        return instance;
    }

    /**
     * 根据主键删除单条数据
     *
     * @param keyId
     */
    public synchronized <T> void deleteByKey(DataCallback<T> dbHelper, String keyId) {
        // Unlike the other operations, this one does not catch exceptions from the helper; they
        // propagate to the caller.
        dbHelper.deleteByKey(keyId);
    }

    /**
     *
     * @param clazz
     * @param condition 条件sql
     * @param params 值
     */
    public synchronized <T> void deleteWhere(DataCallback<T> dbHelper, Class<T> clazz,String condition,String[] params) {
        try {
            dbHelper.deleteWhere(clazz, condition, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized <T> void removeItem(DataCallback<T> dbHelper, T data) {
        try {
            dbHelper.remove(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized <T> void insertItem(DataCallback<T> dbHelper, T data) {
        try {
            dbHelper.insert(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param id 表的主键
     */
    public synchronized <T> void deleteById(DataCallback<T> dbHelper, int id) {
        try {
            dbHelper.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param clazz the entity class
     * @param where the WHERE string for query
     * @param params the parameter list for the WHERE string
     */
    public synchronized <T> boolean existsWhere(DataCallback<T> dbHelper, Class<T> clazz, String tableName, String where, String[] params) {
        try {
            // The where argument is appended after the table name as given, so it must start with
            // WHERE (or be empty to match the whole table). params fill its ? placeholders.
            List<T> result = dbHelper.query("select * from " + tableName + " " + where,params,clazz);
            if (result != null) {
                return true;
            }
        } catch (Exception e) {}
        // Reached when the query returns null or throws; a thrown exception is dropped without
        // logging.
        return false;
    }
    /**
     *
     * @param clazz 实体对应的类.
     */
    public synchronized <T> List<T> queryWhere(DataCallback<T> dbHelper, Class<T> clazz, String tableName, String where, String[] params) {
        // Stays null if the query throws, so callers must handle null as well as an empty list.
        List<T> result = null;
        try {
            result = dbHelper.query("select * from "+tableName + " " +where, params, clazz);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 持久化数据
     *
     * @param data 实体对象
     */
    public synchronized <T> void saveItem(DataCallback<T> dbHelper, T data) {
        if (dbHelper != null && dbHelper != null) {
            try {
                dbHelper.save(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
