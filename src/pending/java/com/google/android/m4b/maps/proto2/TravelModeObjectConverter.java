package com.google.android.m4b.maps.proto2;

import com.google.protobuf.ak;

final class TravelModeObjectConverter implements ak {
    @Override
    public final Object a(Object obj) {
        RestrictionProto.Restriction.TravelMode travelMode = RestrictionProto.Restriction.TravelMode.forNumber(((Integer) obj).intValue());
        return travelMode == null ? RestrictionProto.Restriction.TravelMode.TRAVEL_ANY : travelMode;
    }
}
