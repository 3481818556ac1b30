/*
 * Looks up a LaneType constant by its wire number through LaneType.forNumber, giving null for
 * numbers that forNumber does not list.
 */
package com.google.android.m4b.maps.proto2;

final class LaneTypeConverter implements com.google.protobuf.Internal.EnumLiteMap {
  LaneTypeConverter() {
  }

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return RoadSegmentProto.RoadSegment.LaneType.forNumber(number);
  }
}
