/*
 * Maps wire numbers to bs.a.b constants through bs.a.b.a(int), giving null for unknown numbers.
 */
package com.google.android.m4b.maps.ah;

final class bt implements com.google.protobuf.Internal.EnumLiteMap {
    bt() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return bs.a.b.a(number);
    }
}
