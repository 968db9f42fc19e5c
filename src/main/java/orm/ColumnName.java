/*
 * TableDbHelper's row proxy looks this name up with getColumnIndexOrThrow, so it must match a
 * column in the result.
 */
package orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The column a RowCursor getter reads from the current row.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ColumnName {
    String value();
}
