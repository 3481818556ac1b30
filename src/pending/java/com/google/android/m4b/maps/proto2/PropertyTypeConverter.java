package com.google.android.m4b.maps.proto2;

/**
 * Converter from raw constants to PropertyType Enum; returns null for unknown values.
 */
final class PropertyTypeConverter implements com.google.protobuf.Internal.EnumLiteMap {

  /**
   * Delegates to forNumber, which gives null for unlisted numbers.
   */
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int value) {
    return TransitPropertyProto.TransitPropertyFilter.PropertyType.forNumber(value);
  }
}
