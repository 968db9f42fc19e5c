/*
 * Typed row reader over non_activities that gives each row's package and class name.
 */
package io.ilauncher.noty.store;

import orm.ColumnName;
import orm.RowCursor;

public interface NonActivityCursor extends RowCursor {

    @ColumnName("package_name")
    String getPackageName();

    @ColumnName("class_name")
    String getClassName();

}
