package com.google.android.m4b.maps.ah;

final class dp implements com.google.protobuf.ah {
    dp() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite a(int number) {
        // Returns null when no flag has the given number.
        return dn.a.b.a(number);
    }
}
