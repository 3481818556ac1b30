/*
 * Resolves a wire number to its Schedules.Component.ComponentType constant by delegating to
 * forNumber.
 */
package com.google.android.m4b.maps.proto2;

final class ComponentTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap {
  ComponentTypeValueMap() {}
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return Schedules.Component.ComponentType.forNumber(number);
  }
}
