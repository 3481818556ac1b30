package com.google.android.m4b.maps.ce;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class c implements ah {
    @Override
    public final Internal.EnumLite a(int i) {
        // Maps a wire number to a b_2 constant, or null for any number but 0.
        return b.b_2.a(i);
    }
}
