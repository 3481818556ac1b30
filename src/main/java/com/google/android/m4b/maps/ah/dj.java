/*
 * Exposes di.a.b's difficulty lookup, null for unknown numbers, as an EnumLiteMap.
 */
package com.google.android.m4b.maps.ah;

final class dj implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return di.a.b.a(number);
    }
}
