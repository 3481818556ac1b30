package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Lookup that returns the PropertyValueStatus for a number, or null when the number is unknown.
 */
final class PropertyValueStatusVerifier
        implements ah {
    PropertyValueStatusVerifier() {
    }

    @Override
    public final Internal.EnumLite a(int number) {
        return PropertyValueStatus.forNumber(number);
    }
}
