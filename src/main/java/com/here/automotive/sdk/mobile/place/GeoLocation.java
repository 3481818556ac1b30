package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.automotive.sdk.mobile.internal.model.GeoLocationPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;

/**
 * Wraps a GeoLocationPersistable. Getters and setters read and write that instance directly.
 */
public class GeoLocation extends ValueHolder<GeoLocationPersistable> implements Parcelable,
        Cloneable {

    /**
     * Position which has an unknown altitude
     */
    public static final double UNKNOWN_ALTITUDE = 1.073741824E09;

    /**
     * Adopts the given persistable without copying. Used by clone and Creator.fromPersistable.
     */
    private GeoLocation(GeoLocationPersistable persistable) {
        super();
        value = persistable;
    }

    /**
     * Creates object with specified latitude, longitude and altitude.
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     * @param altitude  the altitude
     */
    public GeoLocation(double latitude, double longitude, double altitude) {
        value = new GeoLocationPersistable(latitude, longitude, altitude);
    }

    /**
     * Copies the three coordinates into a new persistable rather than sharing the source's
     * instance.
     */
    public GeoLocation(GeoLocation geoCoordinates) {
        this(geoCoordinates.getLatitude(), geoCoordinates.getLongitude(),
                geoCoordinates.getAltitude());
    }

    public GeoLocation(GeoCoordinate geoCoordinate) {
        this(geoCoordinate.getLatitude(), geoCoordinate.getLongitude(), geoCoordinate.getAltitude());
    }

    /**
     * Creates a Position without altitude.
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     */
    public GeoLocation(double latitude, double longitude) {
        // Marks the altitude with the sentinel UNKNOWN_ALTITUDE. Callers compare against that
        // constant to detect a missing altitude.
        this(latitude, longitude, UNKNOWN_ALTITUDE);
    }

    /**
     * Gets the latitude.
     */
    public double getLatitude() {
        return value.getLatitude();
    }

    /**
     * Gets the longitude.
     */
    public double getLongitude() {
        return value.getLongitude();
    }

    /**
     * Gets the altitude.
     */
    public double getAltitude() {
        return value.getAltitude();
    }

    /**
     * Sets the latitude.
     *
     * @param latitude Value to set
     */
    public void setLatitude(double latitude) {
        value.setLatitude(latitude);
    }

    /**
     * Sets the longitude.
     *
     * @param longitude Value to set
     */
    public void setLongitude(double longitude) {
        value.setLongitude(longitude);
    }

    /**
     * Sets the altitude.
     *
     * @param altitude Value to set
     */
    public void setAltitude(double altitude) {
        value.setAltitude(altitude);
    }

    /**
     * Converts to the GeoCoordinate.
     */
    @NonNull
    public GeoCoordinate toGeoCoordinate() {
        // A sentinel altitude is passed through unchanged to GeoCoordinate.
        return new GeoCoordinate(getLatitude(), getLongitude(), getAltitude());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoLocation geoLocation = (GeoLocation) o;

        // The exact class check keeps subclasses unequal. Comparison is delegated to the
        // persistable.
        return value != null ? value.equals(geoLocation.value) : geoLocation.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the persistable is written. GeoLocation(Parcel) must read it back with
        // readParcelable.
        dest.writeParcelable(value, 0);
    }

    @Override
    public GeoLocation clone() {
        // Uses value.copy() so the clone does not share the persistable with the original.
        return new GeoLocation(value.copy());
    }

    protected GeoLocation(Parcel in) {
        value = in.readParcelable(GeoLocationPersistable.class.getClassLoader());
    }

    /**
     * Gives same-package and subclass code access to the private wrapping constructor. This is not
     * the Parcelable CREATOR.
     */
    public static class Creator {
        protected static GeoLocation fromPersistable(GeoLocationPersistable persistable) {
            return new GeoLocation(persistable);
        }
    }

    public static final Parcelable.Creator<GeoLocation> CREATOR = new Parcelable.Creator<GeoLocation>() {
        @Override
        public GeoLocation createFromParcel(Parcel source) {
            return new GeoLocation(source);
        }

        @Override
        public GeoLocation[] newArray(int size) {
            return new GeoLocation[size];
        }
    };
}
