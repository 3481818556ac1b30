package com.here.ivi.scbe.model;

/**
 * Base data model for all the data items stored be it location, place, route, collections etc...
 * This models allows to associate Id's and timestamps with any data type.
 */
public abstract class HereAutoDataModel {

    /**
     * When data was created
     */
    public long createdTime;

    /**
     * The id of user who is creator of the data item.
     */
    public String creatorId;

    /**
     * Indicates if the data is marked deleted.
     */
    public boolean deleted;

    /**
     * Data ID.
     */
    public String id;

    /**
     * When data was update.
     */
    public long updatedTime;

    /**
     * Id assigned to the data when communicating with the cloud for identification
     */
    public String clientId;

    /**
     * Data model instance unique id
     */
    public String instanceId;

    /**
     * Timestamps must be non-negative and updatedTime must not be before createdTime, e.g. created
     * 10 and updated 5 is invalid. Two zeros pass.
     */
    public boolean isValid() {
        return createdTime >= 0 && updatedTime >= 0 && updatedTime >= createdTime;
    }

    @Override
    public String toString() {
        return "HereAutoDataModel{" +
                "createdTime=" + createdTime +
                ", creatorId='" + creatorId + '\'' +
                ", deleted=" + deleted +
                ", id='" + id + '\'' +
                ", updatedTime=" + updatedTime +
                ", clientId=" + clientId +
                '}';
    }
}
