package com.here.automotive.sdk.mobile.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.here.automotive.sdk.mobile.internal.scbe.PlaceSync;
import com.here.automotive.sdk.mobile.internal.matching.PlaceMatchUtils;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.odnp.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implementation of {@link PlaceMergingPolicy} which recognize place as a duplicate of a
 * saved place when:
 * <ol>
 * <li>they are matchable and the place is not a waypoint.</li>
 * <li>their external ids, non-empty {@code codedTitle}s and non-empty custom titles do not
 * differ.</li>
 * <li>{@link PlaceMatchUtils#hasSameData(Place, Place)} checks out</li>
 * </ol>
 *
 * Merging policy merges the places by combining attributes and id's
 */
public class ExternalIdAndDataMergingPolicy implements PlaceMergingPolicy {

    /**
     * The log tag is taken from PlaceSync, not from this class.
     */
    private static final String logTag = PlaceSync.class.getSimpleName();
    private static final Gson gson = new Gson();

    @Override
    public boolean isMergeable(@NonNull Place origin, @NonNull Place newPlace) {

        // Return if places are not matchable.
        if (!PlaceMatchUtils.haveSameCategoryGroup(origin, newPlace)) {
            return false;
        }

        // Waypoints can't be merged.
        if ("R".equals(origin.getUserData().get("categoryGroup"))) {
            return false;
        }

        // Return if places have different ids.
        final Boolean matchByExternalId = PlaceMatchUtils.comparePlaceExternalIds(origin, newPlace);
        // A null result means the external ids cannot decide, so the check goes on to the title
        // and data tests.
        if (matchByExternalId != null && !matchByExternalId) {
            return false;
        }

        // Return if it is important to keep places separated.
        if (!TextUtils.isEmpty((CharSequence) origin.getUserData().get("codedTitle")) &&
                !TextUtils.isEmpty((CharSequence) newPlace.getUserData().get("codedTitle")) &&
                !((String) origin.getUserData().get("codedTitle")).equals(
                        newPlace.getUserData().get("codedTitle"))) {
            return false;
        }

        // Custom titles follow the same rule: they block only when both are set and different.
        // hasSameData is evaluated last.
        return !(!TextUtils.isEmpty(origin.getCustomTitle()) &&
                    !TextUtils.isEmpty(newPlace.getCustomTitle()) &&
                    !origin.getCustomTitle().equals(newPlace.getCustomTitle()))
                   && PlaceMatchUtils.haveSameExternalData(origin, newPlace);
    }

    /**
     * Merges the places by combining attributes and ids.
     *
     * @param origin place data
     * @param newPlace new place which will be merged into origin
     */
    @Override
    public void merge(@NonNull Place origin, @NonNull Place newPlace) {
        // Both entities are changed, so after merge each carries the same merged values.
        PlaceEntity originPlaceEntity = ValueHolder.RouteTagConverter.unwrap(origin);
        PlaceEntity newPlacePlaceEntity = ValueHolder.RouteTagConverter.unwrap(newPlace);

        // The origin's custom title wins, and the new place's title is used only if the origin's
        // is empty.
        String customTitle = originPlaceEntity.customTitle;
        if (TextUtils.isEmpty(customTitle)) {
            customTitle = newPlacePlaceEntity.customTitle;
        }
        originPlaceEntity.customTitle = customTitle;
        newPlacePlaceEntity.customTitle = customTitle;

        // Update coded title, internal data attribute and external data.
        String codedTitle = null;
        String internalDatapoint = null;
        String externalDatapoint = null;
        if (originPlaceEntity.getAttributes() != null) {
            codedTitle = originPlaceEntity.getAttributes().get("codedTitle");
            internalDatapoint = originPlaceEntity.getAttributes().get("MMI_INTERNAL_DATA");
            externalDatapoint = originPlaceEntity.getAttributes().get("_EXTERNAL_DATA");
        }
        if (newPlacePlaceEntity.getAttributes() != null) {
            // For each of the three attributes, the origin's value is kept and the new place's
            // value fills in only when the origin's is empty.
            codedTitle = TextUtils.isEmpty(codedTitle) ? newPlacePlaceEntity.getAttributes().get("codedTitle") : codedTitle;
            internalDatapoint = TextUtils.isEmpty(internalDatapoint) ? newPlacePlaceEntity.getAttributes().get("MMI_INTERNAL_DATA") : internalDatapoint;
            externalDatapoint = TextUtils.isEmpty(externalDatapoint) ? newPlacePlaceEntity.getAttributes().get("_EXTERNAL_DATA") : externalDatapoint;
        }
        // When both places have attribute maps, the external data is recomputed by
        // mergeExternalData, which replaces the simple fallback above.
        if (originPlaceEntity.getAttributes() != null && newPlacePlaceEntity.getAttributes() != null) {
            externalDatapoint = mergeExternalData(originPlaceEntity.getAttributes().get("_EXTERNAL_DATA"),
                                  newPlacePlaceEntity.getAttributes().get("_EXTERNAL_DATA"));
        }
        // If any one of the three values is non-empty, all three keys are written to both maps, so
        // a key can be stored with a null value.
        if (!TextUtils.isEmpty(codedTitle) || !TextUtils.isEmpty(internalDatapoint) || !TextUtils.isEmpty(externalDatapoint)) {
            if (originPlaceEntity.getAttributes() == null) {
                originPlaceEntity.setAttributes(new HashMap<String, String>());
            }
            if (newPlacePlaceEntity.getAttributes() == null) {
                newPlacePlaceEntity.setAttributes(new HashMap<String, String>());
            }
            originPlaceEntity.getAttributes().put("codedTitle", codedTitle);
            newPlacePlaceEntity.getAttributes().put("codedTitle", codedTitle);

            originPlaceEntity.getAttributes().put("MMI_INTERNAL_DATA", internalDatapoint);
            newPlacePlaceEntity.getAttributes().put("MMI_INTERNAL_DATA", internalDatapoint);

            originPlaceEntity.getAttributes().put("_EXTERNAL_DATA", externalDatapoint);
            newPlacePlaceEntity.getAttributes().put("_EXTERNAL_DATA", externalDatapoint);
        }

        // Unify external ids.
        if (originPlaceEntity.getExternalIds() != null || newPlacePlaceEntity.getExternalIds() != null) {
            // The new place's ids are put in second, so on a shared key the new place's value
            // wins. Both entities end up sharing the same map instance.
            final Map<String, String> merged = new HashMap<>();
            if (originPlaceEntity.getExternalIds() != null) {
                merged.putAll(originPlaceEntity.getExternalIds());
            }
            if (newPlacePlaceEntity.getExternalIds() != null) {
                merged.putAll(newPlacePlaceEntity.getExternalIds());
            }

            originPlaceEntity.setExternalIds(merged);
            newPlacePlaceEntity.setExternalIds(merged);
        }
    }

    /**
     * An approach to merge external data:
     * <ol>
     * <li>If both origin place and new place external data are not empty, they are parsed as
     * JSON maps and merged together: all entries of the origin external data are kept, and an
     * entry of the new place's external data is added only if the origin data has no non-empty
     * value for its key. If the merged map is empty, null is returned; if the data can't be
     * parsed, the origin external data is returned.</li>
     * <li>If external data of one place is empty or null, the external data of the other place is
     * returned.</li>
     * <li>If both are empty, null is returned.</li>
     * </ol>
     *
     * @param originExternalData origin place property.
     * @param newExternalData external data of a place
     *
     * @return merged external data.
     */
    private static String mergeExternalData(@NonNull String originExternalData,
                                            @NonNull String newExternalData) {
        // The parameters are marked @NonNull, but the callers pass map lookups, which can be null.
        // TextUtils.isEmpty treats null as empty.
        if (!(TextUtils.isEmpty(originExternalData) || TextUtils.isEmpty(newExternalData))) {
            try {
                Map<String, String> originals = gson.fromJson(originExternalData, PlaceMatchUtils.STRING_MAP_TYPE);
                // gson returns null for empty or whitespace-only JSON; non-blank input was already
                // checked above.
                Map<String, String> giver = gson.fromJson(newExternalData, PlaceMatchUtils.STRING_MAP_TYPE);

                // LinkedHashMap keeps the origin's keys first, in their parsed order, in the
                // serialized output.
                Map<String, String> merged = new LinkedHashMap<>(originals);
                for (Map.Entry<String, String> entry : giver.entrySet()) {
                    // The origin's value is kept unless it is missing or empty. For example,
                    // origin {"a":""} and new {"a":"x","b":"y"} merge to {"a":"x","b":"y"}.
                    if (TextUtils.isEmpty(merged.get(entry.getKey()))) {
                        merged.put(entry.getKey(), entry.getValue());
                    }
                }

                if (merged.size() == 0) {
                    return null;
                }
                return gson.toJson(merged);
            } catch (JsonSyntaxException e) {
                Log.e(logTag, "Unable to parse external data when merging", e);
                return originExternalData;
            }
        } else if (!(TextUtils.isEmpty(originExternalData) && TextUtils.isEmpty(newExternalData))) {
            // At this point exactly one side is non-empty, and that side is returned unchanged,
            // without being parsed.
            return !TextUtils.isEmpty(originExternalData) ? originExternalData : newExternalData;
        }
        return null;
    }
}
