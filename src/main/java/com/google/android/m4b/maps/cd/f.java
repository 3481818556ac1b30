package com.google.android.m4b.maps.cd;

import com.google.protobuf.Internal;

/**
 * Maps wire numbers to {@link e.b} values.
 */
final class f implements Internal.EnumLiteMap {
    f() {
    }

    /**
     * Returns null for numbers outside 1..4.
     */
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return e.b.a(number);
    }
}
