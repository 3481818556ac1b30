/*
 * Converts a boxed travel mode number from the stored int list into a TravelMode; numbers
 * forNumber rejects become TRAVEL_ANY, so it never returns null.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class TravelModeObjectConverter implements Internal.ListAdapter.Converter {
    @Override
    public final Object convert(Object obj) {
        RestrictionProto.Restriction.TravelMode travelMode = RestrictionProto.Restriction.TravelMode.forNumber(((Integer) obj).intValue());
        return travelMode == null ? RestrictionProto.Restriction.TravelMode.TRAVEL_ANY : travelMode;
    }
}
