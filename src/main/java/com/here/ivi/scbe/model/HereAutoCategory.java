package com.here.ivi.scbe.model;

import android.text.TextUtils;

/**
 * Data model of a Category.
 * A Category allow to group, sort and keep control of the content of the data.
 */
public class HereAutoCategory extends HereAutoPayloadDataModel<HereAutoCategory.CategoryPayload> {

    /**
     * Category type.
     */
    public String categoryType;

    /**
     * Max number of data items associated with this category.
     */
    public int maxItems;

    /**
     * Category name.
     */
    public String name;

    /**
     * Category unique id.
     */
    public String uniqueId;

    /**
     * Category type.
     */
    public String type;

    /**
     * Client level data.
     */
    public String userData;

    @Override
    protected boolean isValidPayload() {
        // Returns false on a null payload. Both order types must be non-empty.
        return payload != null && !TextUtils.isEmpty(payload.deleteOrderType) && !TextUtils.isEmpty(payload.listOrderType);
    }

    @Override
    public String toString() {
        // Lists the inherited fields itself instead of calling super.toString(). clientId and
        // instanceId are left out.
        return "HereAutoCategory{" +
                "categoryType='" + categoryType + '\'' +
                ", createdTime=" + createdTime +
                ", creatorId='" + creatorId + '\'' +
                ", deleted=" + deleted +
                ", id='" + id + '\'' +
                ", maxItems=" + maxItems +
                ", name='" + name + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", type='" + type + '\'' +
                ", updatedTime=" + updatedTime +
                ", userData='" + userData + '\'' +
                ", payload='" + payload + '\'' +
                '}';
    }

    /**
     * An inner class and not a static one. It is filled by Gson and written as a JSON string
     * inside "payload".
     */
    public class CategoryPayload {
        /**
         * Define the delete order type for the category.
         */
        public String deleteOrderType;

        /**
         * Define the list order type for the category.
         */
        public String listOrderType;

        /**
         * Category version.
         */
        public int categoryVersion;

        @Override
        public String toString() {
            return "CategoryPayload{" +
                    "deleteOrderType='" + deleteOrderType + '\'' +
                    ", listOrderType='" + listOrderType + '\'' +
                    ", categoryVersion='" + categoryVersion + '\'' +
                    '}';
        }
    }
}
