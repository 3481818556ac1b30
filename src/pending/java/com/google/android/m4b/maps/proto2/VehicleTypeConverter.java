package com.google.android.m4b.maps.proto2;

/**
 * Converter from raw constants to VehicleType Enum; returns null for unknown values.
 */
final class VehicleTypeConverter implements com.google.protobuf.Internal.EnumLiteMap {

  /**
   * Delegates to forNumber, so unknown numbers give null.
   */
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int value) {
    return TransitVehicleProto.TransitVehicleFilter.VehicleType.forNumber(value);
  }
}
