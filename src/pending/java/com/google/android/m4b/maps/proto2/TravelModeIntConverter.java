package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class TravelModeIntConverter implements ah {
    @Override
    public final Internal.EnumLite a(int i) {
        return RestrictionProto.Restriction.TravelMode.forNumber(i);
    }
}
