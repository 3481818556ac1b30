/*
 * Maps a wire number to a component type constant by delegating to forNumber, giving null for
 * numbers with no constant.
 */
package com.google.android.m4b.maps.proto2;

final class ComponentTypeConverter implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return AddressComponentProto.AddressComponent.ComponentType.forNumber(number);
  }

  ComponentTypeConverter() {}
}
