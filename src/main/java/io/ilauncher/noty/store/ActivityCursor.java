/*
 * Typed row reader for the activities table; the orm maps each getter to the named column.
 * isDisabled reads the same color_theme column, and loadActivities uses it to decide whether the
 * activity has a skin.
 */
package io.ilauncher.noty.store;

import orm.ColumnName;
import orm.Nullable;
import orm.RowCursor;

public interface ActivityCursor extends RowCursor {

    @ColumnName("package_name")
    String getPackageName();

    @ColumnName("class_name")
    String getClassName();

    @ColumnName("color_theme")
    String getColorTheme();

    @ColumnName("background_color")
    int getBackgroundColor();

    @ColumnName("color_theme")
    @Nullable
    boolean isDisabled();

}
