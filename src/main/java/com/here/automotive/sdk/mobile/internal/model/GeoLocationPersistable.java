/*
 * Holds a latitude, longitude and altitude as a row model that can be parcelled, linked to an
 * owning place. equals and hashCode compare the coordinates bit by bit. Both clone and copy return
 * a shallow copy with the local id reset, so the copy saves as a new row but still refers to the
 * same place object. Only the three doubles go into the parcel, so an unparcelled instance has
 * localId 0 and no place.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class GeoLocationPersistable extends BaseModel implements Parcelable,
                        PlaceEntity.Versioned, Cloneable
{

    public long localId;
    /**
     * Owning place. copy shares this reference, and it is not parcelled, so getPlaceLocalId throws
     * NullPointerException after unparcelling unless the place is set again.
     */
    public PlaceEntity place;

    /**
     * Default constructor.
     */
    public GeoLocationPersistable()
    {
    }

    /**
     * Constructor that sets geographical latitude, longitude and altitude into internal fields.
     *
     * @param latitude  latitude.
     * @param longitude longitude.
     * @param altitude  altitude.
     */
    public GeoLocationPersistable(final double latitude,
                                  final double longitude,
                                  final double altitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Routes Object.clone through copy, so a clone always gets localId 0.
        return copy();
    }

    /**
     * Returns geographical latitude.
     *
     * @return latitude.
     */
    public final double getLatitude()
    {
        return latitude;
    }

    /**
     * Returns geographical longitude.
     *
     * @return longitude.
     */
    public final double getLongitude()
    {
        return longitude;
    }

    /**
     * Returns altitude of this geographical location.
     *
     * @return altitude.
     */
    public final double getAltitude()
    {
        return altitude;
    }

    /**
     * Sets the geographical latitude.
     *
     * @param latitude to set.
     */
    public final void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    /**
     * Sets the geographical longitude.
     *
     * @param longitude to set.
     */
    public final void setLongitude(final double longitude)
    {
        this.longitude = longitude;
    }

    /**
     * Sets the altitude.
     *
     * @param altitude to set.
     */
    public final void setAltitude(final double altitude)
    {
        this.altitude = altitude;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) {
            return true;
        }

        // Uses an exact class check, so a subclass instance never equals a plain
        // GeoLocationPersistable.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GeoLocationPersistable geoLocation = (GeoLocationPersistable) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the bit-based hash below, which keeps equals and hashCode consistent.
        return Double.compare(geoLocation.latitude, latitude) == 0 && Double.compare(
                geoLocation.longitude, longitude) == 0 && Double.compare(geoLocation.altitude,
                                                                         altitude) == 0;
    }

    @Override
    public int hashCode()
    {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Folds each 64-bit pattern into 32 bits by XOR-ing its upper half into its lower half,
        // the same way Double.hashCode does. For example, latitude 1.0 has bits 0x3FF0000000000000
        // and gives 1072693248. Each later coordinate multiplies the running result by 31 before
        // adding its own value.
        result = (int) (temp ^ (temp >>> FOUR_BYTES_IN_BITS));
        temp = Double.doubleToLongBits(longitude);
        result = MULTIPLIER_BASE * result + (int) (temp ^ (temp >>> FOUR_BYTES_IN_BITS));
        temp = Double.doubleToLongBits(altitude);
        result = MULTIPLIER_BASE * result + (int) (temp ^ (temp >>> FOUR_BYTES_IN_BITS));

        return result;
    }

    @Override
    public String toString()
    {
        return "GeoLocation{"
                + "latitude=" + latitude
                + ", longitude=" + longitude
                + ", altitude=" + altitude
                + '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // Only the coordinates are written, in this order, and the Parcel constructor reads them
        // back in the same order.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
    }

    public final GeoLocationPersistable copy()
    {

        GeoLocationPersistable clone;

        try {

            // Shallow copy, which is enough because the coordinates are primitives. Only localId
            // is cleared, and place stays shared with the source.
            clone = (GeoLocationPersistable) super.clone();
            clone.localId = 0;
        } catch (CloneNotSupportedException e) {
            clone = null;
        }
        return clone;
    }

    protected GeoLocationPersistable(final Parcel in)
    {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
    }

    public static final Creator<GeoLocationPersistable> CREATOR =
            new Creator<GeoLocationPersistable>() {
        @Override
        public GeoLocationPersistable createFromParcel(final Parcel in)
        {
            return new GeoLocationPersistable(in);
        }

        @Override
        public GeoLocationPersistable[] newArray(final int size)
        {
            return new GeoLocationPersistable[size];
        }
    };

    @Override
    public final long getPlaceLocalId()
    {
        return place.localId;
    }

    /**
     * Package-private, so other classes in this package can read or assign them directly without
     * the setters.
     */
    double latitude;
    double longitude;
    double altitude;
    /**
     * The shift that moves the upper 32 bits of a long into the lower 32, and the usual odd prime
     * used to combine hash values.
     */
    private static final int FOUR_BYTES_IN_BITS = 32;
    private static final int MULTIPLIER_BASE = 31;
}
