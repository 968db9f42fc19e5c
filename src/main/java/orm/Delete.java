/*
 * TableDbHelper passes this value unchanged as the where clause of SQLiteDatabase.delete, with the
 * @Arg values bound as strings.
 */
package orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Deletes the rows matching the given where clause; its ? placeholders are bound to the @Arg
 * parameters in order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Delete {
    String value();
}
