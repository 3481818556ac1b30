package com.here.ivi.scbe.model;

import java.util.Map;

/**
 * Data model for data associations. A link represent and object that associated a DataModel in its center with 2 other data models.
 * A link always exist in a category that define the rules on the link life behaviour.
 */
public class HereAutoLink extends HereAutoPayloadDataModel<HereAutoLink.HereAutoLinkPayload> {

    /**
     * User data
     */
    public Map<String, String> userData;

    /**
     * Category id how the link belongs to.
     */
    public String categoryId;

    /**
     * Link id.
     */
    public String itemId;

    /**
     * Link rank in the sort order criteria.
     * The rank of the link set by the client.
     */
    public long rank;

    /**
     * Link timestamp.
     */
    public long timestamp;

    /**
     * Link use frequency.
     */
    public int useFrequency;

    /**
     * A missing payload is accepted. When present, both syncable timestamps must be non-negative.
     * Note that && binds before ||.
     */
    @Override
    protected boolean isValidPayload() {
        // no need to check userData cause it comes as a stringified map
        // which is hard to validate
        return payload == null || payload.syncableCreatedTime >= 0 && payload.syncableUpdatedTime >= 0;
    }

    /**
     * Filled from the stringified "payload" field by LinkConverter.
     */
    public class HereAutoLinkPayload {
        /**
         * Represent the syncable item createdTime.
         */
        public long syncableCreatedTime;

        /**
         * Represent the syncable item updatedTime.
         */
        public long syncableUpdatedTime;
    }
}
