/*
 * Wraps a PlaceDetailsPersistable and forwards each contact, website, phonetics, rating and
 * opening-hours getter and setter to it. Of the setters, only the one for opening times checks its
 * argument. Equality, hashing and toString come from the wrapped object. clone wraps value.copy(),
 * and parcelling writes the persistable as a single nested Parcelable that the Parcel constructor
 * reads back.
 */
package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.common.DayOfWeek;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;

import java.util.EnumSet;
import java.util.Map;

import junit.framework.Assert;

/**
 * PlaceDetails contains details about place.
 */
public class PlaceDetails extends ValueHolder<PlaceDetailsPersistable> implements Parcelable, Cloneable {

    //region Constructors

    /**
     * Constructor for creating a new PlaceDetails.
     */
    public PlaceDetails() {
        // Starts from a new, separate persistable, so a fresh PlaceDetails shares no state with
        // any other.
        value = new PlaceDetailsPersistable();
    }

    /**
     * Constructor for creating a new PlaceDetails from data.
     *
     * @param in Place Details data
     */
    private PlaceDetails(PlaceDetailsPersistable in) {
        // Keeps the given persistable without copying it. Creator.wrap and clone both build
        // instances through this constructor.
        value = in;
    }

    //endregion

    public String getPhone() {
        return value.getPhone();
    }

    public void setPhone(String phone) {
        value.setPhone(phone);
    }

    public String getEmail() {
        return value.getEmail();
    }

    public void setEmail(String email) {
        value.setEmail(email);
    }

    public String getHref() {
        return value.getHref();
    }

    public void setHref(String href) {
        value.setHref(href);
    }

    @NonNull
    public Map<EnumSet<DayOfWeek>, OpeningTime> getWeeklyOpeningTimes() {
        return value.getWeeklyOpeningTimes();
    }

    public void setWeeklyOpeningTimes(@NonNull Map<EnumSet<DayOfWeek>, OpeningTime> weeklyOpeningTimes) {
        // A null map throws junit's AssertionFailedError before anything reaches the persistable.
        // The other setters here pass null on unchecked.
        Assert.assertNotNull("List of opening times can not be null", weeklyOpeningTimes);
        value.setWeeklyOpeningTimes(weeklyOpeningTimes);
    }

    public String getPhonetics() {
        return value.getPhonetics();
    }

    public void setPhonetics(String phonetics) {
        value.setPhonetics(phonetics);
    }

    /**
     * Ratings are kept as strings, and no numeric parsing or validation happens in this class.
     */
    public String getRatingsAverage() {
        return value.getRatingsAverage();
    }

    public void setRatingsAverage(String ratingsAverage) {
        value.setRatingsAverage(ratingsAverage);
    }

    public String getRatingsCount() {
        return value.getRatingsCount();
    }

    public void setRatingsCount(String ratingsCount) {
        value.setRatingsCount(ratingsCount);
    }

    public String getWebsite(){
        return value.getWebsite();
    }

    public void setWebsite(String website){
        value.setWebsite(website);
    }

    //region Overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a plain
        // PlaceDetails even when their data matches.
        if (o == null || getClass() != o.getClass()) return false;

        PlaceDetails that = (PlaceDetails) o;

        // Handles a null value on either side, which can happen after unparcelling a null nested
        // entry.
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return value.toString();
    }

    @Override
    public PlaceDetails clone() {
        // The clone wraps value.copy() rather than sharing the persistable.
        return new PlaceDetails(value.copy());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes 0 instead of the caller's flags to the nested write.
        dest.writeParcelable(value, 0);
    }

    //endregion

    public static final Parcelable.Creator<PlaceDetails> CREATOR = new Parcelable.Creator<PlaceDetails>() {
        @Override
        public final PlaceDetails createFromParcel(Parcel source) {
            return new PlaceDetails(source);
        }

        @Override
        public final PlaceDetails[] newArray(int size) {
            return new PlaceDetails[size];
        }
    };

    protected PlaceDetails(Parcel in) {
        // Uses the persistable's class loader so its class can be resolved when reading back what
        // writeToParcel wrote.
        value = in.readParcelable(PlaceDetailsPersistable.class.getClassLoader());
    }

    public static class Creator {
        /**
         * Lets code in this package or in subclasses of Creator wrap an existing persistable
         * without going through the private constructor.
         */
        protected static PlaceDetails wrap(PlaceDetailsPersistable in) {
            return new PlaceDetails(in);
        }
    }
}
