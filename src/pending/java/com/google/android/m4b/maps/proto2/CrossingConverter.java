/*
 * Looks up a Crossing constant by its wire number through Crossing.forNumber, giving null for
 * numbers that forNumber does not list.
 */
package com.google.android.m4b.maps.proto2;

final class CrossingConverter implements com.google.protobuf.Internal.EnumLiteMap {
  CrossingConverter() {
  }

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return RoadSegmentProto.RoadSegment.Crossing.forNumber(number);
  }
}
