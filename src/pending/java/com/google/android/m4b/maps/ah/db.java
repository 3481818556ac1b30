/*
 * Adapts the number lookup cp.c.l.a to the protobuf EnumLiteMap interface unchanged.
 */
package com.google.android.m4b.maps.ah;

final class db implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return cp.c.l.a(number);
    }
}
