/*
 * Installs SQLite triggers, through DBFlow, that keep sync bookkeeping and reference rules inside
 * the database itself. Each TriggerSpec names one syncable table's trigger base name, key column,
 * client id column and sync entry type. registerTrigger turns a spec into two per-row triggers:
 * one fills the client id after an insert, and one writes a SyncInfo row after an update. The
 * place registration also adds a guard that refuses to mark a place deleted while a route that is
 * not deleted still uses it. Every register method drops a trigger before creating it, so calling
 * it again replaces the trigger.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteEntityAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.SyncInfo;
import com.here.automotive.sdk.mobile.internal.model.SyncInfoAdapter;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.TagCategoryAdapter;
import com.here.automotive.sdk.mobile.internal.model.ViaPoint;
import com.here.automotive.sdk.mobile.internal.model.ViaPointAdapter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.ExistenceOperator;
import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Trigger;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Contains set of triggers that maintain database consistency
 */
public final class DatabaseTriggers {

    /**
     * Gives registerTrigger the per-table parts of the generated SQL. getIdQuery is used both as a
     * bare column name and after the "new." prefix, so it must return a plain column name. Despite
     * its name, getColumn returns the entry type, and the id of that type is written as a literal
     * into the update trigger.
     */
    interface TriggerSpec {
        String getTriggerName();

        String getIdQuery();

        String getUpdateColumnQuery();

        SyncInfo.EntryType getColumn();
    }

    /**
     * The five specs differ only in their base name, adapter properties and entry type. The base
     * name becomes part of both generated trigger names, so each spec needs its own.
     */
    private static final TriggerSpec TAG_CATEGORY_TRIGGER = new TriggerSpec() {
        @Override
        public String getTriggerName() {
            return "TagCategoryTrigger";
        }

        @Override
        public String getIdQuery() {
            return TagCategoryAdapter.PRIMARY_KEY.getQuery();
        }

        @Override
        public String getUpdateColumnQuery() {
            return TagCategoryAdapter.CLIENT_ID.getQuery();
        }

        @Override
        public SyncInfo.EntryType getColumn() {
            return SyncInfo.EntryType.CATEGORY;
        }
    };

    /**
     * Creates the insert and update triggers for the tag category table, replacing any existing
     * ones with the same names.
     */
    static void registerTagCategoryTrigger() {
        registerTrigger(TagCategory.class, TAG_CATEGORY_TRIGGER);
    }

    private static final TriggerSpec PLACE_TAG_TRIGGER = new TriggerSpec() {
        @Override
        public String getTriggerName() {
            return "PlaceTagTrigger";
        }

        @Override
        public String getIdQuery() {
            return PlaceTagAdapter.pk.getQuery();
        }

        @Override
        public String getUpdateColumnQuery() {
            return PlaceTagAdapter.clientId.getQuery();
        }

        @Override
        public SyncInfo.EntryType getColumn() {
            return SyncInfo.EntryType.PLACE_TAG;
        }
    };

    static void registerPlaceTagTrigger() {
        registerTrigger(PlaceTagPersistable.class, PLACE_TAG_TRIGGER);
    }

    private static final TriggerSpec ROUTE_TAG_TRIGGER = new TriggerSpec() {
        @Override
        public String getTriggerName() {
            return "RouteTagTrigger";
        }

        @Override
        public String getIdQuery() {
            return RouteTagAdapter.primaryKey.getQuery();
        }

        @Override
        public String getUpdateColumnQuery() {
            return RouteTagAdapter.clientId.getQuery();
        }

        @Override
        public SyncInfo.EntryType getColumn() {
            return SyncInfo.EntryType.ROUTE_TAG;
        }
    };

    static void registerRouteTagTrigger() {
        registerTrigger(RouteTagPersistable.class, ROUTE_TAG_TRIGGER);
    }

    private static final TriggerSpec PLACE_TRIGGER = new TriggerSpec() {
        @Override
        public String getTriggerName() {
            return "PlaceTrigger";
        }

        @Override
        public String getIdQuery() {
            return PlaceEntityAdapter.primaryKeyProperty.getQuery();
        }

        @Override
        public String getUpdateColumnQuery() {
            return PlaceEntityAdapter.clientIdProperty.getQuery();
        }

        @Override
        public SyncInfo.EntryType getColumn() {
            return SyncInfo.EntryType.PLACE;
        }
    };

