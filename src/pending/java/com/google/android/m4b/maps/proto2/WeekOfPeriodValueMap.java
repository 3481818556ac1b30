/*
 * Resolves a wire number to its Schedules.TimeSpec.WeekOfPeriod constant by delegating to
 * forNumber.
 */
package com.google.android.m4b.maps.proto2;

final class WeekOfPeriodValueMap implements com.google.protobuf.Internal.EnumLiteMap {
  WeekOfPeriodValueMap() {}
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return Schedules.TimeSpec.WeekOfPeriod.forNumber(number);
  }
}
