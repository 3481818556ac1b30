/*
 * Wraps a PlaceEntity held in the inherited value field and exposes it as a point of interest or
 * custom location. Every getter and setter here reads or writes that one entity, and equality,
 * hashing and toString are taken from it as well. The getters return the entity's own objects,
 * such as the categories set and the position, so changes made through them affect this place.
 * clone hands the entity's deepCopy to a new Place, while parcelling writes the entity as one
 * nested Parcelable and reads it back in the protected constructor.
 */
package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.common.RestrictedMap;
import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;

import java.util.Set;

import junit.framework.Assert;

/**
 * Place represents a given point of interest in the world or a custom location
 */
public final class Place extends ValueHolder<PlaceEntity> implements Parcelable, Cloneable {
    /**
     * Constructor for creating a new place.
     * @param position Position a place should be at
     * @param name Name for the place
     */
    public Place(@NonNull GeoLocation position, @Nullable String name) {
        // The entity is created here, so the wrapped value is set before any other method is
        // called on a publicly built Place.
        value = new PlaceEntity(position, name);
    }

    /**
     * Private constructor for creating a place from internal model.
     * @param entity Place data
     */
    private Place(PlaceEntity entity) {
        // Uses the given entity as it is, without copying it, so a Place made here shares state
        // with whoever holds that entity. Creator.wrap and clone rely on this.
        value = entity;
    }

    /**
     * Same as calling the public constructor with a null name.
     */
    @Deprecated
    public static Place fromCustomLocation(@NonNull GeoLocation placePosition) {
        return new Place(placePosition, null);
    }

    @Deprecated
    public static Place fromCustomLocation(@NonNull GeoLocation placePosition, @Nullable String name) {
        return new Place(placePosition, name);
    }

    @NonNull
    public final String getPlaceId() {
        return value.placeId;
    }

    public final long getId() {
        return value.getPrimaryKey();
    }

    @Nullable
    public final String getName() {
        return value.name;
    }

    /**
     * Replaces the details reference on the entity directly. Passing null clears the details.
     */
    public final void setPlaceDetails(@Nullable PlaceDetails placeDetails) {
        this.value.placeDetails = placeDetails;
    }

    @Nullable
    public final PlaceDetails getPlaceDetails() {
        return value.placeDetails;
    }

    public final String getCustomTitle() {
        return value.customTitle;
    }

    public final void setCustomTitle(@Nullable String customTitle) {
        this.value.customTitle = customTitle;
    }

    @NonNull
    public final Set<PlaceCategory> getCategories() {
        return value.categories;
    }

    @NonNull
    public final void setCategories(Set<PlaceCategory> categories) {
        this.value.categories = categories;
    }

    public final void addTag(PlaceTag tag) {
        value.addTag(tag);
    }

    public final void removeTag(PlaceTag.Identifier identifier) {
        value.removeTag(identifier);
    }

    public final boolean hasTag(PlaceTag.Identifier identifier) {
        return value.hasTag(identifier);
    }

    public final PlaceTag getTag(PlaceTag.Identifier identifier) {
        return value.getTag(identifier);
    }

    public final void setAddress(Address address) {
        this.value.address = address;
    }

    @Nullable
    public final Address getAddress() {
        return value.address;
    }


    @NonNull
    public final GeoLocation getPosition() {
        return value.geoLocation;
    }

    public final void setPosition(@NonNull GeoLocation position) {
        value.geoLocation = position;
    }


    @NonNull
    public final RestrictedMap<String, String> getExternalIdsMap() {
        return value.getOrCreateExternalIds();
    }


    @NonNull
    public final RestrictedMap<String, String> getUserData() {
        return value.getOrCreateAttributes();
    }

    /**
     * A place counts as a charging station exactly when stationInfo is set. setStationInfo rejects
     * null, so this API cannot turn a station back into a non-station.
     */
    public final boolean isChargingStation() {
        return value.stationInfo != null;
    }

    public final StationInfo getStationInfo() {
        return value.stationInfo;
    }

    public final void setStationInfo(StationInfo stationInfo) {
        // A null argument throws junit's AssertionFailedError before the field is touched.
        Assert.assertNotNull(stationInfo);
        value.stationInfo = stationInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        // Checks identity first, then the type (instanceof makes null false), then compares the
        // wrapped entities. Because the class is final, only another Place can match.
        return this == obj ? true : (!(obj instanceof Place)) ? false : value.equals(((Place) obj).value);
    }

    @Override
    public final int hashCode() {
        // Hashes the same entity that equals compares, so equal places get equal hash codes.
        return value.hashCode();
    }

    @NonNull
    @Override
    public final Place clone() {
        // Wraps value.deepCopy() in a new Place, unlike the private constructor, which shares the
        // entity.
        return new Place(value.deepCopy());
    }

    @Override
    public final String toString() {
        return value.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the whole entity as one nested Parcelable and passes the caller's flags through.
        // The Parcel constructor must read it back with readParcelable.
        dest.writeParcelable(value, flags);
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public final Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public final Place[] newArray(int size) {
            return new Place[size];
        }
    };

    protected Place(Parcel in) {
        // Uses PlaceEntity's class loader so that the nested entity's class can be resolved while
        // unparcelling.
        value = in.readParcelable(PlaceEntity.class.getClassLoader());
    }

    public static class Creator {
        /**
         * The method is protected static, so only code in this package or in subclasses of Creator
         * can wrap an existing entity without the private constructor being visible.
         */
        protected static Place wrap(PlaceEntity entity) {
            return new Place(entity);
        }
    }
}
