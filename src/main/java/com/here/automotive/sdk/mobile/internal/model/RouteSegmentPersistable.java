/*
 * Holds one database-backed segment of a route: a destination, optional route options, a transport
 * mode, a route type, who created it and an ordered list of via points. A segment is built in one
 * of three ways: with explicit values, as a copy of another segment, or by reading it back from a
 * Parcel. Stored via point rows are read lazily by segmentId, while the in-memory `viaPoints` list
 * holds the Place values. Equality, hashing and parceling use the value fields only, so `index`,
 * `route` and `destinationEntity` never affect them.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.CreatedBy;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * Route segment data structure in route.
 * This entity represents actually one segment in route.
 *
 */
public class RouteSegmentPersistable extends BaseModel implements Parcelable {
    /**
     * Route this segment belongs to.
     */
    public RouteEntity route;

    /**
     * Position of this segment within its route; RouteEntity.loadSegments sorts rows ascending on
     * this column.
     */
    public int index;

    public PlaceEntity destinationEntity;

    /**
     * Stored via point rows, filled only by loadViaPointEntities; they are kept apart from the
     * Place list in `viaPoints`.
     */
    private List<ViaPoint> viaPointEntities = new ArrayList<>();

    /**
     * Key used by loadViaPointEntities to find this segment's via point rows, so it must be set
     * before that call; it is parceled first but left out of equality.
     */
    public int segmentId;

    /**
     * Created by enum to tell who created the route segment.
     */
    private CreatedBy createdBy = CreatedBy.USER;

    /**
     * Route destination.
     */
    private Place destination;

    /**
     * Route request options.
     */
    private RouteOptions options;

    /**
     * Transportation mode.
     */
    TransportationMode transportMode;

    /**
     * Via points list.
     */
    private List<Place> viaPoints = new ArrayList<>();

    /**
     * Route type
     */
    private RouteType routeType;

    public RouteSegmentPersistable() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. An enum written as -1 comes back as null, and any other int is used as an index
     * into values(). `index`, `route`, `destinationEntity` and `viaPointEntities` are not in the
     * parcel and keep their defaults.
     */
    protected RouteSegmentPersistable(Parcel in) {
        segmentId = in.readInt();
        destination = in.readParcelable(Place.class.getClassLoader());
        int tmpTransportMode = in.readInt();
        transportMode = tmpTransportMode == -1 ? null : TransportationMode.values()[tmpTransportMode];
        options = in.readParcelable(RouteOptions.class.getClassLoader());
        List<Place> places = in.createTypedArrayList(Place.CREATOR);
        viaPoints = places;
        int tmpRouteType = in.readInt();
        routeType = tmpRouteType == -1 ? null : RouteType.values()[tmpRouteType];
        int tmpCreatedBy = in.readInt();
        createdBy = tmpCreatedBy == -1 ? null : CreatedBy.values()[tmpCreatedBy];
    }

    /**
     * Copies the value fields by reference and shares `destinationEntity`; only the via point list
     * is rebuilt. `segmentId`, `index` and `route` are not copied and keep their defaults.
     */
    public RouteSegmentPersistable(@NonNull RouteSegmentPersistable routeSegment) {
        Assert.assertNotNull("routeSegment must not be null", routeSegment);

        this.destinationEntity = routeSegment.destinationEntity;
        this.destination = routeSegment.destination;
        this.options = routeSegment.options;
        this.transportMode = routeSegment.transportMode;
        this.routeType = routeSegment.routeType;
        this.createdBy = routeSegment.createdBy;

        if (routeSegment.viaPoints != null) {
            viaPoints = new ArrayList<>();
            for (Place place : routeSegment.viaPoints) {
                // Each via point is cast to PlaceEntity after unwrap and then converted, so every
                // element in the source list must unwrap to a PlaceEntity or the cast throws
                // ClassCastException.
                this.viaPoints.add(PlaceConverter.convert((PlaceEntity) ValueHolder.RouteTagConverter.unwrap(place)));
            }
        }
    }

    /**
     * The via points go into this segment's own list through addAll, so later changes to the
     * caller's list do not affect this segment. The Place objects themselves are still shared, and
     * `createdBy` stays USER.
     */
    public RouteSegmentPersistable(@NonNull Place destination, @Nullable RouteOptions options, @Nullable TransportationMode transportationMode, @NonNull List<Place> viaPoints, RouteType routeType) {
        Assert.assertNotNull("destination must not be null", destination);
        Assert.assertNotNull("viapoints list must not be null", viaPoints);

        this.destination = destination;
        this.options = options;
        this.transportMode = transportationMode;
        this.routeType = routeType;
        this.viaPoints.addAll(viaPoints);
    }

