// Stand-in for LiteOrm (com.litesuits.orm), an object store on SQLite: the part of its API the app calls.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One table per entity class, named after it, with a column per public field: numbers, booleans
 * and strings as they are, any other type as JSON. A @PrimaryKey field is the auto-increment key.
 */
public class LiteOrm {
    private static final Gson GSON = new Gson();
    private final SQLiteDatabase db;
    private final Map<Class<?>, Field> keys = new HashMap<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** Inserts the entity, or replaces the row with its key; a new key is written back. */
    public long save(Object entity) {
        Field key = table(entity.getClass());
        ContentValues values = values(entity, null);
        try {
            if (key != null && ((Number) key.get(entity)).longValue() == 0) {
                values.remove(quote(key.getName()));
            }
            long row = db.insertWithOnConflict(entity.getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (key != null && row > 0 && !values.containsKey(quote(key.getName()))) {
                key.set(entity, key.getType() == int.class ? (Object) (int) row : (Object) row);
            }
            return row;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the given columns of the entity's row. */
    public int update(Object entity, ColumnsValue columns, ConflictAlgorithm conflict) {
        Field key = table(entity.getClass());
        try {
            return db.updateWithOnConflict(entity.getClass().getSimpleName(), values(entity, columns.columns),
                    quote(key.getName()) + "=?", new String[]{String.valueOf(key.get(entity))}, conflict.ordinal());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        table(type);
        WhereBuilder where = builder.getWhereBuilder();
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(builder.isDistinct(), type.getSimpleName(), null, where.getWhere(), where.getArgs(),
                null, null, builder.getOrderBy(), builder.getLimit())) {
            while (cursor.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (!cursor.isNull(i)) {
                        field.set(item, read(cursor, i, field));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public long queryCount(QueryBuilder<?> builder) {
        table(builder.getQueryClass());
        WhereBuilder where = builder.getWhereBuilder();
        String sql = "SELECT COUNT(*) FROM " + builder.getQueryClass().getSimpleName()
                + (where.getWhere() == null ? "" : " WHERE " + where.getWhere());
        try (Cursor cursor = db.rawQuery(sql, where.getArgs())) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    public int delete(WhereBuilder where) {
        table(where.getTableClass());
        return db.delete(where.getTableClass().getSimpleName(), where.getWhere(), where.getArgs());
    }

    /** Creates the class's table if needed and returns its key field, or null. */
    private synchronized Field table(Class<?> type) {
        if (keys.containsKey(type)) {
            return keys.get(type);
        }
        Field key = null;
        StringBuilder sql = new StringBuilder();
        for (Field field : columns(type)) {
            Class<?> t = field.getType();
            sql.append(sql.length() == 0 ? "" : ",").append(quote(field.getName()))
                    .append(t == float.class || t == double.class ? " REAL" : t.isPrimitive() ? " INTEGER" : " TEXT");
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (" + sql + ")");
        keys.put(type, key);
        return key;
    }

    /**
     * Only public fields, inherited ones included, become columns here, each named as the field.
     * LiteOrm itself also maps non-public fields, so in this stub the private or protected fields
     * of an entity are neither stored nor read back.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field field : type.getFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT)) == 0) {
                list.add(field);
            }
        }
        return list;
    }

    private static ContentValues values(Object entity, String[] only) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                if (only != null && !Arrays.asList(only).contains(field.getName())) {
                    continue;
                }
                Object value = field.get(entity);
                Class<?> t = field.getType();
                String column = quote(field.getName());
                if (value == null) {
                    values.putNull(column);
                } else if (t == boolean.class) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (t.isPrimitive() || t == String.class) {
                    values.put(column, value.toString());
                } else {
                    values.put(column, GSON.toJson(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A column name as SQL, so that names like "group" work. */
    public static String quote(String column) {
        return '"' + column + '"';
    }

    private static Object read(Cursor cursor, int i, Field field) {
        Class<?> t = field.getType();
        if (t == String.class) {
            return cursor.getString(i);
        } else if (t == boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == int.class) {
            return cursor.getInt(i);
        } else if (t == long.class) {
            return cursor.getLong(i);
        } else if (t == double.class) {
            return cursor.getDouble(i);
        } else if (t == float.class) {
            return cursor.getFloat(i);
        }
        return GSON.fromJson(cursor.getString(i), field.getGenericType());
    }
}
