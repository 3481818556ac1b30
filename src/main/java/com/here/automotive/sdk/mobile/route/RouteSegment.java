package com.here.automotive.sdk.mobile.route;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * Represents a single segment on a route.
 */
public final class RouteSegment extends ValueHolder<RouteSegmentPersistable> implements Parcelable {
    /**
     * Exclude the CREATOR field in the API documentation since its need for
     * the android serialization framework but not for the consumer.
     *
     * @exclude
     */
    public static final Parcelable.Creator<RouteSegment> CREATOR = new Parcelable.Creator<RouteSegment>() {
        @Override
        public RouteSegment createFromParcel(Parcel source) {
            return new RouteSegment(source);
        }

        @Override
        public RouteSegment[] newArray(int size) {
            return new RouteSegment[size];
        }
    };

    /**
     * @param destination    The {@code Place} that represents the destination
     *                       of the route segment.
     * @param routeOptions   The {@code RouteOptions} for this segment.
     * @param transportationMode The transportation mode for this segment.
     * @deprecated
     *
     * Use RouteSegment.Builder()
     */
    @Deprecated
    public RouteSegment(@NonNull Place destination, @Nullable RouteOptions routeOptions, @Nullable TransportationMode transportationMode) {
        this(destination, routeOptions, transportationMode, new ArrayList<> ());
    }

    /**
     * @param destination    The {@code Place} that represents the destination
     *                       of the route segment.
     * @param routeOptions   The {@code RouteOptions} for this segment.
     * @param transportationMode The transportation mode for this segment.
     * @param viaList        A list of places that should be included in the route calculation on top of the normal destination.
     * @deprecated
     *
     * Use RouteSegment.Builder()
     */
    @Deprecated
    public RouteSegment(@NonNull Place destination, @Nullable RouteOptions routeOptions, @Nullable TransportationMode transportationMode, @NonNull List<Place> viaList) {
        Assert.assertNotNull("destination must not be null", destination);

        // A null via list becomes empty, so getViaList never returns null for segments made here.
        if (null == viaList) {
            viaList = new ArrayList<>();
        }

        // Segments from these constructors always start as FASTEST; the Builder overrides that
        // afterwards.
        this.value = new RouteSegmentPersistable(destination, routeOptions, transportationMode, viaList, RouteType.FASTEST);
    }

    /**
     * Copy Constructor for RouteSegment
     */
    public RouteSegment(@NonNull RouteSegment routeSegment) {
        Assert.assertNotNull("routeSegment must not be null", routeSegment);

        // Deep copy of the persistable, so changes to the copy do not affect the source segment.
        this.value = new RouteSegmentPersistable(routeSegment.value);
    }

    /**
     * RouteSegment constructor
     * Encapsulate the internal class {@link RouteSegmentPersistable}
     */
    private RouteSegment(RouteSegmentPersistable routeSegmentImpl) {
        this.value = routeSegmentImpl;
    }

    /**
     * Gets the transportation mode.
     *
     * @return transportMode The transportation mode.
     */
    @Nullable
    public TransportationMode getTransportMode() {
        return value.getTransportMode();
    }

    /**
     * @return The destination
     */
    @NonNull
    public Place getDestination() {
        return value.getDestination();
    }

    /**
     * @return The via points
     */
    @NonNull
    public List<Place> getViaList() {
        return value.getViaPoints();
    }

    /**
     * Set the transportation mode.
     *
     * @param transportMode The transportation mode.
     */
    public void setTransportationMode(@Nullable TransportationMode transportMode) {
        value.setTransportMode(transportMode);
    }

    /**
     * @return The routeOptions
     */
    @Nullable
    public RouteOptions getOptions() {
        return value.getOptions();
    }

    public void setOptions(@Nullable RouteOptions options) { value.setOptions(options); }

    @Nullable
    public RouteType getRouteType() {
        return value.getRouteType();
    }

    public void setRouteType(@Nullable RouteType routeType) { value.setRouteType(routeType); }

    @NonNull
    public CreatedBy getCreatedBy() {
        return value.getCreatedBy();
    }

    public void setCreatedBy(@NonNull CreatedBy createdBy) { value.setCreatedBy(createdBy); }

    @Override
    public String toString() {
        return value.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteSegment that = (RouteSegment) o;

        return value != null ? value.equals(that.value) : that.value == null;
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
        dest.writeParcelable(this.value, 0);
    }

    protected RouteSegment(Parcel in) {
        this.value = in.readParcelable(RouteSegmentPersistable.class.getClassLoader());
    }

  /**
   * Exclude Creator class
   *
   * @exclude
   */
  public static class Creator {
        protected static RouteSegment create(RouteSegmentPersistable routeSegment) {
            return new RouteSegment(routeSegment);
        }
    }

    /**
     * Route segment builder
     */
    public static final class Builder {

        /**
         * Destination {@link Place} for a RouteSegment object.
         */
        private Place destination;

        /**
         * {@link RouteOptions} of the current RouteSegment segment.
         */
        private RouteOptions routeOptions;

        /**
         * {@link TransportationMode} for a RouteSegment segment.
         */
        private TransportationMode transportMode = TransportationMode.CAR;

        /**
         * {@link List} of {@link Place}s to go through.
         */
        private List<Place> viaPoints;

        /**
         * {@link RouteType} type for this route segment (fastest, shortest, etc).
         */
        private RouteType routeType = RouteType.FASTEST;

        /**
         * Set the Place for the RouteSegment.
         *
         * @param destination  RouteSegment destination.
         * @return Self to be used chained with other setters.
         */
        public Builder setDestination(Place destination) {
            this.destination = destination;
            return this;
        }

        /**
         * Set the RouteOptions for the RouteSegment.
         *
         * @param routeOptions Desired options for the current RouteSegment.
         * @return Self to be used chained with other setters.
         */
        public Builder setRouteOptions(RouteOptions routeOptions) {
            this.routeOptions = routeOptions;
            return this;
        }

        /**
         * Set the TransportationMode for the RouteSegment.
         *
         * @param transportMode Transportation mode to be used for the RouteSegment.
         * @return Self to be used chained with other setters.
         */
        public Builder setTransportationMode(TransportationMode transportMode) {
            this.transportMode = transportMode;
            return this;
        }

        /**
         * Set the {@link List} of intermediate stops for the RouteSegment.
         *
         * @param viaPoints {@link List} of intermediate stops {@link Place} objects for RouteSegment.
         * @return Self to be used chained with other setters.
         */
        public Builder setViaPoints(List<Place> viaPoints) {
            this.viaPoints = viaPoints;
            return this;
        }

        /**
         * Set the {@link RouteType} for the RouteSegment.
         *
         * @param routeType The desired type for the RouteSegment, ie, fastest, shortest, etc.
         * @return Self to be used chained with other setters.
         */
        public Builder setRouteType(RouteType routeType) {
            this.routeType = routeType;
            return this;
        }

        /**
         * Return a built RouteSegment.
         *
         * @return Built RouteSegment.
         */
        public RouteSegment build() {
            // Null route options pass through, which RouteBuilder.build() rejects for any segment
            // after the origin.
            RouteSegment built = new RouteSegment(destination, routeOptions, transportMode, viaPoints);
            // Applied after construction because the constructor always sets FASTEST.
            built.setRouteType(routeType);
            return built;
        }
    }
}