    /**
     * Runs the generic insert and update triggers first, then drops and rebuilds the deletion
     * guard. Because the guard is dropped by name before it is created, repeated registration
     * leaves a single copy.
     */
    static void registerPlaceTrigger() {
        registerTrigger(PlaceEntity.class, PLACE_TRIGGER);

        // Drop old versions of this trigger if they existed
        SqlUtils.dropTrigger(PlaceEntity.class, "CHECK_ROUTE_REFERENCE_TRIGGER");

        // Inside a trigger, SQLite exposes the affected row as "new" and its previous values as
        // "old". withTable(newAlias) renders the place key as new.<column>, which ties both EXISTS
        // subqueries to the place being updated.
        NameAlias newAlias = new NameAlias.Builder("new").build();
        NameAlias oldAlias = new NameAlias.Builder("old").build();

        // has this place been used as a destination?
        ExistenceOperator destinationCheck = new ExistenceOperator()
                .where(SQLite.select()
                        .from(RouteSegmentPersistable.class)
                        .join(RouteEntity.class, Join.JoinType.INNER)
                        .on(RouteSegmentAdapter.routeEntityId.eq(RouteEntityAdapter.pk.withTable()))
                        .where(RouteSegmentAdapter.destinationId.eq(PlaceEntityAdapter.primaryKeyProperty
                                .withTable(newAlias)))
                        .and(RouteEntityAdapter.deleted.eq(false)));

        // has this place been used as a via point?
        ExistenceOperator viaPointCheck = new ExistenceOperator()
                .where(SQLite
                        .select()
                        .from(ViaPoint.class)
                        .join(RouteSegmentPersistable.class, Join.JoinType.INNER)
                        .on(RouteSegmentAdapter.primaryKey.withTable().eq(ViaPointAdapter.ROUTE_SEGMENT_ID))
                        .join(RouteEntity.class, Join.JoinType.INNER)
                        .on(RouteSegmentAdapter.routeEntityId.eq(RouteEntityAdapter.pk.withTable()))
                        .where(ViaPointAdapter.PLACE_ENTITY_ID.eq(PlaceEntityAdapter.primaryKeyProperty
                                .withTable(newAlias)))
                        .and(RouteEntityAdapter.deleted.eq(false)));

        // The trigger fires before an update of the deleted column, and only when the flag flips
        // from false to true and one of the two EXISTS checks finds a route that is not deleted.
        // RAISE(FAIL) aborts that UPDATE statement with the given message. A place whose flag is
        // already true, or one referenced only by deleted routes, passes through unchanged.
        Trigger.create("CHECK_ROUTE_REFERENCE_TRIGGER")
                .before()
                .updateOn(PlaceEntity.class, PlaceEntityAdapter.deletedProperty)
                .when(OperatorGroup.clause(PlaceEntityAdapter.deletedProperty
                        .withTable(newAlias).eq(true))
                        .and(PlaceEntityAdapter.deletedProperty.withTable(oldAlias).eq(false))
                        // Making decisions on whether this place is referenced in a route by checking
                        // only those parts of routes which are not marked as deleted
                        .and(OperatorGroup
                                .clause(OperatorGroup.clause(destinationCheck))
                                .or(OperatorGroup.clause(viaPointCheck))))
                .begin(new StringQuery<>(PlaceEntity.class, "SELECT RAISE(FAIL, 'trying to delete place that is " +
                        "referenced by route')"))
                .enable();
    }

    private static final TriggerSpec ROUTE_TRIGGER = new TriggerSpec() {
        @Override
        public String getTriggerName() {
            return "RoutesTrigger";
        }

        @Override
        public String getIdQuery() {
            return RouteEntityAdapter.pk.getQuery();
        }

        @Override
        public String getUpdateColumnQuery() {
            return RouteEntityAdapter.clientId.getQuery();
        }

        @Override
        public SyncInfo.EntryType getColumn() {
            return SyncInfo.EntryType.ROUTE;
        }
    };

    static void registerRouteTrigger() {
        registerTrigger(RouteEntity.class, ROUTE_TRIGGER);
    }

    /**
     * Builds trigger names from the spec, for example "InsertPlaceTrigger" and
     * "ModifyUpdatePlaceTrigger" for the place spec. Each trigger is dropped before it is created
     * so a second registration does not fail on a name that already exists.
     */
    private static <T extends Model> void registerTrigger(Class<T> sourceTable, TriggerSpec spec) {

        ModelAdapter adapter = FlowManager.getModelAdapter(sourceTable);

        // on insert trigger, sets client id to a random hex value
        String insertTriggerName = buildTriggerName("Insert", spec.getTriggerName());
        // The drop is bound to sourceTable, so the same name must be used for the drop and the
        // create.
        SqlUtils.dropTrigger(sourceTable, insertTriggerName);

        // After each inserted row, sets its client id column to hex(randomblob(16)), a
        // 32-character hex string. The WHERE clause compares the key column with new.<key>, so
        // only the row just inserted is changed.
        Trigger
                .create(insertTriggerName)
                .after()
                .insertOn(sourceTable)
                .forEachRow()
                .begin(new StringQuery<>(sourceTable, "UPDATE " +
                        adapter.getTableName() + " SET " +
                        spec.getUpdateColumnQuery() + " = hex(randomblob(16))  where " +
                        spec.getIdQuery() + " = new." + spec.getIdQuery()))
                .enable();

        // on update trigger, records the changed entry and its EntryType in the sync info table
        ModelAdapter syncAdapter = FlowManager.getModelAdapter(SyncInfo.class);
        // Same naming scheme as the insert trigger, with the "ModifyUpdate" prefix.
        String triggerName = buildTriggerName("ModifyUpdate", spec.getTriggerName());
        SqlUtils.dropTrigger(sourceTable, triggerName);

        // Fires after an update of any column in a row. It inserts the row's key as entryId and
        // the spec's entry type id as entryTypeId into the SyncInfo table. For a route row with
        // key 7, it inserts the pair (7, ROUTE's id).
        Trigger
                .create(triggerName)
                .after()
                .updateOn(sourceTable)
                .forEachRow()
                .begin(new StringQuery<>(sourceTable, "INSERT INTO " +
                        syncAdapter.getTableName() + " (" +
                        SyncInfoAdapter.entryId.getQuery() + ", " +
                        SyncInfoAdapter.entryTypeId.getQuery() + ") values (new." +
                        spec.getIdQuery() + ", " +
                        spec.getColumn().getId() + ")"))
                .enable();
    }

    /**
     * Plain concatenation with no separator, so "Insert" plus "RoutesTrigger" gives
     * "InsertRoutesTrigger".
     */
    private static String buildTriggerName(String prefix, String entityName) {
        return prefix + entityName;
    }
}
