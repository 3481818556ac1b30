package com.google.android.m4b.maps.ah;

/**
 * Maps a wire number to its enum value in cp.c.l, or null if unknown.
 */
final class db implements com.google.protobuf.ah {
    @Override
    public final com.google.protobuf.Internal.EnumLite a(int number) {
        return cp.c.l.a(number);
    }
}
