/*
 * Resolves field 7 flag numbers by delegating to dn.a.b.a; unknown numbers yield null.
 */
package com.google.android.m4b.maps.ah;

final class dp implements com.google.protobuf.Internal.EnumLiteMap {
    dp() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return dn.a.b.a(number);
    }
}
