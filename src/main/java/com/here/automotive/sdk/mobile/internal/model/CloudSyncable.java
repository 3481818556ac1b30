/*
 * Contract for records that carry a local primary key with a cloud id, etag, client id, deletion
 * flag and timestamps, and that accept a visitor.
 */
package com.here.automotive.sdk.mobile.internal.model;

public interface CloudSyncable {

    void setPrimaryKey(long pk);

    long getPrimaryKey();

    String getCloudId();

    String getEtag();

    void setEtag(String etag);

    boolean isDeleted();

    void setCloudId(String cloudId);

    void accept(PersistableVisitor visitor);

    String getClientId();

    long getUpdated();

    void setCreated(long creationTime);
}
