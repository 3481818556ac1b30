/*
 * Base for syncable row models. It adds a cloud id, an external client id, an etag, a last-update
 * time, a server-created time and a dirty flag to a DBFlow BaseModel. Every save, update and
 * insert first stamps lastUpdateTime with the current wall-clock time and then hands off to
 * DBFlow. Cloning always resets the identity fields, so a clone saves as a new row. Subclasses
 * that parcel must call the Parcel constructor and writeToParcel, which share a fixed field order.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class Entity<T extends Tag<R>, R extends PersistableMarker> extends BaseModel
        implements Parcelable, CloudSyncable, Cloneable
{

    /**
     * Primary key, exposed through getPrimaryKey and setPrimaryKey. isPersisted treats only values
     * above 0 as stored.
     */
    public long localId;

    /**
     * Reported by isDeleted and parcelled as a single byte, 1 or 0.
     */
    protected boolean dirty;

    public Entity()
    {

    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Does not make a plain copy: it returns cloneAsNew, so any clone has its ids and update
        // time cleared.
        return cloneAsNew();
    }

    @Override
    public final String getCloudId()
    {
        return cloudId;
    }

    @Override
    public final void setCloudId(@NonNull final String cloudId)
    {
        this.cloudId = cloudId;
    }

    @Override
    public final long getPrimaryKey()
    {
        return localId;
    }

    @Override
    public final void setPrimaryKey(final long id)
    {
        this.localId = id;
    }

    @Override
    public final String getClientId()
    {
        return externalId;
    }

    public final void setExternalId(final String id)
    {
        this.externalId = id;
    }

    @Override
    public final long getUpdated()
    {
        return lastUpdateTime;
    }

    public final void setLastUpdateTime(final long time)
    {
        this.lastUpdateTime = time;
    }

    @Override
    public final boolean isDeleted()
    {
        return dirty;
    }

    public final void setDirty(final boolean dirty)
    {
        this.dirty = dirty;
    }

    public final long getServerCreatedTime()
    {
        return serverCreatedTime;
    }

    @Override
    public final void setCreated(final long time)
    {
        this.serverCreatedTime = time;
    }

    @Override
    public String toString()
    {
        return "Entity{"
                + "cloudId='" + cloudId + '\''
                + ", lastUpdateTime=" + lastUpdateTime
                + ", localId=" + localId
                + ", serverCreatedTime=" + serverCreatedTime
                + '}';
    }

    /**
     * Clone a new entity
     *
     * @return cloned entity.
     */
    public Entity cloneAsNew()
    {
        Entity clone;

        try {
            // Shallow copy. Entity is Cloneable, so the catch branch only matters if a superclass
            // refuses to clone, and then null is returned.
            clone = (Entity) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = null;
        }

        if (clone != null) {
            // Clears the local id, the cloud id, the etag, the update time and the external id, so
            // the copy counts as unsaved (isPersisted is false). It keeps dirty and
            // serverCreatedTime.
            clone.localId = 0;
            clone.cloudId = null;
            clone.remoteId = null;
            clone.lastUpdateTime = 0;
            clone.externalId = null;
        }

        return clone;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(cloudId);
        dest.writeString(remoteId);
        dest.writeLong(lastUpdateTime);
        // localId is written boxed with writeValue and read back as a Long. The full order is
        // cloudId, remoteId, lastUpdateTime, localId, serverCreatedTime, dirty, and the
        // constructor must match it. externalId is not in the parcel, so it is null after reading.
        dest.writeValue(localId);
        dest.writeLong(serverCreatedTime);
        dest.writeByte((byte) (dirty ? 1 : 0));
    }

    protected Entity(final Parcel in)
    {
        cloudId = in.readString();
        remoteId = in.readString();
        lastUpdateTime = in.readLong();
        localId = (Long) in.readValue(Long.class.getClassLoader());
        serverCreatedTime = in.readLong();
        dirty = in.readByte() == 1;
    }

    public final boolean isPersisted()
    {
        // Any id of 0 or below, including the value cloneAsNew sets, means not yet stored.
        return localId > 0;
    }

    @Override
    public boolean save(final DatabaseWrapper wrapper)
    {
        // The stamp is set before DBFlow writes, so the stored row carries it. It stays on the
        // object even if the write returns false.
        lastUpdateTime = System.currentTimeMillis();

        return super.save(wrapper);
    }

    @Override
    public boolean update(final DatabaseWrapper wrapper)
    {
        lastUpdateTime = System.currentTimeMillis();

        return super.update(wrapper);
    }

    @Override
    public long insert(final DatabaseWrapper wrapper)
    {
        lastUpdateTime = System.currentTimeMillis();

        return super.insert(wrapper);
    }

    @Override
    public final String getEtag()
    {
        return remoteId;
    }

    @Override
    public final void setEtag(String remoteId)
    {
        this.remoteId = remoteId;
    }

    private String cloudId;
    private String externalId;
    private String remoteId;
    private long lastUpdateTime;
    private long serverCreatedTime;
}
