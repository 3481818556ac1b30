/*
 * Resolves field 2 numbers to dn.a.c constants via dn.a.c.a; unknowns yield null.
 */
package com.google.android.m4b.maps.ah;

final class dq implements com.google.protobuf.Internal.EnumLiteMap {
    dq() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return dn.a.c.a(number);
    }
}
