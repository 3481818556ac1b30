/*
 * Registers a database named "sdk" at schema version 24 with the database framework. It lists the
 * table adapters the database serves and the migrations that bring older files up to version 24.
 * Each adapter is added both to this definition and to the holder, and each migration is filed
 * under the version it targets. The overridden getters fix the settings the framework reads when
 * opening the file: foreign keys on, no backup copy and no consistency check.
 * getAssociatedDatabaseClassFile ties this definition to StorageNamespace, the class other code
 * names when it asks for this database.
 */
package com.raizlabs.android.dbflow.config;

import com.here.automotive.sdk.mobile.internal.migration.clientid.AddClientIdToPlaceEntityMigration;
import com.here.automotive.sdk.mobile.internal.migration.clientid.AddClientIdToPlaceTagMigration;
import com.here.automotive.sdk.mobile.internal.migration.clientid.AddClientIdToRouteEntityMigration;
import com.here.automotive.sdk.mobile.internal.migration.clientid.AddClientIdToRouteTagMigration;
import com.here.automotive.sdk.mobile.internal.migration.clientid.AddClientIdToSyncableEntityMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.etag.PlaceEntityEtagColumnMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.etag.PlaceTagEtagColumnMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.etag.RouteEntityEtagColumnMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.etag.RouteTagEtagColumnMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.etag.SyncableEntityEtagColumnMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey.AddressForeignKeyMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey.DisableForeignKeysMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey.EnableForeignKeysMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey.PlaceDetailsForeignKeyMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey.PlaceEntityKeyBackfillMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey.PlaceEntityRecreateMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.placeforeignkey.RouteSegmentTableMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.geolocation.GeoDisableForeignKeysMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.geolocation.GeoEnableForeignKeysMigration;
import com.here.automotive.sdk.mobile.internal.database.migration.geolocation.GeoLocationMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.placedetails.OpeningTimesMigration;
import com.here.automotive.sdk.mobile.internal.migration.rebuild.RebuildAddressTable;
import com.here.automotive.sdk.mobile.internal.migration.rebuild.RebuildPlaceDetailsTable;
import com.here.automotive.sdk.mobile.internal.migration.rebuild.RebuildPlaceTagTable;
import com.here.automotive.sdk.mobile.internal.database.migration.routesegmentoptions.RouteSegmentOptionsMigration;
import com.here.automotive.sdk.mobile.internal.migration.routetag.AddDeletedColumnMigration;
import com.here.automotive.sdk.mobile.internal.migration.routetype.AddRouteTypeColumnMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.tagcategory.TagCategoryTableRebuildMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.triggers.DropTriggersMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.routesegment.WaypointSourceBackfillMigration;
import com.here.automotive.sdk.mobile.internal.database.migrations.routesegment.WaypointSourceColumnMigration;
import com.here.automotive.sdk.mobile.internal.model.AddressPersistable;
import com.here.automotive.sdk.mobile.internal.model.AddressTableAdapter;
import com.here.automotive.sdk.mobile.internal.model.SyncInfoAdapter;
import com.here.automotive.sdk.mobile.internal.model.GeoLocationTableAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.ViaPointAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.TagCategoryAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceCategoryAdapter;

