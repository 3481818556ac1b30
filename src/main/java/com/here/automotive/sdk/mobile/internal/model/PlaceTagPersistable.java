/*
 * Stores, as a BaseModel row, one tag identifier linked to a PlaceEntity. The row also keeps usage
 * counters for recent use and the ids, etag and timestamps used for cloud sync. Every save, update
 * and insert stamps updatedTime with the current time before the row is written. Parcels carry
 * only the key, ids, usage counters, identifier, sync and update times, revision and the deleted
 * flag, so placeEntity, etag, sourceId and the created times come back as null or 0. equals and
 * hashCode compare the linked place by its localId, not the whole entity.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import junit.framework.Assert;

public class PlaceTagPersistable extends BaseModel implements PlaceEntity.Versioned, Tag<PlaceTag.Identifier>, CloudSyncable {
    public              long            pk;
    PlaceTag.Identifier identifier;
    String              clientId;
    String              cloudId;
    String              etag;
    long                lastTimeUsed;
    int                 useFrequency;
    public              long            syncTime;
    public              long            updatedTime;
    public              long            modifiedTime;
    public              long            createdTime;
    public              long            syncableCreatedTime;
    public              long            syncableUpdatedTime;
    public              long            revision;
    public              boolean         deleted;
    public              PlaceEntity     placeEntity;
    private             String          sourceId;

    /**
     * Maps an enum ordinal back to its Identifier; an index outside 0 to values().length - 1
     * throws ArrayIndexOutOfBoundsException, and reordering the enum changes the mapping.
     */
    public static PlaceTag.Identifier fromOrdinal(int index) {
        return PlaceTag.Identifier.values()[index];
    }

    /**
     * A RECENT tag starts as used once, now; other identifiers keep lastTimeUsed and useFrequency
     * at 0. The identifier must be non-null, because equals is called on it.
     */
    public PlaceTagPersistable(PlaceTag.Identifier identifier) {
        this.identifier = identifier;
        if (this.identifier.equals(PlaceTag.Identifier.RECENT)) {
            lastTimeUsed = System.currentTimeMillis();
            useFrequency = 1;
        }
    }

    @SuppressWarnings("unused")
    PlaceTagPersistable() {
        super();
    }

    public final PlaceTag.Identifier getIdentifier() { return identifier; }

    @Override public String toString() {
        return "PlaceTagPersistable{" +
                "identifier=" + identifier +
                ", useFrequency=" + useFrequency +
                ", lastTimeUsed=" + lastTimeUsed +
                '}';
    }

    public final long getLastTimeUsed() { return lastTimeUsed; }

    public final void setLastTimeUsed(long lastTimeUsed) {
        // A negative value fails the junit assertion with AssertionFailedError; 0 is allowed.
        Assert.assertTrue("lastTimeUsed has to be bigger or equal than zero", lastTimeUsed >= 0);
        this.lastTimeUsed = lastTimeUsed;
    }

    public final int getUseFrequency() { return useFrequency; }

    public final void setUseFrequency(int useFrequency) {
        Assert.assertTrue("useFrequency has to be bigger or equal than zero", useFrequency >= 0);
        this.useFrequency = useFrequency;
    }

    @Override
    public final long getUpdated() {
        return updatedTime;
    }

    @Override
    public final void setPrimaryKey(long id) {
        this.pk = id;
    }

    @Override
    public final long getPrimaryKey() {
        return pk;
    }

    @Override
    public final void setCloudId(@NonNull String cloudId) {
        this.cloudId = cloudId;
    }

    @Override
    public final String getCloudId() {
        return cloudId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public final String getClientId() {
        return clientId;
    }

    @Override
    public final boolean isDeleted() {
        return deleted;
    }

    public final void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    @Override
    public final void accept(PersistableVisitor visitor) {
        visitor.visitPlaceTagPersistable(this);
    }

    @Override
    public final long getPlaceLocalId() {
        // placeEntity must be set first; when it is null this throws NullPointerException.
        return placeEntity.localId;
    }

    public final String getSourceId() {
        return sourceId;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public final String getEtag() {
        return etag;
    }

    @Override
    public final void setEtag(String etag) {
        this.etag = etag;
    }

    @Override
    public final void setCreated(long creationTime) {
        this.createdTime = creationTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaceTagPersistable that = (PlaceTagPersistable) o;
        return !(lastTimeUsed != that.lastTimeUsed) &&
                !(useFrequency != that.useFrequency) &&
                !(placeEntity != null && that.placeEntity != null && placeEntity.localId != that.placeEntity.localId) &&
                !(placeEntity != null && that.placeEntity == null || that.placeEntity != null && placeEntity == null) &&
                !(revision != that.revision) &&
                !(deleted != that.deleted) &&
                identifier == that.identifier;

    }

    @Override
    public int hashCode() {
        // Folds each long into an int with v ^ (v >>> 32); lastTimeUsed = 5, for example, starts
        // the result at 5 ^ 0 = 5. A null placeEntity adds 0, which agrees with equals treating
        // two null places as a match.
        int result = (int) (lastTimeUsed ^ (lastTimeUsed >>> 32));
        result = 31 * result + useFrequency;
        long ver = (placeEntity != null ? placeEntity.localId : 0);
        result = 31 * result + (placeEntity != null ? (int) (ver ^ (ver >>> 32)) : 0);
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (int) (revision ^ (revision >>> 32));
        result = 31 * result + (deleted ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly, and a null identifier is written
        // as -1.
        dest.writeLong(pk);
        dest.writeString(cloudId);
        dest.writeString(clientId);
        dest.writeLong(lastTimeUsed);
        dest.writeInt(useFrequency);
        dest.writeInt(identifier == null ? -1 : identifier.ordinal());
        dest.writeLong(syncTime);
        dest.writeLong(updatedTime);
        dest.writeLong(revision);
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
    }

    protected PlaceTagPersistable(Parcel in) {
        pk = in.readLong();
        cloudId = in.readString();
        clientId = in.readString();
        lastTimeUsed = in.readLong();
        useFrequency = in.readInt();
        int tmpIdentifier = in.readInt();
        // -1 restores a null identifier, and any other value is used as an ordinal, so both sides
        // need the same enum order.
        identifier = tmpIdentifier == -1 ? null : PlaceTag.Identifier.values()[tmpIdentifier];
        syncTime = in.readLong();
        updatedTime = in.readLong();
        revision = in.readLong();
        deleted = in.readByte() == 1;
    }

    public static final Creator<PlaceTagPersistable> CREATOR = new Creator<PlaceTagPersistable>() {
        public PlaceTagPersistable createFromParcel(Parcel source) {
            return new PlaceTagPersistable(source);
        }

        public PlaceTagPersistable[] newArray(int size) {
            return new PlaceTagPersistable[size];
        }
    };

    @Override
    public boolean save(DatabaseWrapper wrapper) {
        // Stamps updatedTime just before delegating, so the written row carries the time of this
        // write; update and insert below do the same.
        updatedTime = System.currentTimeMillis();
        return super.save(wrapper);
    }

    @Override
    public boolean update(DatabaseWrapper wrapper) {
        updatedTime = System.currentTimeMillis();
        return super.update(wrapper);
    }

    @Override
    public long insert(DatabaseWrapper wrapper) {
        updatedTime = System.currentTimeMillis();
        return super.insert(wrapper);
    }
}
