/*
 * Exposes RestrictionType.forNumber as an EnumLiteMap, returning null for unknown numbers.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class RestrictionTypeConverter implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return RestrictionProto.Restriction.RestrictionType.forNumber(i);
    }
}
