/*
 * Persistent tag category record, stored through the database library's base model, that also
 * fulfils the cloud sync contract with a local key, cloud id, etag, client id and deletion flag. A
 * nested enum maps sort kinds to stable integer ids, and the public int constants are read from
 * those ids. Equality and hashing look only at the category's content fields, not at keys, sync
 * metadata or timestamps. Every save, update or insert stamps the update time with the current
 * clock before passing the call to the base model.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.support.annotation.NonNull;
import android.util.Log;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class TagCategory extends BaseModel implements CloudSyncable {

    private static final String TAG = TagCategory.class.getSimpleName();

    /**
     * Sort kinds, each with the integer id that is stored in place of the enum; fromId reverses
     * getId for ids 0 to 5.
     */
    public enum SortType {

        BY_UPDATED_TIMESTAMP(0),
        BY_CREATION_TIME(1),
        BY_RANK(2),
        BY_LOCATION_CUSTOM_TITLE(3),
        BY_ROUTE_CUSTOM_TITLE(4),
        BY_LAST_USAGE_TIMESTAMP(5);

        private int id;

        SortType(int i) {
            id = i;
        }

        public final int getId() {
            return id;
        }

        /**
         * Unknown ids fall back instead of throwing: fromId(7) logs a warning and returns
         * BY_UPDATED_TIMESTAMP, while fromId(2) returns BY_RANK.
         */
        public static SortType fromId(int id) {
            switch (id) {
                case 0:
                    return SortType.BY_UPDATED_TIMESTAMP;
                case 1:
                    return SortType.BY_CREATION_TIME;
                case 2:
                    return SortType.BY_RANK;
                case 3:
                    return SortType.BY_LOCATION_CUSTOM_TITLE;
                case 4:
                    return SortType.BY_ROUTE_CUSTOM_TITLE;
                case 5:
                    return SortType.BY_LAST_USAGE_TIMESTAMP;
                default:
                    Log.w(TAG, "Illegal sort type for tags " + id);
                    return SortType.BY_UPDATED_TIMESTAMP;
            }
        }
    }

    /** Sort the tags by their rank. */
    public static final int SORT_RANK = SortType.BY_RANK.getId();

    /**
     * Resolves to id 0, as do all the SORT_UPDATED_TIMESTAMP constants below, since each one reads
     * BY_UPDATED_TIMESTAMP.
     */
    public static final int SORT_UPDATED_TIMESTAMP_B = SortType.BY_UPDATED_TIMESTAMP.getId();

    /** Sort the tags by last usage timestamp. */
    public static final int SORT_LAST_USAGE_TIMESTAMP = SortType.BY_LAST_USAGE_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_D = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_E = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_F = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_G = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_H = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_I = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_J = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_K = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_L = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_M = SortType.BY_UPDATED_TIMESTAMP.getId();

    public static final int SORT_UPDATED_TIMESTAMP_N = SortType.BY_UPDATED_TIMESTAMP.getId();

    /**
     * Zero until the row is inserted; the adapter treats any value above zero as already stored
     * and writes the generated key back here.
     */
    public long primaryKey;

    /**
     * Package-private so the adapter in this package can read and set it directly; the table
     * declares it unique, so two rows cannot share a non-null cloud id.
     */
    String cloudId;

    private String etag;

    private String clientId;

    public String identifier;

    public int sortOrder;

    private int deleteOrder;

    private int categoryLimit;

    /**
     * Set by callers through setCreated or loaded from the row; nothing here fills it
     * automatically, unlike updated, which each write overwrites.
     */
    public long created;

    public long updated;

    private int version;

    /**
     * Stored as 1 or 0 by the adapter; a missing or null column loads as false.
     */
    public boolean deleted;

    public final int getCategoryLimit() {
        return categoryLimit;
    }

    public final void setCategoryLimit(int categoryLimit) {
        this.categoryLimit = categoryLimit;
    }

    public final int getDeleteOrder() {
        return deleteOrder;
    }

    public final void setDeleteOrder(int deleteOrder) {
        this.deleteOrder = deleteOrder;
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    @Override
    public final void setCreated(long created) {
        this.created = created;
    }

    /**
     * Two categories with different primary keys, cloud ids, etags, client ids or timestamps still
     * compare equal when identifier, sort order, delete order, limit, version and deleted flag all
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TagCategory that = (TagCategory) o;

        if (sortOrder != that.sortOrder) {
            return false;
        }
        if (deleteOrder != that.deleteOrder) {
            return false;
        }
        if (categoryLimit != that.categoryLimit) {
            return false;
        }
        if (version != that.version) {
            return false;
        }
        if (deleted != that.deleted) {
            return false;
        }
        return identifier != null ? identifier.equals(that.identifier) : that.identifier == null;

    }

    @Override
    public int hashCode() {
        // Mixes in the same six fields that equals compares, so equal categories always hash
        // alike; a null identifier contributes 0.
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + sortOrder;
        result = 31 * result + deleteOrder;
        result = 31 * result + categoryLimit;
        result = 31 * result + version;
        result = 31 * result + (deleted ? 1 : 0);
        return result;
    }

    @Override
    public final long getUpdated() {
        return updated;
    }

    @Override
    public final void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public final long getPrimaryKey() {
        return primaryKey;
    }

    @Override
    public final String getCloudId() {
        return cloudId;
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
    public final boolean isDeleted() {
        return deleted;
    }

    @Override
    public final void setCloudId(@NonNull String cloudId) {
        this.cloudId = cloudId;
    }

    /**
     * Double dispatch: the visitor receives this object through its category-specific method.
     */
    @Override
    public final void accept(PersistableVisitor visitor) {
        visitor.visitCategoryPersistable(this);
    }

    @Override
    public final String getClientId() {
        return clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    // Each write refreshes the update timestamp before persisting.
    @Override
    public boolean save(DatabaseWrapper databaseWrapper) {
        updated = System.currentTimeMillis();
        return super.save(databaseWrapper);
    }

    /**
     * The same refresh is applied on update and insert, so whichever path the base model takes,
     * the stored updated value is the time of this call.
     */
    @Override
    public boolean update(DatabaseWrapper databaseWrapper) {
        updated = System.currentTimeMillis();
        return super.update(databaseWrapper);
    }

    @Override
    public long insert(DatabaseWrapper databaseWrapper) {
        updated = System.currentTimeMillis();
        return super.insert(databaseWrapper);
    }
}