    /**
     * Queries only when the cached list is null or empty, so a segment with no stored via points
     * runs the query again on every call. Rows are matched on `segmentId` and sorted ascending by
     * INDEX.
     */
    public final List<ViaPoint> loadViaPointEntities() {
        if (viaPointEntities == null || viaPointEntities.isEmpty()) {
            viaPointEntities = SQLite.select()
                    .from(ViaPoint.class)
                    .where(ViaPointAdapter.ROUTE_SEGMENT_ID.eq(segmentId))
                    .orderBy(ViaPointAdapter.INDEX, true)
                    .queryList();
        }
        return viaPointEntities;
    }

    /**
     * Returns transport mode for segment.
     *
     * @return transport mode for segment or null if not set yet.
     */
    @Nullable
    public final TransportationMode getTransportMode() {
        return transportMode;
    }

    /**
     * Returns segment destination.
     *
     * @return destination.
     */
    @NonNull
    public final Place getDestination() {
        return destination;
    }

    /**
     * Set segment destination.
     */
    public final void setDestination(@NonNull Place place) {
        this.destination = place;
    }

    /**
     * Returns via point list.
     *
     * @return via point list
     */
    @NonNull
    public final List<Place> getViaPoints() {
        // Returns the live list rather than a copy, so adding or removing places through it
        // changes this segment, and equals and hashCode with it.
        return viaPoints;
    }

    public final List<ViaPoint> getViaPointEntities() {
        return viaPointEntities;
    }

    /**
     * Set transport mode for segment.
     */
    public final void setTransportMode(@Nullable TransportationMode transportMode) {
        this.transportMode = transportMode;
    }

    /**
     * Returns route options for segment.
     *
     * @return route options
     */
    @Nullable
    public final RouteOptions getOptions() {
        return options;
    }

    /**
     * Sets route options for segment.
     */
    public final void setOptions(@Nullable RouteOptions routeOptions) {
        this.options = routeOptions;
    }

    /**
     * Returns route type
     *
     * @return route type
     */
    public final RouteType getRouteType() {
        return routeType;
    }

    /**
     * Sets route type for segment
     *
     * @param routeType route type for segment
     */
    public final void setRouteType(RouteType routeType) {
        this.routeType = routeType;
    }

    /**
     * Who created the route segment.
     *
     * @return enum origin of who created the route segment
     */
    @NonNull
    public final CreatedBy getCreatedBy() {
        return createdBy;
    }

    /**
     * Who created the route segment.
     *
     * @param createdBy enum origin of who created the route segment
     */
    public final void setCreatedBy(@NonNull CreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "RouteSegment{" +
                "destination=" + destination +
                ", options=" + options +
                ", transportMode=" + transportMode +
                ", createdBy=" + createdBy +
                ", viaList=" + viaPoints +
                ", routeType=" + routeType +
                '}';
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteSegmentPersistable that = (RouteSegmentPersistable) o;

        // Compares destination, transport mode, options, route type, creator and via points; this
        // is the same field set that hashCode combines, so equal segments hash alike.
        if (destination != null ? !destination.equals(that.destination) : that.destination != null)
            return false;
        if (transportMode != that.transportMode) return false;
        if (options != null ? !options.equals(that.options) : that.options != null)
            return false;
        if (routeType != null ? !routeType.equals(that.routeType) : that.routeType != null)
            return false;
        if (createdBy != null ? !createdBy.equals(that.createdBy) : that.createdBy != null)
            return false;
        return viaPoints != null ? viaPoints.equals(that.viaPoints) : that.viaPoints == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = destination != null ? destination.hashCode() : 0;
        result = 31 * result + (transportMode != null ? transportMode.hashCode() : 0);
        result = 31 * result + (options != null ? options.hashCode() : 0);
        result = 31 * result + (routeType != null ? routeType.hashCode() : 0);
        result = 31 * result + (viaPoints != null ? viaPoints.hashCode() : 0);
        result = 31 * result + (createdBy != null ? createdBy.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.segmentId);
        // Destination is written with flags 0 and options with the caller's flags; on the read
        // side both come back through readParcelable.
        dest.writeParcelable(this.destination, 0);
        // Null enums are written as -1, the value the Parcel constructor maps back to null.
        dest.writeInt(this.transportMode == null ? -1 : this.transportMode.ordinal());
        dest.writeParcelable(this.options, flags);
        dest.writeTypedList(this.viaPoints);
        dest.writeInt(this.routeType == null ? -1 : this.routeType.ordinal());
        dest.writeInt(this.createdBy == null ? -1 : this.createdBy.ordinal());
    }


    public static final Creator<RouteSegmentPersistable> CREATOR = new Creator<RouteSegmentPersistable>() {
        @Override
        public RouteSegmentPersistable createFromParcel(Parcel in) {
            return new RouteSegmentPersistable(in);
        }

        @Override
        public RouteSegmentPersistable[] newArray(int size) {
            return new RouteSegmentPersistable[size];
        }
    };
}
