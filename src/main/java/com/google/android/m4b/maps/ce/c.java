/*
 * Maps wire numbers to b.b_2 constants by delegating to b.b_2.a.
 */
package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;

final class c implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return b.b_2.a(i);
    }
}
