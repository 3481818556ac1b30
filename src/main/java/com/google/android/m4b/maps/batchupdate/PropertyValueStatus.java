/*
 * Enum of property value states with wire numbers 0 and 2; forNumber maps numbers back to
 * constants and returns null for any other number, such as 1. Its value map uses
 * PropertyValueStatusVerifier, which delegates to forNumber.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;

public enum PropertyValueStatus
        implements Internal.EnumLite {

    PROPERTY_VALUE_STATUS_UNSPECIFIED(0),
    HAS_NO_VALUE(2);

    private static final Internal.EnumLiteMap<PropertyValueStatus> internalValueMap = new PropertyValueStatusVerifier();
    private final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    public static PropertyValueStatus forNumber(int value) {
        switch (value) {
           case 0:
               return PROPERTY_VALUE_STATUS_UNSPECIFIED;
           case 2:
               return HAS_NO_VALUE;
        }
        return null;
    }

    private PropertyValueStatus(int value) {
        this.value = value;
    }
}
