/*
 * Resolves PropertyValueStatus constants by wire number through forNumber, returning null for
 * numbers other than 0 and 2.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;

final class PropertyValueStatusVerifier
        implements Internal.EnumLiteMap {
    PropertyValueStatusVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return PropertyValueStatus.forNumber(number);
    }
}
