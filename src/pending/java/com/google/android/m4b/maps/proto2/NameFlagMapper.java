/*
 * Looks up NameFlag constants by wire number through NameFlag.forNumber, which returns null for
 * numbers it does not list.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.NameProtos.NameEntry.NameFlag;

final class NameFlagMapper implements com.google.protobuf.Internal.EnumLiteMap {
    NameFlagMapper() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return NameFlag.forNumber(number);
    }
}
