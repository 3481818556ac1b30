/*
 * Decides whether two stored places, routes, tags or tag categories refer to the same record. Most
 * matchers first call compareCloudSyncable, which decides from object identity, primary keys,
 * cloud ids and client ids and returns null when those are not enough. Only then does each matcher
 * apply its own fallback rule. Place matching falls back to the matching and merging policies from
 * AutomotiveSdkManager settings, and location matching tests one point against a BoundingBox built
 * around the other by boundingBox. The remaining helpers compare user data entries and external id
 * maps.
 */
package com.here.automotive.sdk.mobile.internal.matching;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.here.automotive.sdk.mobile.common.RestrictedMap;
import com.here.automotive.sdk.mobile.config.PlaceMatchingPolicy;
import com.here.automotive.sdk.mobile.config.PlaceMergingPolicy;
import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.Place;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PlaceMatchUtils {

    private static final String TAG = PlaceMatchUtils.class.getSimpleName();
    private static final Gson GSON = new Gson();
    /**
     * Parsing into a LinkedHashMap keeps the JSON key order.
     */
    public static final Type STRING_MAP_TYPE = new TypeToken<LinkedHashMap<String, String>>() {
    }.getType();

    private PlaceMatchUtils() {

    }
    /**
     * Check is two locations equal to given tolerance.
     */
    public static boolean areLocationsMatching(GeoLocation locationOne, GeoLocation locationTwo, double tolerance) {
        // Two nulls match and a single null does not.
        if (locationOne == null && locationTwo == null) {
            return true;
        } else if (locationOne == null || locationTwo == null) {
            return false;
        }
        // tolerance is used as metres for the horizontal box around locationOne and directly as
        // the largest allowed altitude difference; e.g. tolerance 50 accepts points about 50 m
        // apart in latitude whose altitudes differ by less than 50.
        BoundingBox box = boundingBox(locationOne, tolerance);
        boolean latLngInBoundingBox = box.minLatitude <= locationTwo.getLatitude() && box.maxLongitude >= locationTwo.getLongitude() &&
                box.maxLatitude >= locationTwo.getLatitude() && box.minLongitude <= locationTwo.getLongitude();
        // 1.073741824E9 marks an unknown altitude
        boolean altitudeInRange = latLngInBoundingBox && (locationOne.getAltitude() == 1.073741824E9 || locationTwo.getAltitude() == 1.073741824E9
                || Math.abs(locationOne.getAltitude() - locationTwo.getAltitude()) < tolerance);
        return latLngInBoundingBox && altitudeInRange;
    }

    /**
     * Treats null and empty as the same absent value: null vs '' gives true, 'a' vs '' gives
     * false, and two non-empty strings are compared with equals.
     */
    public static boolean areOptionalStringsEqual(String first, String second) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return true;
        }
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)){
            return first.equals(second);
        }
        return false;
    }

    /**
     * Record identity decides first; if it cannot, both the matching and the merging policy must
     * be configured and both must accept the converted places, so a missing policy means no match.
     */
    public static boolean arePlacesMatching(PlaceEntity firstPlace, PlaceEntity otherPlace) {
        Boolean areEqual = compareCloudSyncable(firstPlace, otherPlace);
        if (areEqual != null) {
            return areEqual;
        }
        PlaceMatchingPolicy placeMatchingPolicy = AutomotiveSdkManager.getInstance().getSettings().getPlaceMatchingPolicy();
        if (placeMatchingPolicy == null) {
            return false;
        }
        PlaceMergingPolicy mergingPolicy = AutomotiveSdkManager.getInstance().getSettings().getPlaceMergingPolicy();
        if (mergingPolicy == null) {
            return false;
        }
        Place firstPlaceImpl = PlaceConverter.convert(firstPlace);
        Place secondPlaceImpl = PlaceConverter.convert(otherPlace);
        return placeMatchingPolicy.areSamePlace(firstPlaceImpl, secondPlaceImpl) && mergingPolicy.isMergeable(firstPlaceImpl, secondPlaceImpl);
    }

    /**
     * Returns null when the places share no external id key, including when either map is null;
     * false if any shared key maps to different values; and true otherwise, e.g. {a=1, b=2} and
     * {b=2, c=3} share only b and give true.
     */
    @Nullable
    public static Boolean comparePlaceExternalIds(Place firstPlace, Place secondPlace) {
        RestrictedMap<String, String> firstExternalIds = firstPlace.getExternalIdsMap();
        RestrictedMap<String, String> secondExternalIds = secondPlace.getExternalIdsMap();
        Set<String> commonKeys = new HashSet<>();
        if (firstExternalIds != null) {
            commonKeys.addAll(firstExternalIds.keySet());
        }
        commonKeys.retainAll(secondExternalIds != null ? secondExternalIds.keySet() : Collections.<String>emptySet());
        if (!commonKeys.isEmpty()) {
            for (String commonKey : commonKeys) {
                if (!firstExternalIds.get(commonKey).equals(secondExternalIds.get(commonKey))) {
                    return false;
                }
            }
            return true;
        }
        return null;
    }

    /**
     * Null-safe equality of the 'categoryGroup' user data entries; two places that both lack one
     * match.
     */
    public static boolean haveSameCategoryGroup(Place firstPlace, Place secondPlace) {
        String firstPlaceCategoryGroup = (String) firstPlace.getUserData().get("categoryGroup");
        String secondPlaceCategoryGroup = (String) secondPlace.getUserData().get("categoryGroup");
        return firstPlaceCategoryGroup != null ? firstPlaceCategoryGroup.equals(secondPlaceCategoryGroup) : secondPlaceCategoryGroup == null;
    }

    /**
     * Compares the '_EXTERNAL_DATA' JSON strings by only the values under keys '0' and '1'; other
     * keys are ignored, so a map with extra keys still matches one without them.
     */
    public static boolean haveSameExternalData(Place firstPlace, Place secondPlace) {
        String externalDataOne = (String) firstPlace.getUserData().get("_EXTERNAL_DATA");
        String externalDataTwo = (String) secondPlace.getUserData().get("_EXTERNAL_DATA");

        boolean areEqual;
        if (externalDataOne == null && externalDataTwo == null) {
            areEqual = true;
        } else {
            try {
                // Gson returns null for a null input, so a single absent string leads to the
                // single-null branches below.
                Map<String, String> mapOne = GSON.fromJson(externalDataOne, STRING_MAP_TYPE);
                Map<String, String> mapTwo = GSON.fromJson(externalDataTwo, STRING_MAP_TYPE);
                if (mapOne == null && mapTwo == null) {
                    areEqual = true;
                } else if (mapOne == null) {
                    areEqual = !hasExternalDataKeys(mapTwo);
                } else if (mapTwo == null) {
                    areEqual = !hasExternalDataKeys(mapOne);
                } else {
                    String telA = mapOne.get("1");
                    String wwwA = mapOne.get("0");
                    String telB = mapTwo.get("1");
                    String wwwB = mapTwo.get("0");
                    boolean telEquals = telA == null ? telB == null : telA.equals(telB);
                    boolean wwwEquals = wwwA == null ? wwwB == null : wwwA.equals(wwwB);
                    areEqual = wwwEquals && telEquals;
                }
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "Unable to parse external data when matching", e);
                return false;
            }
        }
        return areEqual;
    }

    private static boolean hasExternalDataKeys(Map<String, String> mapOne) {
        return mapOne.containsKey("0") || mapOne.containsKey("1");
    }

    /**
     * Routes match only through record identity; when that cannot decide, they are treated as
     * different.
     */
    public static boolean areRoutesMatching(RouteEntity routeOne, RouteEntity routeTwo) {
        Boolean areEqual = compareCloudSyncable(routeOne, routeTwo);
        if (areEqual != null) {
            return areEqual;
        }
        return false;
    }

    /**
     * Undecided categories match when their identifiers are equal and non-null.
     */
    public static boolean areTagCategoriesMatching(TagCategory firstCategory, TagCategory secondCategory) {
        Boolean areEqual = compareCloudSyncable(firstCategory, secondCategory);
        if (areEqual != null) {
            return areEqual;
        }
        return firstCategory.identifier != null && firstCategory.identifier.equals(secondCategory.identifier);
    }

    /**
     * Undecided place tags match only when the deleted flag, the linked place entity's localId and
     * the identifier all agree; both placeEntity references and the first tag's identifier must
     * not be null.
     */
    public static boolean arePlaceTagsMatching(PlaceTagPersistable firsTagPlace, PlaceTagPersistable otherTagPlace) {
        Boolean areEqual = compareCloudSyncable(firsTagPlace, otherTagPlace);
        if (areEqual != null) {
            return areEqual;
        }
        return firsTagPlace.deleted == otherTagPlace.deleted && firsTagPlace.placeEntity.localId == otherTagPlace.placeEntity.localId && firsTagPlace.getIdentifier().equals(otherTagPlace.getIdentifier());
    }

    /**
     * Same rule as for place tags, using the linked route's localId.
     */
    public static boolean areRouteTagsMatching(RouteTagPersistable firstRouteTag, RouteTagPersistable secondRouteTag) {
        Boolean areEqual = compareCloudSyncable(firstRouteTag, secondRouteTag);
        if (areEqual != null) {
            return areEqual;
        }
        return firstRouteTag.deleted == secondRouteTag.deleted && firstRouteTag.route.localId == secondRouteTag.route.localId && firstRouteTag.getIdentifier().equals(secondRouteTag.getIdentifier());
    }

    /**
     * Three-valued identity check: it returns true or false when identity can be decided and null
     * when it cannot. Checks run in order: either argument null gives false, even when both are
     * null, and the same reference gives true. An equal non-zero primary key matches, while two
     * different non-zero keys rule out a match. Cloud ids are then tried the same way, and finally
     * equal non-null client ids match. E.g. keys 5 and 0 with equal cloud ids give true.
     */
    private static Boolean compareCloudSyncable(CloudSyncable firstCloudSyncable, CloudSyncable otherCloudSyncable) {
        if (firstCloudSyncable == null || otherCloudSyncable == null) {
            return false;
        }
        if (firstCloudSyncable == otherCloudSyncable) {
            return true;
        }
        if (firstCloudSyncable.getPrimaryKey() != 0L &&
                firstCloudSyncable.getPrimaryKey() == otherCloudSyncable.getPrimaryKey()) {
            return true;
        }
        if (firstCloudSyncable.getPrimaryKey() != 0L &&
                otherCloudSyncable.getPrimaryKey() != 0L &&
                firstCloudSyncable.getPrimaryKey() != otherCloudSyncable.getPrimaryKey()) {
            return false;
        }
        if (firstCloudSyncable.getCloudId() != null && firstCloudSyncable.getCloudId().equals(otherCloudSyncable.getCloudId())) {
            return true;
        }
        if (firstCloudSyncable.getCloudId() != null &&
                otherCloudSyncable.getCloudId() != null &&
                !firstCloudSyncable.getCloudId().equals(otherCloudSyncable.getCloudId())) {
            return false;
        }
        if (firstCloudSyncable.getClientId() != null && firstCloudSyncable.getClientId().equals(otherCloudSyncable.getClientId())) {
            return true;
        }
        return null;
    }

    /**
     * Delegates to the configured waypoint transformation policy on the converted place, so that
     * policy must be set.
     */
    public static boolean isWaypointEntity(PlaceEntity entity) {
        return AutomotiveSdkManager.getInstance().getSettings().getWaypointTransformationPolicy()
                .isWaypoint(PlaceConverter.convert(entity));
    }

    /**
     * Edges are in degrees; note the constructor order min latitude, max longitude, max latitude,
     * min longitude. After wrapping at the antimeridian, minLongitude can be greater than
     * maxLongitude.
     */
    public static final class BoundingBox {
        public double minLatitude;
        public double maxLongitude;
        public double maxLatitude;
        public double minLongitude;

        public BoundingBox(double minLatitude, double maxLongitude, double maxLatitude, double minLongitude) {
            this.minLatitude = minLatitude;
            this.maxLongitude = maxLongitude;
            this.maxLatitude = maxLatitude;
            this.minLongitude = minLongitude;
        }
    }

    /**
     * Builds a box reaching distance metres from center on a sphere of radius 6372800 m. latT is
     * the angular distance, and lonT widens it by latitude so the east-west span covers the same
     * ground distance. E.g. distance 6372.8 at the equator gives latT = lonT = 0.001 rad, about
     * 0.0573 degrees each way; at 60 degrees latitude lonT doubles to about 0.002 rad.
     */
    public static BoundingBox boundingBox(@NonNull GeoLocation center, double distance) {
        double centralLat = center.getLatitude();
        double centralLng = center.getLongitude();

        double minMaxLat[] = {Math.toRadians(-90.0d), Math.toRadians(90.0d)};
        double minMaxLng[] = {Math.toRadians(-180.0d), Math.toRadians(180.0d)};

        // radius of earth
        double radius = 6372800.0d;

        double lat = Math.toRadians(centralLat);
        double lng = Math.toRadians(centralLng);

        double latT = distance / radius;
        double lonT = Math.asin(Math.sin(latT) / Math.cos(lat));

        double latMin = lat - latT;
        double latMax = lat + latT;

        // Here lat + latT stays below the pole, so sin(latT)/cos(lat) is below 1 and lonT is
        // defined; when the box reaches a pole, the longitude span becomes the full -180..180 and
        // lonT is not used.
        if (latMin > minMaxLat[0] && latMax < minMaxLat[1]) {
            // general case
            double lonMin = lng - lonT;
            double lonMax = lng + lonT;

            //keep within -180..180
            if (lonMin < minMaxLng[0]) {
                // Adding a full turn moves a lower edge past -180 degrees to the far side, e.g.
                // -180.1 becomes 179.9; the upper edge is wrapped the same way below.
                lonMin = lonMin + 2 * Math.PI;
            }
            if (lonMax > minMaxLng[1]) {
                lonMax = lonMax - 2 * Math.PI;
            }

            return new BoundingBox(Math.toDegrees(latMin), Math.toDegrees(lonMax), Math.toDegrees(latMax), Math.toDegrees(lonMin));
        } else {
            // pole case
            latMin = Math.max(latMin, minMaxLat[0]);
            // Latitudes are clamped to the poles, e.g. a center at 89.99 degrees with latT of 0.05
            // degrees gives maxLatitude 90 and the full longitude range.
            latMax = Math.min(latMax, minMaxLat[1]);
            double lonMin = minMaxLng[0];
            double lonMax = minMaxLng[1];

            return new BoundingBox(Math.toDegrees(latMin), Math.toDegrees(lonMax), Math.toDegrees(latMax), Math.toDegrees(lonMin));
        }
    }
}
