/*
 * Checks that DBFlow upgrades a version 23 database file. The etag kept per cloudId in etag_info
 * is copied into the matching place_entity row, and the etag_info table is dropped. The old file
 * is written and closed with plain SQLiteDatabase before FlowManager.init, so the upgrade runs
 * when DBFlow opens that file.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.etag;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.here.automotive.sdk.mobile.internal.database.PlaceRouteRepository;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EtagCopyMigrationTest {

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    @Test
    public void upgradeMovesEtagsIntoTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        // a version 23 file: etags still live in their own table, place_entity has no etag column
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("sdk.db"), null);
        // Rebuilds the version 23 place table column for column, so the migration works on that
        // schema.
        old.execSQL("CREATE TABLE `place_entity`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `deleted` INTEGER, `placeId` TEXT NOT NULL, `name` TEXT, `customTitle` TEXT, `safetyCameraData` TEXT, `dynamicServiceData` TEXT, `searchResultData` TEXT, `fuelStationInfo` TEXT, `evStation` TEXT, `parkingStationInfo` TEXT, `weatherInfo` TEXT, `userData` TEXT, `addressBookEntry` TEXT, `externalIds` TEXT, `cloudId` TEXT UNIQUE, `lastUpdateTime` INTEGER, `clientId` TEXT, `createdTime` INTEGER)");
        old.execSQL("CREATE TABLE `etag_info`(`pk` INTEGER PRIMARY KEY AUTOINCREMENT, `cloudId` TEXT UNIQUE ON CONFLICT REPLACE, `etag` TEXT)");
        // Two places: c1 gets an etag row and c2 gets none.
        old.execSQL("INSERT INTO place_entity(deleted, placeId, name, cloudId) VALUES (0, 'p', 'Kept', 'c1')");
        old.execSQL("INSERT INTO place_entity(deleted, placeId, name, cloudId) VALUES (0, 'q', 'Untagged', 'c2')");
        old.execSQL("INSERT INTO etag_info(cloudId, etag) VALUES ('c1', '\"v1\"')");
        // Stamping version 23 is what makes DBFlow treat the file as old and upgrade it.
        old.setVersion(23);
        old.close();

        // DBFlow starts only after the file is closed, so it opens the prepared file.
        FlowManager.init(new FlowConfig.Builder(context).build());
        PlaceRouteRepository repository = new PlaceRouteRepository();

        // Rows 1 and 2 are the autoincrement keys of the two inserts; the etag is copied as is,
        // quotes included, and c2 stays null.
        assertEquals("\"v1\"", repository.getPlace(1).getEtag());
        assertEquals(null, repository.getPlace(2).getEtag());
        Cursor tables = FlowManager.getDatabase(com.here.automotive.sdk.mobile.internal.database.StorageNamespace.class)
                .getWritableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE name = 'etag_info'", null);
        try {
            // No row in sqlite_master means the etag_info table is gone.
            assertFalse(tables.moveToFirst());
        } finally {
            tables.close();
        }
    }
}
