/*
 * Holds a route tag as a database row that can also be synced with a cloud service: an identifier,
 * a next destination index used only by ACTIVE tags, the owning route, a deleted flag and several
 * timestamps. The CloudSyncable accessors map onto its fields: the cloud ID is `tagValue`, the
 * etag is `tagExtra`, the primary key is `recordId` and the client ID is `label`. Each save,
 * update and insert stamps `updatedTime` before the row is written. Parceling keeps the record and
 * sync fields but drops the route, the label and the local and server IDs.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.route.RouteTag;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import junit.framework.Assert;

/**
 * Data structure for route tags.
 *
 */
public class RouteTagPersistable extends BaseModel implements Parcelable, Tag<RouteTag.Identifier>, CloudSyncable {

    /**
     * Local ID
     */
    public long localId;

    /**
     * Cloud ID
     */
    public long serverId;

    /**
     * Route entity
     */
    public RouteEntity route;

    /**
     * User defined label
     */
    private String label;

    /**
     * Identifier.
     */
    RouteTag.Identifier identifier;

    /**
     * Next destination index.
     */
    int nextDestinationIndex = 1;

    /**
     * Database record Id.
     */
    long recordId;

    /**
     * Cloud Id.
     */
    String tagValue;

    /**
     * Tag ETag
     */
    String tagExtra;

    /**
     * Created time from server
     */
    public long serverCreatedTime;

    /**
     * Updated time
     */
    public long updatedTime;

    /**
     * Modified time
     */
    public long modifiedTime;

    /**
     * Deleted tag
     */
    public boolean deleted;

    public long syncableCreatedTime;

    public long syncableUpdatedTime;

    /**
     * Package-private, so code outside this package must use the copy constructor or the
     * identifier constructor.
     */
    RouteTagPersistable() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them. An identifier of -1 becomes
     * null, and the deleted byte is true only when it equals 1. `route`, `label`, `localId`,
     * `serverId` and the syncable times are not parceled.
     */
    protected RouteTagPersistable(Parcel in) {
        recordId = in.readLong();
        tagValue = in.readString();
        tagExtra = in.readString();
        int tmpIdentifier = in.readInt();
        identifier = tmpIdentifier == -1 ? null : RouteTag.Identifier.values()[tmpIdentifier];
        nextDestinationIndex = in.readInt();
        serverCreatedTime = in.readLong();
        updatedTime = in.readLong();
        modifiedTime = in.readLong();
        deleted = in.readByte() == 1 ? true : false;
    }

    /**
     * Creates a copy of passed {@link RouteTagPersistable}.
     *
     * @param dataTag used for copy
     */
    public RouteTagPersistable(RouteTagPersistable dataTag) {
        // Copies only the identifier, next destination index and modified time. Record ID, cloud
        // ID, etag, route and deleted keep their defaults, so the copy is stored as a new,
        // unsynced tag.
        identifier = dataTag.identifier;
        nextDestinationIndex = dataTag.nextDestinationIndex;
        modifiedTime = dataTag.modifiedTime;
    }

