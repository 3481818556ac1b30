/*
 * Exposes di.a.c's type lookup, null for unknown numbers, as an EnumLiteMap.
 */
package com.google.android.m4b.maps.ah;

final class dk implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return di.a.c.a(number);
    }
}
