package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.here.automotive.sdk.mobile.internal.model.PersistableMarker;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.Tag;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;

/**
 * PlaceTag descibes tag of given Place.
 */
public final class PlaceTag extends ValueHolder<PlaceTagPersistable>
        implements Tag<PlaceTag.Identifier> {

    /**
     * Enum defining identifiers for system tags.
     *
     */
    public enum Identifier implements PersistableMarker {
        /**
         * Tag describing favourite place.
         */
        FAVORITE("Favorite places"),
        /**
         * Tag describing recent (last used) place.
         */
        RECENT("Last destination"),
        /**
         * Tag describing Home.
         */
        HOME("Home places"),
        /**
         * Tag describing Work.
         */
        WORK("Work places"),

        /**
         * Tag describing received destination.
         */
        RECEIVED_DESTINATION("Received destination");

        private String id;

        /**
         * Private constructor for given {@link Identifier}
         *
         * @param descriptor Relative descriptor for given identifier
         */
        Identifier(final String descriptor) {
            // The descriptor is what fromId maps back from, so changing an enum string here also
            // requires changing the matching case in fromId.
            id = descriptor;
        }

        /**
         * getId
         *
         * @return Descriptor of this identifier.
         */
        public final String getId() {
            return id;
        }


        /**
         * Returns identifer from its descriptor.
         *
         * @param id Descriptor to be mapped
         * @return Identifier for given descriptor
         * @throws IllegalArgumentException If descriptor is invalid
         */
        public static Identifier fromId(final String id) {
            // A switch on a null String throws NullPointerException; any unknown descriptor throws
            // IllegalArgumentException. Descriptors are matched exactly, including case.
            switch (id) {
                case "Home places":
                    return PlaceTag.Identifier.HOME;
                case "Last destination":
                    return PlaceTag.Identifier.RECENT;
                case "Work places":
                    return PlaceTag.Identifier.WORK;
                case "Favorite places":
                    return PlaceTag.Identifier.FAVORITE;
                case "Received destination":
                    return PlaceTag.Identifier.RECEIVED_DESTINATION;
                default:
                    // The message carries the rejected descriptor to help diagnosis.
                    throw new IllegalArgumentException("Illegal identifier for place tag " + id);
            }
        }

    }

    //region Constructors

    /**
     * Constructor for creating a new PlaceTag.
     *
     * @param identifier Projecting identifier
     */
    public PlaceTag(final Identifier identifier) {
        // A new tag records only its identifier; usage time and frequency stay at whatever
        // defaults the persistable uses until set.
        value = new PlaceTagPersistable(identifier);
    }

    /**
     * Private constructor.
     *
     * @param tag Tag data
     */
    private PlaceTag(final PlaceTagPersistable tag) {
        value = tag;
    }

    //endregion

    //region Public api

    public final Identifier getIdentifier(final int ordinal) {
        // Maps a stored ordinal to an identifier, so reordering the enum constants changes which
        // identifier every persisted ordinal resolves to.
        return PlaceTagPersistable.fromOrdinal(ordinal);
    }

    public final Identifier getIdentifier() {
        return value.getIdentifier();
    }

    /**
     * Returns the timestamp exactly as it was stored by setLastTimeUsed; no unit conversion
     * happens here.
     */
    public final long getLastTimeUsed() {
        return value.getLastTimeUsed();
    }

    public final void setLastTimeUsed(final long timestamp) {
        value.setLastTimeUsed(timestamp);
    }

    public final int getUseFrequency() {
        return value.getUseFrequency();
    }

    public final void setUseFrequency(final int frequency) {
        value.setUseFrequency(frequency);
    }

    //endregion

    //region Object overrides

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PlaceTag that = (PlaceTag) o;

        // Tags are equal when their persistables are equal, which may compare usage data as well
        // as the identifier.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public final int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return value.toString();
    }

    //endregion

    //region Parcelable

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The flags argument is ignored; reading back uses the PlaceTagPersistable class loader in
        // the Parcel constructor.
        dest.writeParcelable(this.value, 0);
    }

    public static final Parcelable.Creator<PlaceTag> CREATOR
            = new Parcelable.Creator<PlaceTag>() {
        @Override
        public final PlaceTag createFromParcel(final Parcel source) {
            return new PlaceTag(source);
        }

        @Override
        public final PlaceTag[] newArray(final int size) {
            return new PlaceTag[size];
        }
    };

    protected PlaceTag(final Parcel in) {
        value = in.readParcelable(PlaceTagPersistable.class.getClassLoader());
    }

    //endregion

    //region Private utility

    /**
     * Simple creator utility.
     */
    public static class Creator {
        /**
         * Creation interface used to create object from its persistance implementation.
         *
         * @param in Persistable object
         */
        protected static PlaceTag wrap(final PlaceTagPersistable in) {
            // Wraps the persistable without copying it, so both share one state.
            return new PlaceTag(in);
        }
    }

    //endregion
}
