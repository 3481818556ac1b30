package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ag;
import com.google.protobuf.ah;

final class RestrictionTypeConverter implements ah {
    @Override
    public final ag a(int i) {
        return RestrictionProto.Restriction.RestrictionType.forNumber(i);
    }
}
