/*
 * TableDbHelper's insert handling puts each argument under this column name; runtime retention
 * lets its reflection read the annotation.
 */
package orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The column an @Insert parameter is written to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Column {
    String value();
}
