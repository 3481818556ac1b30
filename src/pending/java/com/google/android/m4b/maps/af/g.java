/*
 * Maps a wire number to its f.b.b_2 constant, or to null.
 */
package com.google.android.m4b.maps.af;

final class g implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return f.b.b_2.a(number);
    }
}
