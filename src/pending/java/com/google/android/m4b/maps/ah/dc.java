/*
 * Adapts the number lookup cp.c.m.a to the protobuf EnumLiteMap interface unchanged.
 */
package com.google.android.m4b.maps.ah;

final class dc implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return cp.c.m.a(number);
    }
}
