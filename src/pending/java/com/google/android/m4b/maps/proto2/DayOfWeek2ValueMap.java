/*
 * Resolves an integer to its Schedules.TimeSpec.DayOfWeek2 constant through forNumber, for lookups
 * by number.
 */
package com.google.android.m4b.maps.proto2;

final class DayOfWeek2ValueMap implements com.google.protobuf.Internal.EnumLiteMap {
  DayOfWeek2ValueMap() {}
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return Schedules.TimeSpec.DayOfWeek2.forNumber(number);
  }
}
