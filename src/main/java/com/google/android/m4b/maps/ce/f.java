package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class f implements ah {
    @Override
    public final Internal.EnumLite a(int number) {
        // Maps a wire number to e.b, or null for 2 and any number outside 0 to 4.
        return e.b.a(number);
    }
}
