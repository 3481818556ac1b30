package com.google.android.m4b.maps.ah;

/**
 * Maps a wire number to di.a.b, or null if unknown.
 */
final class dj implements com.google.protobuf.ah {
    @Override
    public final com.google.protobuf.Internal.EnumLite a(int number) {
        return di.a.b.a(number);
    }
}
