/*
 * Lets protobuf map wire numbers to constants by delegating each lookup to s.h.b.a.
 */
package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;

final class ab implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return s.h.b.a(i);
    }
}
