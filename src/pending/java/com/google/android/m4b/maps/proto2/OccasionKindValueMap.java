package com.google.android.m4b.maps.proto2;

final class OccasionKindValueMap implements com.google.protobuf.ah {
  OccasionKindValueMap() {}
  @Override
  public final com.google.protobuf.Internal.EnumLite a(int number) {
    // Number outside the enum returns whatever forNumber gives for it.
    return Schedules.Occasion.OccasionKind.forNumber(number);
  }
}
