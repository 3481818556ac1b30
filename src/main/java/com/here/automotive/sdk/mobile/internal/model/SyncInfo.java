/*
 * Holds one sync record: an auto-increment primaryKey, an entry id and a type code. Equality and
 * hashing use only entryId and entryTypeId. EntryType gives fixed integer codes 0 to 4.
 */
package com.here.automotive.sdk.mobile.internal.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SyncInfo extends BaseModel {

    public long primaryKey;

    public long entryId;

    public int entryTypeId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SyncInfo that = (SyncInfo) o;
        if (entryId != that.entryId) {
            return false;
        }
        return entryTypeId == that.entryTypeId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit entryId into 32 bits and leaves out primaryKey, matching equals. For
        // example, entryId 1 and entryTypeId 3 give 31*1+3 = 34.
        int result = (int) (entryId ^ (entryId >>> 32));
        result = 31 * result + entryTypeId;
        return result;
    }

    public enum EntryType {

        PLACE(0), ROUTE(1), PLACE_TAG(2), ROUTE_TAG(3), CATEGORY(4);

        private int id;

        EntryType(int id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }
    }
}
