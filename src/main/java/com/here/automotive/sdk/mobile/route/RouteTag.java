package com.here.automotive.sdk.mobile.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.here.automotive.sdk.mobile.internal.model.PersistableMarker;
import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.Tag;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;

/**
 * A {@link RouteTag} allows to attach custom metadata to {@link MultimodalRoute}s.
 *
 * Depending on the specific {@link Identifier} used the {@link RouteTag} allows to access additional information.
 *
 * @see Identifier
 */
public final class RouteTag extends ValueHolder<RouteTagPersistable> implements Parcelable, Tag<RouteTag.Identifier> {
    /**
     * Enum for identifier in a {@link RouteTag}.
     */
    public enum Identifier implements PersistableMarker {
        /**
         * The id strings are the persisted keys matched by fromId; renaming them breaks stored
         * tags.
         */
        ACTIVE("Active route"),
        SHARED("Route");

        private String id;

        Identifier(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Matches ids exactly, case-sensitive; a null id throws NullPointerException from the
         * string switch.
         */
        public static Identifier fromId(String id) {
            Identifier rv;
            switch (id) {
                case "Active route":
                    rv = ACTIVE;
                    break;
                case "Route":
                    rv = SHARED;
                    break;
                default:
                    throw new IllegalArgumentException("Illegal identifier for route tag " + id);
            }
            return rv;
        }
    }

    /**
     * @exclude
     */
    public static final Parcelable.Creator<RouteTag> CREATOR = new Parcelable.Creator<RouteTag>() {
        @Override
        public RouteTag createFromParcel(Parcel source) {
            return new RouteTag(source);
        }

        @Override
        public RouteTag[] newArray(int size) {
            return new RouteTag[size];
        }
    };

    /**
     * Creates a new RouteTag with the given identifier
     */
    public RouteTag(RouteTag.Identifier id) {
        this.value = new RouteTagPersistable(id);
    }

    /**
     * RouteTag copy constructor
     *
     * @param routeTag The RouteTag that should be copied.
     */
    public RouteTag(RouteTag routeTag) {
        // Copies the unwrapped persistable so the new tag does not share state with the source.
        this.value = new RouteTagPersistable((RouteTagPersistable) ValueHolder.RouteTagConverter.unwrap(routeTag));
    }

    /**
     * Returns the identifier of this tag.
     */
    public RouteTag.Identifier getCurrentIdentifier() {
        return value.getIdentifier();
    }

    /**
     * Returns the identifier for the given ordinal.
     */
    public RouteTag.Identifier getIdentifierByOrdinal(int ordinal) {
        return RouteTagPersistable.identifierFromOrdinal(ordinal);
    }

    /**
     * Returns the index of the next destination on the route.
     *
     * @return The next destination index.
     * @throws UnsupportedOperationException if the tag does not support a next destination index
     */
    public int getNextDestinationIndex() throws UnsupportedOperationException {
        // Whether a tag supports this depends on its persistable; unsupported tags throw.
        return value.getNextDestinationIndex();
    }

  /**
   * Sets the index of the next destination on the route.
   *
   * @param nextDestinationIndex Destination route index
   * @throws UnsupportedOperationException if the tag does not support a next destination index
   */
    public void setNextDestinationIndex(int nextDestinationIndex) throws UnsupportedOperationException {
        value.setNextDestinationIndex(nextDestinationIndex);
    }

    @Override
    public String toString() {
        return value.toString();
    }

    /**
     * @exclude
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteTag routeTag = (RouteTag) o;

        return value != null ? value.equals(routeTag.value) : routeTag.value == null;
    }

    /**
     * @exclude
     */
    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    /**
     * @exclude
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @exclude
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.value, 0);
    }

    private RouteTag(RouteTagPersistable routeTag) {
        this.value = routeTag;
    }

    /**
     * @exclude
     */
    protected RouteTag(Parcel in) {
        this.value = in.readParcelable(RouteTagPersistable.class.getClassLoader());
    }

    /**
     * @exclude
     */
    public static class Creator {
        protected static RouteTag create(RouteTagPersistable routeTag) {
            return new RouteTag(routeTag);
        }
    }

    /**
     * @exclude
     */
    public PersistableMarker getIdentifier() {
        return getCurrentIdentifier();
    }

    /**
     * @exclude
     */
    public PersistableMarker getIdentifier(int ordinal) {
        return getIdentifierByOrdinal(ordinal);
    }
}
