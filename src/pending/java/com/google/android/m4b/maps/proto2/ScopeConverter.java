/*
 * Exposes Scope2.forNumber as an EnumLiteMap; numbers other than 0 and 1 give null.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class ScopeConverter implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return RestrictionProto.Restriction.Scope2.forNumber(i);
    }
}
