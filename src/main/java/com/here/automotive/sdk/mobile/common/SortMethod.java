package com.here.automotive.sdk.mobile.common;

/**
 * An enumeration of sort methods available for sorting collections of places, etc.
 */
public enum SortMethod {

    /**
     * Places are sorted by their name in ascending order.
     */
    NAME_AZ,

    /**
     * Places are sorted by their name in descending order.
     */
    NAME_ZA,

    /**
     * Places are sorted by their usage frequency in ascending order.
     */
    FREQUENCY_ASCENDING,

    /**
     * Places are sorted by their usage frequency in descending order.
     */
    FREQUENCY_DESCENDING,

    /**
     * Items are sorted by their last used date.
     */
    LASTUSED,

    /**
     * Places are sorted by their custom orders.
     */
    CUSTOM_ORDER
}
