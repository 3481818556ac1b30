/*
 * Rebuilds the etag_info table so that cloudId gets a UNIQUE ON CONFLICT REPLACE constraint. It
 * renames the old table, creates the new one, copies the rows across and drops the renamed table.
 */
package com.here.automotive.sdk.mobile.internal.database.migration.etaginfo;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class EtagInfoMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        // ETAG_INFO_TABLE
        database.execSQL("ALTER TABLE etag_info" +
                " RENAME TO " + "etag_info_temp" + ";");
        database.execSQL("CREATE TABLE IF NOT EXISTS `etag_info`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT,`cloudId` TEXT UNIQUE ON CONFLICT REPLACE,`etag` TEXT);");
        // SELECT * copies by column position, so the old table must hold pk, cloudId and etag in
        // that order. Rows with a duplicate cloudId replace earlier ones.
        database.execSQL("INSERT INTO etag_info" +
                " SELECT * FROM " + "etag_info_temp" + ";");
        database.execSQL("DROP TABLE " + "etag_info_temp" + ";");
    }
}
