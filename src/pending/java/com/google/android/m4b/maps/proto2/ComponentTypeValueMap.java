package com.google.android.m4b.maps.proto2;

final class ComponentTypeValueMap implements com.google.protobuf.ah {
  ComponentTypeValueMap() {}
  @Override
  public final com.google.protobuf.Internal.EnumLite a(int number) {
    // Number outside the enum returns whatever forNumber gives for it.
    return Schedules.Component.ComponentType.forNumber(number);
  }
}
