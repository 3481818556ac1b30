/*
 * Exposes TravelMode.forNumber as an EnumLiteMap, returning null for unlisted numbers.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class TravelModeIntConverter implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return RestrictionProto.Restriction.TravelMode.forNumber(i);
    }
}
