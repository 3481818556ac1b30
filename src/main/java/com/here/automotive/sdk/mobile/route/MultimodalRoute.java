package com.here.automotive.sdk.mobile.route;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;
import com.here.automotive.sdk.mobile.place.Place;

import java.util.List;
import java.util.Map;

import junit.framework.Assert;

/**
 * Represents a multimodal route, consisting of a minimum of two
 * {@link RouteSegment}s. Use {@link RouteBuilder} to build a
 * {@code MultimodalRoute} object.
 */
public final class MultimodalRoute extends ValueHolder<RouteEntity>
        implements Parcelable, Cloneable {

    /**
     * Exclude the CREATOR field in the API documentation since it's need for
     * the android serialization framework but not for the consumer of the module.
     *
     * @exclude
     */
    public static final Parcelable.Creator<MultimodalRoute> CREATOR = new Parcelable.Creator<MultimodalRoute>() {
        @Override
        public MultimodalRoute createFromParcel(Parcel in) {
            return new MultimodalRoute(in);
        }

        @Override
        public MultimodalRoute[] newArray(int size) {
            return new MultimodalRoute[size];
        }
    };

    MultimodalRoute(@NonNull RouteEntity routeEntity) {
        Assert.assertNotNull("routeEntity must not be null", routeEntity);

        value = routeEntity;
    }

    private MultimodalRoute(@NonNull MultimodalRoute route) {
        Assert.assertNotNull("route must not be null", route);

        // Copies the entity so edits to the clone do not touch this route's segments or tags.
        value = new RouteEntity(route.value);
    }

    /**
     * Returns the segments of the route.
     *
     * @return The list of route segments.
     * @see RouteSegment
     */
    @NonNull
    public List<RouteSegment> getSegments() {
        // Returns the entity's own list; changes through it bypass the insert and move rules of
        // RouteEntity.
        return value.segments;
    }

    /**
     * Gets the scheduled time of the route.
     *
     * @return The scheduled time.
     */
    public long getScheduledTime() {
        return value.scheduledTime;
    }

    /**
     * Gets the scheduled time type of the route.
     */
    public ScheduledTimeType getScheduledTimeType() {
        return value.scheduledTimeType;
    }

    /**
     * Set the scheduled time and type of the route.
     */
    public void setScheduledTime(long scheduledTime, ScheduledTimeType scheduledTimeType) {
        // No negative check here, unlike RouteBuilder.setScheduledTime, so any long is accepted.
        this.value.scheduledTime = scheduledTime;
        this.value.scheduledTimeType = scheduledTimeType;
    }

    /**
     * Gets the last update time of the route as a timestamp.
     *
     * @return The last update time.
     */
    public long getLastUpdateTime() {
        return value.getUpdated();
    }

    /**
     * Gets the name  of the route.
     *
     * @return The route name.
     * @see MultimodalRoute#getDisplayName()
     */
    public String getName() {
        return value.name;
    }

    /**
     * The name of the route to show in the UI.<br/>
     * This is the name if it is not empty, otherwise the name of the
     * destination of the last segment.
     */
    public String getDisplayName() {
        // An empty or null name falls back to the last segment's destination name.
        String displayName;

        if (!TextUtils.isEmpty(value.name)) {
            displayName = value.name;
        } else {
            displayName = getDestinationName();
        }
        return displayName;
    }

    public String getDestinationName() {
        List<RouteSegment> segments = value.segments;
        // Throws IndexOutOfBoundsException on an empty segment list; built routes hold at least
        // two segments.
        return segments.get(segments.size() - 1).getDestination().getName();
    }

    /**
     * Sets the name of the route.
     *
     * @param name The name to use for the route.
     */
    public void setName(String name) {
        this.value.name = name;
    }

    public String getCustomTitle() { return value.customTitle; }

    public void setCustomTitle(String title) { this.value.customTitle = title; }

    /**
     * Adds a segment to the end of the route.
     *
     * @param destination    The {@code Place} that represents the destination of the route segment.
     * @param routeOptions   The {@code RouteOptions} for the segment.
     * @param transportMode   The transportation mode to apply.
     */
    @Deprecated
    public void addSegment(@NonNull Place destination, @NonNull RouteOptions routeOptions, @NonNull TransportationMode transportMode) {
        addSegment(destination, routeOptions, transportMode, value.segments.size());
    }

    /**
     * Adds a segment to the end of the route.
     *
     * @param destination    The {@code Place} that represents the destination of the route segment
     * @param transportMode   The transportation mode to apply.
     */
    @Deprecated
    public void addSegment(@NonNull Place destination, @NonNull TransportationMode transportMode) {
        addSegment(destination, new RouteOptions.Builder().build(), transportMode);
    }

    /**
     * Adds a segment to the end of the route.
     *
     * @param routeSegment    The {@code RouteSegment} to add.
     */
    public void addSegment(@NonNull RouteSegment routeSegment) {
        addSegment(routeSegment, value.segments.size());
    }

  /**
   * Adds a segment to the route.
   *
   * @param routeSegment   The {@code RouteSegment} containing destination and modality.
   * @param index          The index where the segment should be inserted.
   */
    public void addSegment(@NonNull RouteSegment routeSegment, int index) {
        // Inserting can leave the route with fewer than two segments only through removeSegment;
        // build() checks this but edits on a built route do not.
        value.insertSegment(routeSegment, index);
    }

    /**
     * Adds a segment to the route.
     *
     * @param destination    The {@code Place} that represents the destination of the route segment.
     * @param routeOptions The {@code RouteOptions} for the segment.
     * @param transportMode  The transportation mode to apply
     * @param index          The index where the segment should be inserted.
     */
    @Deprecated
    public void addSegment(@NonNull Place destination, @NonNull RouteOptions routeOptions, @NonNull TransportationMode transportMode, int index) {
        value.addSegment(destination, routeOptions, transportMode, index);
    }

    /**
     * Moves a segment on the route from fromPosition to toPosition.
     *
     * @param fromPosition    the position in the list of the route to be moved
     * @param toPosition      the position to be moved to
     */
    public void moveSegment(final int fromPosition, final int toPosition) {
        value.moveSegment(fromPosition, toPosition);
    }

    /**
     * Moves a segment on the route from fromPosition to toPosition, together with
     * a transportation mode and route options.
     *
     * @param fromPosition        the position in the list of the route to be moved
     * @param toPosition          the position to be moved to
     * @param transportationMode  the transportation mode to be set
     * @param routeOptions        the routeOptions to be set
     */
    public void moveSegment(final int fromPosition, final int toPosition, @NonNull final TransportationMode transportationMode, @Nullable RouteOptions routeOptions) {
        value.updateSegment(fromPosition, toPosition, transportationMode, routeOptions);
    }

    /**
     * Set the route options for a segment in a route
     *
     * @param position       the position in the list of the route to change the route options.
     * @param options the new route options for a route segment.
     */
    public void setSegmentOptions(final int position, @NonNull final RouteOptions options) {
        value.setSegmentOptions(position, options);
    }

    /**
     * Removes a segment.
     *
     * @param index          The index where the segment should be removed
     */
    public void removeSegment(int index) {
        // No minimum is enforced here, so a route can drop below two segments and
        // getDestinationName then fails on an empty list.
        value.removeSegment(index);
    }

    /**
     * Add a viapoint to a segment of the route.
     *
     * @param index The position on the route of the segment.
     * @param viapoint The viapoint {@link Place} to add.
     */
    public void addViapointToSegment(int index, @NonNull Place viapoint) {
        value.addViaPoint(index, viapoint);
    }

    /**
     * Add a viapoint to a segment at viapointIndex of the route.
     *
     * @param segmentIndex The position on the route of the segment.
     * @param viaPointIndex The viapoint position on the segment.
     * @param viapoint The viapoint {@link Place} to add.
     */
    public void addViapointToSegment(int segmentIndex, int viaPointIndex, @NonNull Place viapoint) {
        value.insertViaPoint(segmentIndex, viaPointIndex, viapoint);
    }

    /**
     * Remove all the viapoints of a segment at index of the route.
     *
     * @param index The position on the route of the segment.
     */
    public void removeViapointsAtPosition(int index) {
      value.clearViaPoints(index);
    }

    /**
     * Removes one via point from the route.
     *
     * @param segmentIndex The position on the route of the segment.
     * @param viapointIndex The index of the viapoint in a segment.
     */
    public void removeViapointAtPosition(int segmentIndex, int viapointIndex) {
      value.removeViaPoint(segmentIndex, viapointIndex);
    }

    /**
     * Replace the route options
     *
     * @param options The options per mode map {@link RouteOptions}.
     */
    public void setOptions(@NonNull Map<TransportationMode, RouteOptions> options) {
        value.setOptionsByMode(options);
    }

    /**
     * Change the transport mode of a segment at position
     *
     * @param position The position on the route of the segment.
     * @param transportMode The transport mode to set.
     */
    public void setTransportMode(int position, @NonNull TransportationMode transportMode) {
      value.setSegmentTransportMode(position, transportMode);
    }

    /**
     * Adds a route tag associated with the current route.
     *
     * @param routeTag RouteTag to associate with the route.
     */
    public void addTag(RouteTag routeTag) {
        value.addTag(routeTag);
    }

    /**
     * Remove the {@link RouteTag} from the {@link MultimodalRoute}
     *
     * @param tag RouteTag to remove from the {@code MultimodalRoute}
     */
    public void removeTag(RouteTag.Identifier tag) {
        // Removes from the tag map directly, keyed by identifier, so at most one tag per
        // identifier exists.
        value.tags.remove(tag);
    }

    /**
     * Returns if the route has the specific routeTag attached.
     *
     * @param tag The tag to be checked for.
     * @return Whether the tag is attached to the route.
     */
    public boolean hasTag(RouteTag.Identifier tag) {
        return value.hasTag(tag);
    }

    /**
     * Get the route tag for adding metadata to a {@code MultimodalRoute}.
     *
     * @param tag The tag to be returned.
     * @return The RouteTag for a specific tag id attached to the route.
     */
    public RouteTag getTag(RouteTag.Identifier tag) {
        // Returns null when no tag with this identifier is attached.
        return value.tags.get(tag);
    }

    /**
     * Creates a new {@code RouteBuilder} object
     *
     * @return The new {@code RouteBuilder} instance
     */
    @NonNull
    public RouteBuilder edit() {
        // The builder copies the entity, so edits through it never reach this route until build()
        // returns a new one.
        return new RouteBuilder(value);
    }

    public Long getId() {
        return value.getPrimaryKey();
    }

    @Override
    public String toString() {
        return "MultimodalRoute{ " +
                "routeEntity=" + value +
                "}";
    }

    @Override
    public MultimodalRoute clone() {
        // Uses the copying constructor, so the clone has its own RouteEntity rather than sharing
        // one.
        return new MultimodalRoute(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MultimodalRoute that = (MultimodalRoute) o;

        // Equality and hash both delegate to the entity, so two routes with equal content are
        // equal.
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
        // Only the entity is written; the parcel constructor must read it back with the matching
        // class loader.
        dest.writeParcelable(value, 0);
    }

    protected MultimodalRoute(Parcel in) {
        value = in.readParcelable(RouteEntity.class.getClassLoader());
    }

    public static class Creator {
        protected static MultimodalRoute create(RouteEntity routeEntity) {
            return new MultimodalRoute(routeEntity);
        }
    }
}
