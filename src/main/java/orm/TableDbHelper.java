/*
 * Turns annotated interfaces into SQLite tables through dynamic proxies. For each call, table()
 * reads the method's annotations and runs a full-table query, a replacing insert or a delete.
 * rowCursor() wraps a query's cursor in a second proxy that maps next, close and the getters onto
 * it. Nothing is cached between calls.
 */
package orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Open helper whose tables are interfaces annotated with @Table: table(Class) returns a proxy that
 * runs their @Query, @Insert and @Delete methods, and a @Query returns a proxy of its RowCursor
 * interface that reads the @ColumnName getters from the current row.
 */
public abstract class TableDbHelper extends SQLiteOpenHelper {

    public TableDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Creates the table named by the interface's @Table, with one column or constraint definition
     * per entry, e.g. "package_name text not null".
     */
    protected void createTable(SQLiteDatabase db, Class<?> table, String... definitions) {
        // Example: "id integer" and compositeKey("a", "b") give "create table T (id integer,
        // primary key (a, b))", where T is the @Table value; the definitions go into the SQL
        // exactly as given.
        db.execSQL("create table " + tableName(table) + " (" + join(definitions) + ")");
    }

    /**
     * A table constraint for createTable making the given columns together the primary key.
     */
    protected String compositeKey(String... columns) {
        return "primary key (" + join(columns) + ")";
    }

    public <T> T getTable(Class<T> table) {
        return table(table);
    }

    protected <T> T table(final Class<T> table) {
        return proxy(table, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                String name = tableName(table);
                if (method.isAnnotationPresent(Query.class)) {
                    // Reads all columns and all rows in no set order; the cursor stays open inside
                    // the row proxy, and that proxy's close() must be called to release it.
                    Cursor cursor = getReadableDatabase().query(name, null, null, null, null, null, null);
                    return rowCursor(method.getReturnType(), cursor);
                }
                Annotation[][] annotations = method.getParameterAnnotations();
                if (method.isAnnotationPresent(Insert.class)) {
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < annotations.length; i++) {
                        // Every parameter needs @Column; without it, column is null and the put
                        // below throws.
                        Column column = find(annotations[i], Column.class);
                        // Only a null on an @Optional parameter is skipped; a null without
                        // @Optional reaches the put as a String null and stores NULL in that
                        // column.
                        if (args[i] == null && find(annotations[i], Optional.class) != null) {
                            continue;
                        }
                        if (args[i] instanceof Integer) {
                            values.put(column.value(), (Integer) args[i]);
                        } else {
                            // Any argument that is not an Integer is cast to String, so arguments
                            // of other types throw ClassCastException.
                            values.put(column.value(), (String) args[i]);
                        }
                    }
                    // CONFLICT_REPLACE first removes any row that clashes on a unique or primary
                    // key, so inserting an existing key again replaces its row.
                    getWritableDatabase().insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    return null;
                }
                if (method.isAnnotationPresent(Delete.class)) {
                    List<String> whereArgs = new ArrayList<>();
                    for (int i = 0; i < annotations.length; i++) {
                        if (find(annotations[i], Arg.class) != null) {
                            // Only @Arg parameters count, taken in declaration order and each
                            // turned into text; a null becomes the text "null", not NULL. Their
                            // number must match the ? placeholders in the clause.
                            whereArgs.add(String.valueOf(args[i]));
                        }
                    }
                    getWritableDatabase().delete(name, method.getAnnotation(Delete.class).value(),
                            whereArgs.toArray(new String[whereArgs.size()]));
                    return null;
                }
                throw new UnsupportedOperationException(method.toString());
            }
        });
    }

    /**
     * A getter reads the current row, so it works only after next() has returned true; a fresh
     * cursor sits before the first row.
     */
    private static Object rowCursor(Class<?> type, final Cursor cursor) {
        return proxy(type, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Matched by name alone, whatever parameters the method takes.
                if (method.getName().equals("next")) {
                    return cursor.moveToNext();
                }
                if (method.getName().equals("close")) {
                    cursor.close();
                    return null;
                }
                // A getter without @ColumnName throws NullPointerException here; a name the cursor
                // lacks throws IllegalArgumentException.
                int index = cursor.getColumnIndexOrThrow(method.getAnnotation(ColumnName.class).value());
                Class<?> returnType = method.getReturnType();
                if (returnType == boolean.class) {
                    // Example: with @Nullable, a NULL column gives true and a stored 0 gives
                    // false; without @Nullable, a stored 0 gives false and a stored 2 gives true.
                    return method.isAnnotationPresent(Nullable.class) ? cursor.isNull(index) : cursor.getInt(index) != 0;
                }
                if (returnType == int.class) {
                    return cursor.getInt(index);
                }
                return cursor.getString(index);
            }
        });
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // newProxyInstance accepts only interfaces, so every type passed here must be one.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
    }

    private static String tableName(Class<?> table) {
        return table.getAnnotation(Table.class).value();
    }

    private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                return type.cast(annotation);
            }
        }
        return null;
    }

    /**
     * Example: {"a", "b"} gives "a, b".
     */
    private static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
