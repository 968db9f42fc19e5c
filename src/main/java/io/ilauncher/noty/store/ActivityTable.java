/*
 * Declares the orm operations on the activities table: read every row, delete all rows of one
 * package, and insert one row. Theme and background color may be left out of an insert, which
 * saveActivity does for an activity without a skin.
 */
package io.ilauncher.noty.store;

import orm.Arg;
import orm.Column;
import orm.Delete;
import orm.Insert;
import orm.Optional;
import orm.Query;
import orm.Table;

@Table("activities")
public interface ActivityTable {

    @Query
    ActivityCursor queryAll();

    @Delete("package_name=?")
    void deleteByPackage(@Arg String packageName);

    @Insert
    void insert(@Column("package_name") String packageName,
                @Column("class_name") String className,
                @Optional @Column("color_theme") String theme,
                @Optional @Column("background_color") Integer backgroundColor);

}