public final class AmsdkDatabaseAmsdkDatabase_Database extends DatabaseDefinition {
  /**
   * Each addModelAdapter call records the adapter here under its model class and tells the holder
   * that the model class belongs to this database, so a later lookup by model class finds both the
   * database and the adapter.
   */
  public AmsdkDatabaseAmsdkDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new AddressTableAdapter(this), holder);
    addModelAdapter(new GeoLocationTableAdapter(this), holder);
    addModelAdapter(new PlaceDetailsAdapter(this), holder);
    // Unlike most adapters here, this one and RouteSegmentAdapter also receive the holder itself,
    // which gives them access to the holder's registrations beyond this database's own adapters.
    addModelAdapter(new PlaceEntityAdapter(holder, this), holder);
    addModelAdapter(new PlaceTagAdapter(this), holder);
    addModelAdapter(new RouteEntityAdapter(this), holder);
    addModelAdapter(new ViaPointAdapter(this), holder);
    addModelAdapter(new RouteSegmentAdapter(holder, this), holder);
    addModelAdapter(new RouteTagAdapter(this), holder);
    addModelAdapter(new PlaceCategoryAdapter(this), holder);
    addModelAdapter(new TagCategoryAdapter(this), holder);
    addModelAdapter(new SyncInfoAdapter(this), holder);

    // Each addMigration call appends to a list kept per version number, so only the order among
    // calls with the same number matters. The groups are written from 24 down to 9, but on an
    // upgrade from version N the lists for N+1 through 24 run in ascending order. A file already
    // at 24 runs none of them.
    addMigration(24, new RouteEntityEtagColumnMigration(RouteEntity.class));
    addMigration(24, new PlaceEntityEtagColumnMigration(PlaceEntity.class));
    addMigration(24, new PlaceTagEtagColumnMigration(PlaceTagPersistable.class));
    addMigration(24, new RouteTagEtagColumnMigration(RouteTagPersistable.class));
    addMigration(24, new SyncableEntityEtagColumnMigration(TagCategory.class));
    // Registered last among the version-24 entries, so it runs after all five that take a model
    // class.
    addMigration(24, new com.here.automotive.sdk.mobile.internal.database.migrations.etag.EtagCopyMigration());
    addMigration(23, new com.here.automotive.sdk.mobile.internal.database.migrations.placedetails.WeeklyOpeningTimesColumnMigration(PlaceDetailsPersistable.class));
    addMigration(23, new OpeningTimesMigration());
    // For example, a file at version 21 runs this single version-22 entry, then the two version-23
    // entries, then the six version-24 entries. That makes nine migrations in all, and the
    // version-21 pair below is never run.
    addMigration(22, new TagCategoryTableRebuildMigration());
    addMigration(21, new WaypointSourceColumnMigration(RouteSegmentPersistable.class));
    // The backfill follows the column migration in list order, so within version 21 it always runs
    // second.
    addMigration(21, new WaypointSourceBackfillMigration());
    addMigration(20, new DropTriggersMigration());
    addMigration(19, new AddClientIdToPlaceEntityMigration(PlaceEntity.class));
    addMigration(19, new AddClientIdToRouteEntityMigration(RouteEntity.class));
    addMigration(19, new AddClientIdToSyncableEntityMigration(TagCategory.class));
    addMigration(19, new AddClientIdToRouteTagMigration(RouteTagPersistable.class));
    addMigration(19, new AddClientIdToPlaceTagMigration(PlaceTagPersistable.class));
    addMigration(18, new AddRouteTypeColumnMigration(RouteSegmentPersistable.class));
    addMigration(18, new com.here.automotive.sdk.mobile.internal.migration.routetype.SetDefaultRouteTypeMigration());
    addMigration(17, new AddDeletedColumnMigration(TagCategory.class));
    addMigration(17, new com.here.automotive.sdk.mobile.internal.migration.routetag.RebuildRouteTagTable());
    addMigration(16, new com.here.automotive.sdk.mobile.internal.migration.rebuild.RebuildPlaceCategoryTable());
    addMigration(16, new RebuildAddressTable());
    addMigration(16, new RebuildPlaceTagTable());
    addMigration(16, new RebuildPlaceDetailsTable());
    addMigration(15, new RouteSegmentOptionsMigration());
    // Version 14 starts with GeoDisableForeignKeysMigration and ends with
    // GeoEnableForeignKeysMigration. A new step for this version belongs between them so that it
    // keeps the same position relative to both.
    addMigration(14, new GeoDisableForeignKeysMigration());
    addMigration(14, new GeoLocationMigration());
    addMigration(14, new com.here.automotive.sdk.mobile.internal.database.migration.geolocation.PlaceEntityRemoveGeoMigration());
    addMigration(14, new GeoEnableForeignKeysMigration());
    // Version 13 is the largest group, with seven entries, and is bracketed the same way by
    // DisableForeignKeysMigration and EnableForeignKeysMigration. Between them,
    // RouteSegmentTableMigration, PlaceEntityKeyBackfillMigration and PlaceEntityRecreateMigration
    // run in that order.
    addMigration(13, new DisableForeignKeysMigration());
    addMigration(13, new AddressForeignKeyMigration(AddressPersistable.class));
    addMigration(13, new PlaceDetailsForeignKeyMigration(PlaceDetailsPersistable.class));
    addMigration(13, new RouteSegmentTableMigration());
    addMigration(13, new PlaceEntityKeyBackfillMigration());
    addMigration(13, new PlaceEntityRecreateMigration());
    addMigration(13, new EnableForeignKeysMigration());
    // Two different classes named RouteEntityMigration are used, one for version 12 and one for
    // version 10, so both are written fully qualified; neither is imported, and the short name
    // alone would be ambiguous.
    addMigration(12, new com.here.automotive.sdk.mobile.internal.database.migration.route.RouteEntityMigration());
    addMigration(11, new com.here.automotive.sdk.mobile.internal.database.migration.etaginfo.EtagInfoMigration());
    addMigration(10, new com.here.automotive.sdk.mobile.internal.database.migration.routeentity.RouteEntityMigration());
    // Version 9 is the lowest version with migrations, so an upgrade from version 8 runs all 43
    // registered migrations, group by group from 9 up to 24.
    addMigration(9, new com.here.automotive.sdk.mobile.internal.database.migrations.syncable.RouteTagSyncableColumnsMigration(RouteTagPersistable.class));
    addMigration(9, new com.here.automotive.sdk.mobile.internal.database.migrations.syncable.PlaceTagSyncableColumnsMigration(PlaceTagPersistable.class));
    addMigration(9, new com.here.automotive.sdk.mobile.internal.database.migrations.syncable.SyncableTimestampBackfillMigration());
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // The framework finds this definition by this class, so code asking for the StorageNamespace
    // database gets this one.
    return com.here.automotive.sdk.mobile.internal.database.StorageNamespace.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // Returning true makes the framework turn on SQLite foreign-key enforcement for connections to
    // this file, so constraints declared by the adapters are checked.
    return true;
  }

  @Override
  public final boolean backupEnabled() {
    // False, so the framework keeps no backup copy of the file to restore from.
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    // False, so no integrity check is run on the file when it is opened.
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Matches the highest version passed to addMigration. The framework runs migration lists only
    // up to this number, so a group filed under 25 would stay unused until this returns 25 or
    // more.
    return 24;
  }

  @Override
  public final String getDatabaseName() {
    // Base name of the database file the framework opens for this definition.
    return "sdk";
  }
}
