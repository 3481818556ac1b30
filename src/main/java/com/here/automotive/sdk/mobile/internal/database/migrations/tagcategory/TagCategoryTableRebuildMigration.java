/*
 * Rebuilds tag_category with a fixed schema using the SQLite pattern of rename, create, copy and
 * drop. It changes the table definition without recreating the data by hand. The copy lists eleven
 * columns, so any other column in the old table, such as etag if it was added earlier, is not
 * carried into the new table.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.tagcategory;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class TagCategoryTableRebuildMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        // The old table is renamed first, so the new one can take the original name while its rows
        // stay readable.
        database.execSQL(
                "ALTER TABLE tag_category RENAME TO " + "tag_category_temp" + ";");
        // cloudId is declared UNIQUE ON CONFLICT FAIL. If the old rows hold a duplicate cloudId,
        // the copy below fails.
        database.execSQL(
                "CREATE TABLE `tag_category`"
                        + "(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "`cloudId` TEXT UNIQUE ON CONFLICT FAIL,"
                        + "`clientId` TEXT,"
                        + "`identifier` TEXT,"
                        + "`sortOrder` INTEGER,"
                        + "`deleteOrder` INTEGER,"
                        + "`categoryLimit` INTEGER,"
                        + "`created` INTEGER,"
                        + "`updated` INTEGER,"
                        + "`version` INTEGER,"
                        + "`deleted` INTEGER)");
        // INSERT ... SELECT copies values by position, so the select list must stay in the same
        // order as the CREATE TABLE columns. pk values are copied as they are, which keeps
        // existing ids.
        database.execSQL(
                "INSERT INTO tag_category"
                        + " SELECT `pk`,`cloudId`,`clientId`,`identifier`,`sortOrder`,"
                        + "`deleteOrder`,`categoryLimit`,`created`,`updated`,`version`,`deleted` FROM "
                        + "tag_category_temp" + ";");
        // The temporary table is dropped only after the copy, so a failed copy leaves the old rows
        // in tag_category_temp.
        database.execSQL("DROP TABLE " + "tag_category_temp" + ";");
    }
}
