package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.internal.creators.RouteSegmentConverter;
import com.here.automotive.sdk.mobile.internal.creators.RouteTagConverter;
import com.here.automotive.sdk.mobile.place.Place;
import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.here.automotive.sdk.mobile.route.RouteSegment;
import com.here.automotive.sdk.mobile.route.RouteTag;
import com.here.automotive.sdk.mobile.route.RouteType;
import com.here.automotive.sdk.mobile.route.ScheduledTimeType;
import com.here.automotive.sdk.mobile.route.TransportationMode;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

/**
 * Route data entity.
 *
 */
public class RouteEntity extends Entity<RouteTag, RouteTag.Identifier> {
    private final static String TAG = RouteEntity.class.getSimpleName();

    /**
     * Route scheduled time type.
     */
    public ScheduledTimeType scheduledTimeType = ScheduledTimeType.DEPARTURE;

    /**
     * User given name (alias) for this route.
     */
    public String name;

    /**
     * User given title for this route.
     */
    public String customTitle;

    /**
     * Scheduled time.
     */
    public long scheduledTime;

    /**
     * Ordered list of route segments in this route instance
     */
    public List<RouteSegment> segments = new ArrayList<>();

    /**
     * Map for fast association between one tag type and value.
     */
    public Map<RouteTag.Identifier, RouteTag> tags = new HashMap<>();

    private List<RouteTagPersistable> tagRecords;
    private List<RouteSegmentPersistable> segmentRecords;

    public RouteEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass fields;
     * any change to one side must be mirrored on the other.
     */
    protected RouteEntity(Parcel in) {
        super(in);
        name = in.readString();
        customTitle = in.readString();
        scheduledTime = in.readLong();
        int tmpScheduledTimeType = in.readInt();
        // -1 marks a null type; any other value is an ordinal, so reordering or inserting
        // ScheduledTimeType constants breaks previously parcelled data.
        scheduledTimeType = tmpScheduledTimeType == -1 ? null : ScheduledTimeType.values()[tmpScheduledTimeType];
        segments = in.createTypedArrayList(RouteSegment.CREATOR);
        List<RouteTag> tagsParcelled = new ArrayList<>();
        // Tags are read as a flat list and re-keyed by identifier; if two tags share an
        // identifier, the later one wins.
        in.readList(tagsParcelled, Tag.class.getClassLoader());
        for (RouteTag tag : tagsParcelled) {
            this.tags.put(tag.getCurrentIdentifier(), tag);
        }
    }

    /**
     * Deep copy: tags and segments get new instances, so editing the copy leaves the reference
     * unchanged. Fields of the superclass are not copied here.
     */
    public RouteEntity(@NonNull RouteEntity reference) {
        Assert.assertNotNull("reference must not be null", reference);
        this.name = reference.name;
        this.customTitle = reference.customTitle;
        this.scheduledTime = reference.scheduledTime;
        this.scheduledTimeType = reference.scheduledTimeType;
        // A null tag map on the reference leaves this entity with an empty map rather than null.
        if (reference.tags != null) {
            for (Map.Entry<RouteTag.Identifier, RouteTag> entry : reference.tags.entrySet()) {
                tags.put(entry.getKey(), new RouteTag(entry.getValue()));
            }
        }
        if (reference.segments != null) {
            this.segments = new ArrayList<>();
            for (RouteSegment routeSegment : reference.segments) {
                this.segments.add(new RouteSegment(routeSegment));
            }
        }
    }

    /**
     * Queries the database only when no records are cached or the cached list is empty, so an
     * entity with no stored tags queries again on every call. Deleted tags are filtered out.
     */
    final List<RouteTagPersistable> loadTags() {
        if (tagRecords == null || tagRecords.isEmpty()) {
            tagRecords = SQLite.select()
                    .from(RouteTagPersistable.class)
                    .where(RouteTagAdapter.routeEntityId.eq(localId))
                    .and(RouteTagAdapter.deleted.eq(false))
                    .queryList();
        }
        // Rebuilds the tag map from the records each call, replacing any tags added in memory
        // since the last load.
        if (tagRecords != null) {
            tags.clear();
            for (RouteTagPersistable routeTagPersistable : tagRecords) {
                addTag(RouteTagConverter.convert(routeTagPersistable));
            }
        }
        return tagRecords;
    }

