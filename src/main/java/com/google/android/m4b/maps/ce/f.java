/*
 * Maps wire numbers to e.b constants by delegating to e.b.a, which returns null for unknown
 * numbers.
 */
package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;

final class f implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return e.b.a(number);
    }
}
