/*
 * Wraps a single value of a generic type behind a package-private getter. The nested
 * RouteTagConverter converts between local RouteTagPersistable rows and HereAutoLink cloud
 * records. Its constructor reads the active tag categories and all routes from the database once
 * and indexes them, and both conversion directions use these snapshots. It also has static helpers
 * that unwrap holders and that pack a set of days into an integer bitmask and back.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.here.automotive.sdk.mobile.common.DayOfWeek;
import com.here.automotive.sdk.mobile.internal.model.mapping.AutoLinkConverter;
import com.here.automotive.sdk.mobile.internal.storage.PlaceRouteDao;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.scbe.SyncException;
import com.here.automotive.sdk.mobile.route.RouteTag;
import com.here.ivi.scbe.model.HereAutoLink;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a value of type {@code T}.
 *
 * @param <T> Type of the held value.
 */
public abstract class ValueHolder<T> {

    /**
     * The held value.
     */
    protected T value;

    /**
     * Package-private; code in other packages reaches the value through unwrap or unwrapAll.
     */
    final T getValue() {
        return value;
    }

    /**
     * Route tag converter, transforms {@link RouteTagPersistable} to {@link HereAutoLink} and back,
     * resolving routes and tag categories from {@link PlaceRouteDao}.
     */
    public static final class RouteTagConverter implements AutoLinkConverter<RouteTagPersistable, HereAutoLink> {

        /**
         * The three maps below are filled once in the constructor, so categories or routes added
         * later are not seen by this converter instance.
         */
        private final PlaceRouteDao dataSource;
        private SimpleArrayMap<String, TagCategory> categoryByCategoryId;
        private SimpleArrayMap<String, TagCategory> categoryByIdentifierId;
        private SimpleArrayMap<String, RouteEntity> routeEntitiesById;

        public RouteTagConverter() {
            // Categories are indexed twice, by cloud id for toPersistable and by identifier for
            // convert; routes are indexed by cloud id. When two entries share a key, the later one
            // replaces the earlier.
            dataSource = AutomotiveSdkManager.getInstance().getDatabase();
            List<TagCategory> activeCategories = dataSource.getActiveTagCategories();
            categoryByCategoryId = new SimpleArrayMap<>(activeCategories.size());
            categoryByIdentifierId = new SimpleArrayMap<>(activeCategories.size());
            for (TagCategory tagCategory : activeCategories) {
                categoryByCategoryId.put(tagCategory.getCloudId(), tagCategory);
                categoryByIdentifierId.put(tagCategory.identifier, tagCategory);
            }

            List<RouteEntity> allRoutes = dataSource.getAllRoutes();
            routeEntitiesById = new SimpleArrayMap<>(allRoutes.size());
            for (RouteEntity routeEntity : allRoutes) {
                routeEntitiesById.put(routeEntity.getCloudId(), routeEntity);
            }
        }

        @NonNull
        public static <T, R extends ValueHolder<T>> T unwrap(R input) {
            // Returns the held value unchanged.
            return input.getValue();
        }

        @NonNull
        public static <T, R extends ValueHolder<T>> List<T> unwrapAll(Iterable<R> inputs) {
            // The output list keeps the order of the iteration and holds one value per input.
            List<T> result = new ArrayList<>();
            for (R r : inputs) {
                result.add(r.getValue());
            }
            return result;
        }