    /**
     * Same caching rule as loadTags; segments are ordered by their stored index so the in-memory
     * list keeps the saved order.
     */
    final List<RouteSegmentPersistable> loadSegments() {
        if (segmentRecords == null || segmentRecords.isEmpty()) {
            segmentRecords = SQLite.select()
                    .from(RouteSegmentPersistable.class)
                    .where(RouteSegmentAdapter.routeEntityId.eq(localId))
                    .orderBy(RouteSegmentAdapter.index, true)
                    .queryList();
        }
        // Unlike loadTags this checks segments rather than the records, so segmentRecords is
        // iterated without a null check.
        if (segments != null) {
            segments.clear();
            for (RouteSegmentPersistable routeSegmentPersistable : segmentRecords) {
                segments.add(RouteSegmentConverter.convert(routeSegmentPersistable));
            }
        }
        return segmentRecords;
    }

    /**
     * Add route segment to this route entity.
     *
     * @param place              place to where to continue the segment
     * @param routeOptions       route request options
     * @param transportationMode the mode of transportation for this this segment
     * @param position           in the segment list
     */
    @Deprecated
    public final void addSegment(@NonNull Place place, @NonNull RouteOptions routeOptions, @NonNull TransportationMode transportationMode, int position) {
        Assert.assertNotNull("place must not be null", place);
        Assert.assertNotNull("transportMode must not be null", transportationMode);
        Assert.assertNotNull("routeOptions must not be null", routeOptions);

        // position follows List.add rules: 0..size inclusive, otherwise IndexOutOfBoundsException.
        // The route type is always set to FASTEST here.
        segments.add(position, new RouteSegment.Builder()
                .setDestination(place)
                .setRouteOptions(routeOptions)
                .setTransportationMode(transportationMode)
                .setRouteType(RouteType.FASTEST)
                .build());
    }

    /**
     * Insert route segment to this route entity.
     *
     * @param segment             the resulting segment from either the RouteSegment Builder or
     *                            obtained from removing a segment from another route
     * @param position            in the segment list
     */
    public final void insertSegment(@NonNull RouteSegment segment, int position) {
        Assert.assertNotNull("segment must not be null", segment);
        // position may equal size to append; it is not checked against checkSegmentIndex because
        // that would reject the end position.
        segments.add(position, segment);
    }

    /**
     * Sets route options for given segment.
     *
     * @param position           of segment
     * @param routeOptions       route request options.
     */
    public final void setSegmentOptions(int position, @NonNull RouteOptions routeOptions) {
        Assert.assertNotNull("routeOptions must not be null", routeOptions);

        checkSegmentIndex(position);

        segments.get(position).setOptions(routeOptions);
    }

    /**
     * Reorders route segments by moving from one position to another on the affected segmentList.
     *
     * @param fromPosition to move the segment from
     * @param toPosition   to move the segment to
     */
    public final void moveSegment(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Both positions must address an existing segment. Moving within a list of 3, from 0 to 2
        // gives [b, c, a].
        if ((fromPosition < 0) || (fromPosition >= segments.size()) || (toPosition < 0) || (toPosition >= segments.size())) {
            throw new IllegalArgumentException("route segment index exceeds routeSegments count, fromIndex:" + fromPosition +
                    ", toIndex:" + toPosition +
                    ", count:" + segments.size());
        }

        // Remove then add at toPosition: after removal the list is one shorter, so toPosition
        // counts in the shortened list; this is why toPosition must be less than size, not at most
        // size.
        segments.add(toPosition, segments.remove(fromPosition));
    }

