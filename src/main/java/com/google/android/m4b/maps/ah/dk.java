package com.google.android.m4b.maps.ah;

/**
 * Maps a wire number to di.a.c, or null if unknown.
 */
final class dk implements com.google.protobuf.ah {
    @Override
    public final com.google.protobuf.Internal.EnumLite a(int number) {
        return di.a.c.a(number);
    }
}