        public final RouteTagPersistable toPersistable(HereAutoLink cloudModel) {
            TagCategory category = categoryByCategoryId.get(cloudModel.categoryId);
            // The tag's identifier comes from the category that the link's categoryId points to.
            RouteTagPersistable persistable = new RouteTagPersistable(RouteTag.Identifier.fromId(category.identifier));
            persistable.setCloudId(cloudModel.id);
            persistable.setLabel(cloudModel.clientId);
            // Only ACTIVE tags read nextDestinationIndex from userData; an empty or missing string
            // leaves the index unset, and a non-numeric string makes Integer.valueOf throw
            // NumberFormatException.
            if (persistable.identifier == RouteTag.Identifier.ACTIVE) {
                final String destinationString = cloudModel.userData.get("nextDestinationIndex");
                if (!TextUtils.isEmpty(destinationString)) {
                    persistable.setNextDestinationIndex(Integer.valueOf(destinationString));
                }
            }
            // Look up the referenced route by the link's item id
            if (routeEntitiesById.containsKey(cloudModel.itemId)) {
                persistable.route = routeEntitiesById.get(cloudModel.itemId);
            } else {
                // A link to a route that is not in the local snapshot aborts with a SyncException
                // that carries the link's id.
                throw new SyncException(cloudModel.id, "Could not create route tag referencing non existing route with id " + cloudModel.itemId);
            }
            persistable.updatedTime = cloudModel.updatedTime;
            persistable.serverCreatedTime = cloudModel.createdTime;
            persistable.deleted = cloudModel.deleted;
            // The cloud rank is kept in modifiedTime, and convert sends it back as rank.
            persistable.modifiedTime = cloudModel.rank;
            // Without a payload, the link's own created and updated times serve as the syncable
            // times.
            if (cloudModel.payload != null) {
                persistable.syncableCreatedTime = cloudModel.payload.syncableCreatedTime;
                persistable.syncableUpdatedTime = cloudModel.payload.syncableUpdatedTime;
            } else {
                persistable.syncableCreatedTime = cloudModel.createdTime;
                persistable.syncableUpdatedTime = cloudModel.updatedTime;
            }
            return persistable;
        }

        @Override
        public final HereAutoLink convert(RouteTagPersistable persistable) {
            HereAutoLink autoLink = new HereAutoLink();
            autoLink.id = persistable.getCloudId();
            autoLink.clientId = persistable.getClientId();
            // A deleted tag is sent with only its id, clientId and deleted flag; category, item,
            // rank and payload stay unset.
            if (persistable.isDeleted()) {
                autoLink.deleted = true;
            } else {

                // The local identifier is mapped back to the cloud category id through the second
                // index.
                autoLink.categoryId = categoryByIdentifierId.get(persistable.identifier.getId()).getCloudId();

                // Resolve the route's cloud id to use as the link's item id
                autoLink.itemId = dataSource.getRoute(persistable.route.localId).getCloudId();
                autoLink.rank = persistable.modifiedTime;
                // HereAutoLinkPayload is an inner class, so it is created through the autoLink
                // instance.
                autoLink.payload = autoLink.new HereAutoLinkPayload();
                autoLink.payload.syncableCreatedTime = persistable.syncableCreatedTime;
                autoLink.payload.syncableUpdatedTime = persistable.syncableUpdatedTime;

                // Active route tags carry their next destination index in the link's user data.
                if (persistable.identifier == RouteTag.Identifier.ACTIVE
                        && persistable.getNextDestinationIndex() > 0) {
                    Map<String, String> userData = new HashMap<>();
                    userData.put("nextDestinationIndex", String.valueOf(persistable.getNextDestinationIndex()));
                    autoLink.userData = userData;
                }

            }
            return autoLink;
        }


        public static Integer encodeDays(EnumSet<DayOfWeek> input){
            int result = 0;
            for (DayOfWeek day:input){
                // Sets bit getIntValue() for each day, because (2 << n) / 2 equals 1 << n; for
                // example, a day value of 3 gives 16 / 2 = 8, and days with values 0 and 3 give a
                // mask of 9.
                result = ((2 << day.getIntValue()) / 2) | result;
            }

            return result;
        }

        public static EnumSet<DayOfWeek> decodeDays(Integer input){
            EnumSet<DayOfWeek> result = EnumSet.noneOf(DayOfWeek.class);

            for (DayOfWeek day : DayOfWeek.values()){
                // Math.pow gives the same single-bit mask as encodeDays; for example, a mask of 9
                // yields the days whose values are 0 and 3. Bits that match no day are ignored.
                int dayValue =  (int) Math.pow(2, day.getIntValue());

                if ((input & dayValue) ==  dayValue){
                    result.add(day);
                }
            }

            return result;
        }

    }
}