    /**
     * Creates a tag with the given identifier.
     *
     * @param identifier identifier.
     */
    public RouteTagPersistable(RouteTag.Identifier identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns data tag identifier.
     *
     * @return identifier value.
     */
    public final RouteTag.Identifier getIdentifier() {
        return identifier;
    }

    /**
     * Returns next destination index.
     *
     * @return next destination index.
     */
    public final int getNextDestinationIndex() throws UnsupportedOperationException {
        // The index is readable only on an ACTIVE tag; any other identifier throws
        // UnsupportedOperationException.
        checkActiveIdentifier();
        return nextDestinationIndex;
    }

    /**
     * Sets index for this tag.
     *
     * @param nextDestinationIndex index.
     */
    public final void setNextDestinationIndex(int nextDestinationIndex) throws UnsupportedOperationException {
        checkActiveIdentifier();
        // Values of 1 or more are accepted, while 0 or any negative number fails the assertion;
        // this matches the field's default of 1.
        Assert.assertTrue("nextDestinationIndex has to be bigger than or equal to one", nextDestinationIndex > 0);
        this.nextDestinationIndex = nextDestinationIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getUpdated() {
        return updatedTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setPrimaryKey(long primaryKey) {
        recordId = primaryKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getPrimaryKey() {
        return recordId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setCloudId(@NonNull String cloudId) {
        tagValue = cloudId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getCloudId() {
        return tagValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setEtag(@NonNull String etag) {
        tagExtra = etag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getEtag() {
        return tagExtra;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getClientId() {
        // The client ID is the label given through setLabel and stays null until that call.
        return label;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isDeleted() {
        return deleted;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setCreated(long timestamp) {
        serverCreatedTime = timestamp;
    }

    /**
     * Throws if this tag does not have the ACTIVE identifier.
     */
    private void checkActiveIdentifier() {
        if (!identifier.equals(RouteTag.Identifier.ACTIVE)) {
            throw new UnsupportedOperationException("NextDestinationIndex is not supported for this identifier: " + identifier);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteTagPersistable that = (RouteTagPersistable) o;

        // Routes are compared by localId. Two null routes count as a match, and a null route
        // against a non-null one does not. Record ID, cloud ID, etag, label and the server and
        // updated times do not take part.
        if (that.route != null && route != null && that.route.localId != route.localId) {
            return false;
        } else if (route != null && that.route == null || that.route != null && route == null) {
            return false;
        }
        if (deleted != that.deleted) return false;
        if (modifiedTime != that.modifiedTime) return false;
        if (nextDestinationIndex != that.nextDestinationIndex) return false;
        return identifier == that.identifier;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        long temp;
        int result = identifier != null ? identifier.hashCode() : 0;
        // Uses the route's localId, the same key equals compares, so tags that are equal also hash
        // alike.
        temp = route != null ? route.localId : 0;
        result = 31 * result + (route != null ? (int) (temp ^ (temp >>> 32)) : 0);
        result = 31 * result + nextDestinationIndex;
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (int) (modifiedTime ^ (modifiedTime >>> 32));
        return result;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        return "RouteTagPersistable{" +
                "identifier=" + identifier +
                ", nextDestinationIndex=" + nextDestinationIndex +
                ", serverCreatedTime=" + serverCreatedTime +
                ", updated=" + updatedTime +
                '}';
    }

    /**
     * Returns the identifier for the given ordinal.
     *
     * @param ordinal the int value to convert.
     */
    public static RouteTag.Identifier identifierFromOrdinal(int ordinal) {
        // No range check is done, so any ordinal outside values(), including the -1 used in
        // parcels for null, throws ArrayIndexOutOfBoundsException.
        return RouteTag.Identifier.values()[ordinal];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.recordId);
        dest.writeString(this.tagValue);
        dest.writeString(this.tagExtra);
        // A null identifier is written as -1, the value the Parcel constructor maps back to null.
        dest.writeInt(this.identifier == null ? -1 : this.identifier.ordinal());
        dest.writeInt(this.nextDestinationIndex);
        dest.writeLong(this.serverCreatedTime);
        dest.writeLong(this.updatedTime);
        dest.writeLong(this.modifiedTime);
        // The boolean is stored as one byte, 1 or 0, because the constructor reads a byte and
        // tests it for 1.
        dest.writeByte((byte) (this.deleted ? 1 : 0));
    }

    @Override
    public final void accept(PersistableVisitor visitor) {
        visitor.visitRouteTagPersistable(this);
    }

    public static final Creator<RouteTagPersistable> CREATOR = new Creator<RouteTagPersistable>() {
        @Override
        public RouteTagPersistable createFromParcel(Parcel source) {
            return new RouteTagPersistable(source);
        }

        @Override
        public RouteTagPersistable[] newArray(int size) {
            return new RouteTagPersistable[size];
        }
    };

    /**
     * Sets this tag's client label, used for cloud sync.
     *
     * @param label use this label
     */
    public final void setLabel(String label) {
        this.label = label;
    }


    @Override
    public boolean save(DatabaseWrapper databaseWrapper) {
        // The timestamp is set before calling super so the stored row and getUpdated carry the
        // time of this write; update and insert do the same.
        updatedTime = System.currentTimeMillis();
        return super.save(databaseWrapper);
    }

    @Override
    public boolean update(DatabaseWrapper databaseWrapper) {
        updatedTime = System.currentTimeMillis();
        return super.update(databaseWrapper);
    }

    @Override
    public long insert(DatabaseWrapper databaseWrapper) {
        updatedTime = System.currentTimeMillis();
        return super.insert(databaseWrapper);
    }
}
