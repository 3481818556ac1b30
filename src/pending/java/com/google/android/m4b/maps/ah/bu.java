/*
 * Maps wire numbers to bs.a.c constants through bs.a.c.a(int), giving null for unknown numbers.
 */
package com.google.android.m4b.maps.ah;

final class bu implements com.google.protobuf.Internal.EnumLiteMap {
    bu() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return bs.a.c.a(number);
    }
}
