/*
 * Holds per-transportation-mode alternative counts and a route calculation type, built through the
 * nested Builder and passed between Android components as a Parcelable. A new instance starts with
 * one alternative each for car, pedestrian and public transport, and the fastest type. Builder
 * setters overwrite these after checking that the count lies in 1..MAX_ALTERNATIVE_COUNT.
 * writeToParcel and the Parcel constructor must keep the same order of four ints: car, pedestrian,
 * public transport, then the type's ordinal or -1 for null.
 */
package com.here.automotive.sdk.mobile.routing;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.SimpleArrayMap;

import com.here.android.mpa.routing.RouteOptions;
import com.here.automotive.sdk.mobile.route.TransportationMode;

import junit.framework.Assert;

/**
 * Options used for route calculation
 */
public final class RouteCalculationOptions implements Parcelable {

    /**
     * The maximum number of alternatives
     */
    public static final int MAX_ALTERNATIVE_COUNT = 5;

    /**
     * Only the three modes put in the constructor are written to a parcel, so a count stored for
     * any other mode is lost when parcelled.
     */
    private SimpleArrayMap<TransportationMode, Integer> alternativesCounts;
    private RouteOptions.Type calculationType;

    private RouteCalculationOptions() {
        alternativesCounts = new SimpleArrayMap<>(MAX_ALTERNATIVE_COUNT);
        alternativesCounts.put(TransportationMode.CAR, 1);
        alternativesCounts.put(TransportationMode.PEDESTRIAN, 1);
        alternativesCounts.put(TransportationMode.PUBLIC_TRANSPORT, 1);
        calculationType = RouteOptions.Type.FASTEST;//DEFAULT
    }

    public static final Creator<RouteCalculationOptions> CREATOR = new Creator<RouteCalculationOptions>() {
        @Override
        public RouteCalculationOptions createFromParcel(Parcel in) {
            return new RouteCalculationOptions(in);
        }

        @Override
        public RouteCalculationOptions[] newArray(int size) {
            return new RouteCalculationOptions[size];
        }
    };

    /**
     * Returns number of alternatives for particular transportation mode
     *
     * @param transportationMode
     * @return the number of alternatives
     */
    public int getAlternativesCount(TransportationMode transportationMode) {
        // The stored Integer is unboxed, so a mode with no entry throws NullPointerException
        // instead of yielding a default.
        return alternativesCounts.get(transportationMode);
    }

    /**
     * Returns the route calculation type
     *
     * @return the route calculation type
     */
    @Deprecated
    public RouteOptions.Type getCalculationType() {
        return calculationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteCalculationOptions that = (RouteCalculationOptions) o;

        // SimpleArrayMap equality compares entries by key, so options with the same count per mode
        // and the same type are equal whatever the insertion order.
        return (alternativesCounts != null ? alternativesCounts.equals(that.alternativesCounts) : that.alternativesCounts == null) && calculationType == that.calculationType;

    }

    @Override
    public int hashCode() {
        int result = alternativesCounts != null ? alternativesCounts.hashCode() : 0;
        result = 31 * result + (calculationType != null ? calculationType.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alternativesCounts.get(TransportationMode.CAR));
        dest.writeInt(alternativesCounts.get(TransportationMode.PEDESTRIAN));
        dest.writeInt(alternativesCounts.get(TransportationMode.PUBLIC_TRANSPORT));
        // A null type is written as -1, which the Parcel constructor turns back into null.
        dest.writeInt(calculationType == null ? -1 : calculationType.ordinal());
    }

    protected RouteCalculationOptions(Parcel in) {
        alternativesCounts = new SimpleArrayMap<>(MAX_ALTERNATIVE_COUNT);
        alternativesCounts.put(TransportationMode.CAR, in.readInt());
        alternativesCounts.put(TransportationMode.PEDESTRIAN, in.readInt());
        alternativesCounts.put(TransportationMode.PUBLIC_TRANSPORT, in.readInt());
        int ordinal = in.readInt();
        // The ordinal indexes RouteOptions.Type.values(), so the writing and reading sides must
        // share the same enum order.
        this.calculationType = ordinal == -1 ? null : RouteOptions.Type.values()[ordinal];
    }

    public static final class Builder {

        /**
         * Created once per Builder. build returns this same instance, so setter calls made after
         * build also change options already returned.
         */
        private RouteCalculationOptions options;

        public Builder() {
            options = new RouteCalculationOptions();
        }

        public Builder setAlternativesCount(int alternatives) {

            validateAlternativesCount(alternatives);
            options.alternativesCounts.put(TransportationMode.CAR, alternatives);
            options.alternativesCounts.put(TransportationMode.PUBLIC_TRANSPORT, alternatives);
            options.alternativesCounts.put(TransportationMode.PEDESTRIAN, alternatives);
            return this;
        }

        public Builder setAlternativesCount(TransportationMode transportationMode, int alternativesCount) {

            validateAlternativesCount(alternativesCount);
            // This can add an entry for a mode beyond the three defaults; such an entry is not
            // written to a parcel.
            options.alternativesCounts.put(transportationMode, alternativesCount);
            return this;
        }

        private static void validateAlternativesCount(int alternativesCount) {

            // The allowed range is 1 to MAX_ALTERNATIVE_COUNT inclusive. For example, 0 or 6 fails
            // with junit's AssertionFailedError, and the map stays unchanged because validation
            // runs before any put.
            Assert.assertTrue("alternativesCount cannot be greater than " + MAX_ALTERNATIVE_COUNT,
                    alternativesCount <= MAX_ALTERNATIVE_COUNT);
            Assert.assertTrue("alternativesCount should be greater than 0",
                    alternativesCount > 0);
        }

        @Deprecated
        public Builder setCalculationType(RouteOptions.Type calculationType) {

            // Null is accepted and travels through a parcel as -1.
            options.calculationType = calculationType;
            return this;
        }

        public RouteCalculationOptions build() {
            return options;
        }
    }
}
