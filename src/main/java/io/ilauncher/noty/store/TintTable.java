/*
 * Declares the orm operations for custom_tint_table, where package_name is the primary key: read
 * all rows, delete by package, and insert a package's background color.
 */
package io.ilauncher.noty.store;

import orm.Arg;
import orm.Column;
import orm.Delete;
import orm.Insert;
import orm.Query;
import orm.Table;

@Table("custom_tint_table")
public interface TintTable {

    @Query
    TintCursor queryAll();

    @Delete("package_name=?")
    void deleteByPackage(@Arg String packageName);

    @Insert
    void insert(@Column("package_name") String packageName,
                @Column("background_color") int backgroundColor);

}
