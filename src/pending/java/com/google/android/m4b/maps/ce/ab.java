package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class ab implements ah {
    @Override
    public final Internal.EnumLite a(int i) {
        // Maps a wire number to its enum constant, or null for numbers that enum does not know.
        return s.h.b.a(i);
    }
}