    /**
     * Updates route segment by moving the route segment from one position to another and
     * changes transportation. Note that this method will not remove or add route segments and
     * simply update the existing route.
     *
     * @param fromPosition          to move the segment from
     * @param toPosition            to move the segment to
     * @param transportationMode    mode of transportation for the segment
     * @param routeOptions          route request options
     */
    public final void updateSegment(int fromPosition, int toPosition, @NonNull TransportationMode transportationMode, RouteOptions routeOptions) {
        // The move happens first, so the mode and options are applied to the segment at its new
        // position.
        moveSegment(fromPosition, toPosition);
        setSegmentTransportMode(toPosition, transportationMode);
        // A null routeOptions leaves the segment's current options untouched rather than clearing
        // them.
        if (routeOptions != null) {
            setSegmentOptions(toPosition, routeOptions);
        }
    }

    /**
     * Removes a route segment from this route.
     *
     * @param position in the segment list
     */
    public final void removeSegment(int position) {
        checkSegmentIndex(position);
        // Keeps at least two segments, so removal is refused when the route has two or fewer; with
        // three segments one may be removed.
        if (segments.size() <= 2) {
            throw new IllegalStateException("There needs to be at least an origin and destination left after removing a route segment");
        }
        segments.remove(position);
    }

    /**
     * Insert a via point to a segment of this route.
     *
     * @param segmentPosition in the segment list
     * @param viaPosition     in the via point list
     * @param place           via point to be added
     */
    public final void insertViaPoint(int segmentPosition, int viaPosition, @NonNull Place place) {
        Assert.assertNotNull("place must not be null", place);
        checkSegmentIndex(segmentPosition);
        // viaPosition follows List.add rules and is not checked here, so an out-of-range value
        // throws IndexOutOfBoundsException.
        segments.get(segmentPosition).getViaList().add(viaPosition, place);
    }

    /**
     * Add a via point to a segment of this route.
     *
     * @param segmentPosition in the segment list
     * @param place           via point to be added
     */
    public final void addViaPoint(int segmentPosition, @NonNull Place place) {
        Assert.assertNotNull("place must not be null", place);
        checkSegmentIndex(segmentPosition);
        // Appending is an insert at the current via list size.
        insertViaPoint(segmentPosition, segments.get(segmentPosition).getViaList().size(), place);
    }


    /**
     * Remove a via point from a segment of this route.
     *
     * @param segmentPosition in the segment list
     * @param viaPosition     in the via point list
     */
    public final void removeViaPoint(int segmentPosition, int viaPosition) {
        checkSegmentIndex(segmentPosition);
        List<Place> viaPoints = segments.get(segmentPosition).getViaList();
        if ((viaPosition < 0) || (viaPosition >= viaPoints.size())) {
            throw new IllegalArgumentException("viapoint position exceeds viapoints count, position:" + viaPosition +
                    ", count:" + viaPoints.size());
        }
        viaPoints.remove(viaPosition);
    }

    /**
     * Clear via points for the given segment.
     *
     * @param position in the segment list
     */
    public final void clearViaPoints(int position) {
        checkSegmentIndex(position);
        List<Place> viaPoints = segments.get(position).getViaList();
        viaPoints.clear();
    }

    /**
     * Updates route segment transportation mode.
     *
     * @param position           of segment
     * @param transportationMode mode of transportation for the segment
     */
    public final void setSegmentTransportMode(int position, @NonNull TransportationMode transportationMode) {
        Assert.assertNotNull("transportMode must not be null", transportationMode);

        checkSegmentIndex(position);

        segments.get(position).setTransportationMode(transportationMode);
    }

