/*
 * Converts a boxed Integer list element to a TravelMode constant through TravelMode.forNumber.
 * When that number is unlisted, it substitutes TRAVEL_MODE_MOTOR_VEHICLE. A null or non-Integer
 * element throws.
 */
package com.google.android.m4b.maps.proto2;

final class TravelModeConverter implements com.google.protobuf.Internal.ListAdapter.Converter {
  TravelModeConverter() {
  }

  @Override
  public final Object convert(Object value) {
    TravelModeProto.TravelModes.TravelMode result =
        TravelModeProto.TravelModes.TravelMode.forNumber(((Integer) value).intValue());
    return result == null ? TravelModeProto.TravelModes.TravelMode.TRAVEL_MODE_MOTOR_VEHICLE : result;
  }
}
