/*
 * Typed row reader over custom_tint_table that gives each row's package name and background color.
 */
package io.ilauncher.noty.store;

import orm.ColumnName;
import orm.RowCursor;

public interface TintCursor extends RowCursor {

    @ColumnName("package_name")
    String getPackageName();

    @ColumnName("background_color")
    int getBackgroundColor();

}