    /**
     * Sets route options for all segments using transportation mode as the key.
     *
     * @param routeOptions of transportation by its transportation mode.
     */
    public final void setOptionsByMode(@NonNull Map<TransportationMode, RouteOptions> routeOptions) {
        Assert.assertNotNull("routeOptions must not be null", routeOptions);

        for (RouteSegment segment : segments) {
            // Segments whose mode has no entry in the map get null options, so this clears rather
            // than keeps their previous options.
            segment.setOptions(routeOptions.get(segment.getTransportMode()));
        }
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        // Returns a deep copy of segments rather than a shallow Object.clone.
        return copy();
    }

    @Override
    @NonNull
    public final Entity cloneAsNew() {
        return copy();
    }

    @NonNull
    private RouteEntity copy() {
        // Base copy comes from the superclass; only segments are deep-copied here, so tags are
        // whatever the superclass copy provides.
        RouteEntity copy = (RouteEntity) super.cloneAsNew();
        if (segments != null) {
            copy.segments = new ArrayList<>();
            for (RouteSegment routeSegment : segments) {
                copy.segments.add(new RouteSegment(routeSegment));
            }
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteEntity that = (RouteEntity) o;

        if (scheduledTime != that.scheduledTime) return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (customTitle != null ? !customTitle.equals(that.customTitle) : that.customTitle != null)
            return false;
        if (scheduledTimeType != that.scheduledTimeType) return false;
        // Equality includes the dirty flag and segments but not tags, so entities differing only
        // in tags compare equal.
        if (dirty != that.dirty) return false;

        return segments != null ? segments.equals(that.segments) : that.segments == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, keeping equal entities' hash codes equal.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (customTitle != null ? customTitle.hashCode() : 0);
        result = 31 * result + (int) (scheduledTime ^ (scheduledTime >>> 32));
        result = 31 * result + (scheduledTimeType != null ? scheduledTimeType.hashCode() : 0);
        result = 31 * result + (dirty ? 1 : 0);
        result = 31 * result + (segments != null ? segments.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RouteEntity{" +
                "scheduledTimeType=" + scheduledTimeType +
                ", name='" + name + '\'' +
                ", customTitle='" + customTitle + '\'' +
                ", scheduledTime=" + scheduledTime +
                ", segments=" + segments +
                ", deleted=" + dirty +
                '}';
    }

    @Override
    public int describeContents() {
        return 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.customTitle);
        dest.writeLong(this.scheduledTime);
        dest.writeInt(this.scheduledTimeType == null ? -1 : this.scheduledTimeType.ordinal());
        dest.writeTypedList(this.segments);
        // Tags are written as a list of values; the map is rebuilt from identifiers when read
        // back.
        dest.writeList(new ArrayList<>(tags.values()));
    }

    /**
     * Adds tag
     *
     * @param tag tag to be added to this route
     */
    public final void addTag(@NonNull RouteTag tag) {
        // Replaces any existing tag with the same identifier; at most one tag per identifier is
        // kept.
        tags.put(tag.getCurrentIdentifier(), tag);
    }

    /**
     * Check if the {@link com.here.automotive.sdk.mobile.route.RouteTag} is associated with this
     * route
     *
     * @param identifier type of tag to search
     * @return true if the tag is associated to this route, false otherwise
     */
    public final boolean hasTag(RouteTag.Identifier identifier) {
        return tags.containsKey(identifier);
    }

    @Override
    public final void accept(PersistableVisitor visitor) {
        visitor.visitRouteEntity(this);
    }

    /**
     * Valid indices are 0..size-1; an empty route rejects every index.
     */
    private void checkSegmentIndex(int index) {
        if ((index < 0) || (index >= segments.size())) {
            throw new IllegalArgumentException("Route segment index exceeds routeSegments count, index: " + index + ", count:" + segments.size());
        }
    }

    public static final Parcelable.Creator<RouteEntity> CREATOR = new Parcelable.Creator<RouteEntity>() {
        @Override
        public RouteEntity createFromParcel(Parcel in) {
            return new RouteEntity(in);
        }

        @Override
        public RouteEntity[] newArray(int size) {
            return new RouteEntity[size];
        }
    };
}
