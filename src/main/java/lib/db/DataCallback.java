package lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cloud.data.db.annotation.DbColumn;
import cloud.data.db.annotation.DbTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体数据访问基类（DAO）：按 @DbTable/@DbColumn 把实体读写到 getOpenHelper() 打开的数据库。
 * 子类只需给出 DbOpenHelper。
 */
public abstract class DataCallback<T> {

    protected Context context;

    /** 最近一次操作的实体类型，deleteById 据此确定数据表 */
    private Class<?> entityClass;

    public DataCallback(Context context) {
        this.context = context;
    }

    public abstract DbOpenHelper getOpenHelper();

    protected SQLiteDatabase getDb() {
        return getOpenHelper().getWritableDatabase();
    }

    /** 清空以 keyId 命名的数据表 */
    public void deleteByKey(String keyId) {
        getDb().delete(keyId, null, null);
    }

    /** 按条件删除，条件可带或不带 where 关键字 */
    public void deleteWhere(Class<T> clazz, String where, String[] params) {
        getDb().delete(tableOf(clazz), stripWhere(where), params);
    }

    /** 删除与实体各列值都相同的记录 */
    public void remove(T data) {
        ContentValues values = toValues(data);
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (String key : values.keySet()) {
            if (where.length() > 0) where.append(" and ");
            Object value = values.get(key);
            if (value == null) {
                where.append(key).append(" is null");
            } else {
                where.append(key).append(" = ?");
                args.add(String.valueOf(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value));
            }
        }
        getDb().delete(tableOf(data.getClass()), where.length() == 0 ? null : where.toString(), args.toArray(new String[0]));
    }

    public long insert(T data) {
        return getDb().insert(tableOf(data.getClass()), null, toValues(data));
    }

    /** 持久化实体（新增一条记录） */
    public long save(T data) {
        return insert(data);
    }

    /** 按主键（自增 id）删除单条记录 */
    public void deleteById(int id) {
        if (entityClass == null) throw new IllegalStateException("no entity table known yet");
        getDb().delete(tableOf(entityClass), "rowid = ?", new String[]{String.valueOf(id)});
    }

    /** 执行查询并按列名填充实体；没有记录时返回 null */
    public List<T> query(String sql, String[] params, Class<T> clazz) throws Exception {
        entityClass = clazz;
        Cursor cursor = getDb().rawQuery(sql, params);
        try {
            List<T> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index < 0 || cursor.isNull(index)) continue;
                    setField(item, field, cursor, index);
                }
                list.add(item);
            }
            return list.isEmpty() ? null : list;
        } finally {
            cursor.close();
        }
    }

    private static String stripWhere(String where) {
        if (where == null) return null;
        String w = where.trim();
        if (w.regionMatches(true, 0, "where", 0, 5) && (w.length() == 5 || Character.isWhitespace(w.charAt(5)))) {
            w = w.substring(5).trim();
        }
        return w.isEmpty() ? null : w;
    }

    private String tableOf(Class<?> clazz) {
        entityClass = clazz;
        DbTable table = clazz.getAnnotation(DbTable.class);
        return table != null ? table.value() : clazz.getSimpleName();
    }

    private static String columnName(Field field) {
        DbColumn column = field.getAnnotation(DbColumn.class);
        return column == null || column.value().isEmpty() ? field.getName() : column.value();
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(DbColumn.class) == null || Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static ContentValues toValues(Object data) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(data.getClass())) {
                String name = columnName(field);
                Object value = field.get(data);
                if (value == null) values.putNull(name);
                else if (value instanceof Integer) values.put(name, (Integer) value);
                else if (value instanceof Long) values.put(name, (Long) value);
                else if (value instanceof Short) values.put(name, (Short) value);
                else if (value instanceof Double) values.put(name, (Double) value);
                else if (value instanceof Float) values.put(name, (Float) value);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof byte[]) values.put(name, (byte[]) value);
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void setField(Object item, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) field.set(item, cursor.getInt(index));
        else if (type == long.class || type == Long.class) field.set(item, cursor.getLong(index));
        else if (type == short.class || type == Short.class) field.set(item, cursor.getShort(index));
        else if (type == double.class || type == Double.class) field.set(item, cursor.getDouble(index));
        else if (type == float.class || type == Float.class) field.set(item, cursor.getFloat(index));
        else if (type == boolean.class || type == Boolean.class) field.set(item, cursor.getInt(index) != 0);
        else if (type == byte[].class) field.set(item, cursor.getBlob(index));
        else if (type == String.class) field.set(item, cursor.getString(index));
    }
}
