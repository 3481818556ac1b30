package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.common.DayOfWeek;
import com.here.automotive.sdk.mobile.common.Enums;
import com.here.automotive.sdk.mobile.place.OpeningTime;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.security.InvalidParameterException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import junit.framework.Assert;

/**
 * Persisted contact, rating and opening-hours details attached to a place.
 */
public class PlaceDetailsPersistable extends BaseModel implements
        Parcelable, PlaceEntity.Versioned, Cloneable
{
    public long localId;
    public PlaceEntity place;

    /**
     * Default constructor.
     */
    public PlaceDetailsPersistable()
    {
    }

    /**
     * Sets weekly set of opening times for a place.
     *
     * @param weeklyOpeningTimes a map of opening times per set of days of week.
     */
    public final void setWeeklyOpeningTimes(
            @NonNull final Map<EnumSet<DayOfWeek>,
                    OpeningTime> weeklyOpeningTimes)
    {
        // A null map fails with an assertion error before any check runs.
        Assert.assertNotNull("List of opening times can not be null", weeklyOpeningTimes);

        // Intended pairwise check that no day appears in two keys; a shared day throws
        // InvalidParameterException.
        Iterator<EnumSet<DayOfWeek>> iterator = weeklyOpeningTimes.keySet().iterator();

        while (iterator.hasNext()) {
            EnumSet<DayOfWeek> first = iterator.next();

            // The inner loop walks its own iterator, so first is compared with every other key.
            Iterator<EnumSet<DayOfWeek>> others = weeklyOpeningTimes.keySet().iterator();

            while (others.hasNext()) {
                EnumSet<DayOfWeek> next = others.next();

                if (next != first && !Enums.exclusivelyDisjunct(first, next)) {
                    throw new InvalidParameterException(
                            "Multiple DayOfWeek enum sets specified the same days.");
                }
            }
        }

        // Stores the caller's map itself, so later changes by the caller show through.
        this.weeklyOpeningTimes = weeklyOpeningTimes;
    }

    /**
     * Returns a Map (DayOfWeek, OpeningTime) of opening times of this place.
     *
     * @return Map (DayOfWeek, OpeningTime) of opening times.
     */
    @NonNull
    public final Map<EnumSet<DayOfWeek>, OpeningTime> getWeeklyOpeningTimes()
    {
        // Null until set or unparcelled; a default-built instance returns null despite the
        // annotation.
        return this.weeklyOpeningTimes;
    }

    /**
     * Returns the telephone number to contact this place.
     */
    public final String getPhone()
    {
        return phone;
    }

    /**
     * Set the telephone number to contact this place.
     *
     * @param phone to set.
     */
    public final void setPhone(final String phone)
    {
        this.phone = phone;
    }

    /**
     * Returns the email address to contact this place.
     */
    public final String getEmail()
    {
        return email;
    }

    /**
     * Sets the email address to contact this place.
     *
     * @param email to set.
     */
    public final void setEmail(final String email)
    {
        this.email = email;
    }

    /**
     * Returns the URI to this place.
     */
    public final String getHref()
    {
        return href;
    }

    /**
     * Sets the URI to this place.
     *
     * @param href to set.
     */
    public final void setHref(final String href)
    {
        this.href = href;
    }

    /**
     * Returns the phonetics of the place name.
     *
     * @return phonetics as String.
     */
    public final String getPhonetics()
    {
        return phonetics;
    }

    /**
     * Sets the phonetics for the name of this place.
     *
     * @param phonetics to set.
     */
    public final void setPhonetics(final String phonetics)
    {
        this.phonetics = phonetics;
    }

    /**
     * Returns the average rating of this place.
     */
    public final String getRatingsAverage()
    {
        // Ratings are kept as strings, so callers parse them themselves.
        return ratingsAverage;
    }

    /**
     * Sets the average rating for this place.
     *
     * @param ratingsAverage to set.
     */
    public final void setRatingsAverage(final String ratingsAverage)
    {
        this.ratingsAverage = ratingsAverage;
    }

    /**
     * Returns the number of users who rated this place.
     */
    public final String getRatingsCount()
    {
        return ratingsCount;
    }

    /**
     * Sets the number of users who rated this place.
     *
     * @param ratingsCount to set.
     */
    public final void setRatingsCount(final String ratingsCount)
    {
        this.ratingsCount = ratingsCount;
    }

    /**
     * Returns the website URL which contains information about this place.
     */
    public final String getWebsite()
    {
        return website;
    }

    /**
     * Set the website URL which contains additional information about this place.
     *
     * @param website to set.
     */
    public final void setWebsite(final String website)
    {
        this.website = website;
    }

    @Override
    public final long getPlaceLocalId()
    {
        // place must be non-null.
        return place.localId;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other) {
            // Compares all details including the opening-times map by content; localId and place
            // are ignored.
            return null != other && getClass() == other.getClass()
                    && (phone != null
                    ? phone.equals(((PlaceDetailsPersistable) other).phone)
                    : ((PlaceDetailsPersistable) other).phone == null)
                    && (email != null
                    ? email.equals(((PlaceDetailsPersistable) other).email)
                    : ((PlaceDetailsPersistable) other).email == null)
                    && (website != null
                    ? website.equals(((PlaceDetailsPersistable) other).website)
                    : ((PlaceDetailsPersistable) other).website
                              == null)
                    && (ratingsAverage
                    != null
                    ? ratingsAverage
                    .equals(((PlaceDetailsPersistable) other).ratingsAverage)
                    : (((PlaceDetailsPersistable) other).ratingsAverage
                              == null))
                    && (ratingsCount != null ? ratingsCount.equals(
                    ((PlaceDetailsPersistable) other).ratingsCount)
                    : ((PlaceDetailsPersistable) other).ratingsCount == null)
                    && (phonetics != null
                    ? phonetics.equals(((PlaceDetailsPersistable) other).phonetics)
                    : ((PlaceDetailsPersistable) other).phonetics == null)
                    && (href != null
                    ? href.equals(((PlaceDetailsPersistable) other).href)
                    : ((PlaceDetailsPersistable) other).href == null)
                    && (weeklyOpeningTimes != null
                    ? weeklyOpeningTimes.equals(
                    ((PlaceDetailsPersistable) other).weeklyOpeningTimes)
                    : ((PlaceDetailsPersistable) other).weeklyOpeningTimes
                              == null);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        int result = (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (website != null ? website.hashCode() : 0);
        result = 31 * result + (ratingsAverage != null ? ratingsAverage.hashCode() : 0);
        result = 31 * result + (ratingsCount != null ? ratingsCount.hashCode() : 0);
        result = 31 * result + (phonetics != null ? phonetics.hashCode() : 0);
        result = 31 * result + (href != null ? href.hashCode() : 0);
        // Includes the map's hash, which is derived from its entries, so it stays consistent with
        // equals.
        result = 31 * result + (weeklyOpeningTimes != null ? weeklyOpeningTimes.hashCode() : 0);

        return result;
    }

    @Override
    public String toString()
    {
        return "PlaceDetails{"
                + "phone='" + phone + '\''
                + ", email='" + email + '\''
                + ", website='" + website + '\''
                + ", ratingsAverage='" + ratingsAverage + '\''
                + ", ratingsCount='" + ratingsCount + '\''
                + ", phonetics='" + phonetics + '\''
                + ", href='" + href + '\''
                + ", weeklyOpeningTimes=" + weeklyOpeningTimes
                + '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    public final PlaceDetailsPersistable copy()
    {
        PlaceDetailsPersistable clone;

        try {
            clone = (PlaceDetailsPersistable) super.clone();
            // Shallow copy: the opening-times map is shared with the source, only localId is
            // reset.
            clone.localId = 0;
        } catch (CloneNotSupportedException e) {
            clone = null;
        }

        return clone;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeLong(localId);

        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(ratingsAverage);
        dest.writeString(ratingsCount);
        dest.writeString(phonetics);
        dest.writeString(href);

        // Writes zero pairs if opening times were never set; the size prefix tells
        // the reader how many pairs follow.
        if (weeklyOpeningTimes == null) {
            dest.writeInt(0);
            return;
        }

        dest.writeInt(weeklyOpeningTimes.size());

        Iterator<Map.Entry<EnumSet<DayOfWeek>, OpeningTime>> iterator =
                weeklyOpeningTimes.entrySet().iterator();
        Map.Entry<EnumSet<DayOfWeek>, OpeningTime> entry;

        while (iterator.hasNext()) {
            entry = iterator.next();
            // Each key is encoded as a day bitset string and must decode with fromRtlBitsetString
            // on read.
            dest.writeString(DayOfWeek.toRtlBitsetString(entry.getKey()));
            dest.writeParcelable(entry.getValue(), 0);
        }
    }

    protected PlaceDetailsPersistable(final Parcel in)
    {
        // Read order must mirror writeToParcel exactly, including the long localId first.
        localId = in.readLong();

        phone = in.readString();
        email = in.readString();
        website = in.readString();
        ratingsAverage = in.readString();
        ratingsCount = in.readString();
        phonetics = in.readString();
        href = in.readString();

        //must exist even if empty
        weeklyOpeningTimes = new HashMap<>();

        int size = in.readInt();

        EnumSet<DayOfWeek> days;
        OpeningTime openingTime;

        // Reads exactly the number of pairs written; zero leaves an empty map.
        while (size-- > 0) {
            days = DayOfWeek.fromRtlBitsetString(in.readString());
            openingTime = in.readParcelable(OpeningTime.class.getClassLoader());

            // Duplicate decoded keys would overwrite earlier entries.
            weeklyOpeningTimes.put(days, openingTime);
        }
    }

    public static final Creator<PlaceDetailsPersistable> CREATOR =
            new Creator<PlaceDetailsPersistable>() {
        @Override
        public PlaceDetailsPersistable createFromParcel(final Parcel in)
        {
            return new PlaceDetailsPersistable(in);
        }

        @Override
        public PlaceDetailsPersistable[] newArray(final int size)
        {
            return new PlaceDetailsPersistable[size];
        }
    };

    private String phone;
    private String email;
    private String website;
    private String ratingsAverage;
    private String ratingsCount;
    private String phonetics;
    private String href;

    private Map<EnumSet<DayOfWeek>, OpeningTime> weeklyOpeningTimes;
}
