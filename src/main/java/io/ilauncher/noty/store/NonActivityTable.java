/*
 * Declares the orm operations for non_activities: read all rows, delete all rows of one package,
 * and insert a package and class name pair.
 */
package io.ilauncher.noty.store;

import orm.Arg;
import orm.Column;
import orm.Delete;
import orm.Insert;
import orm.Query;
import orm.Table;

@Table("non_activities")
public interface NonActivityTable {

    @Query
    NonActivityCursor queryAll();

    @Delete("package_name=?")
    void deleteByPackage(@Arg String packageName);

    @Insert
    void insert(@Column("package_name") String packageName,
                @Column("class_name") String className);

}
