/*
 * Exposes de_2.a.b's number lookup, null for unknown numbers, as an EnumLiteMap.
 */
package com.google.android.m4b.maps.ah;

final class df implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return de_2.a.b.a(number);
    }
}
