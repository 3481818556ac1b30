/*
 * Looks up a Surface2 constant by its wire number through Surface2.forNumber, giving null for
 * numbers that forNumber does not list.
 */
package com.google.android.m4b.maps.proto2;

final class SurfaceConverter implements com.google.protobuf.Internal.EnumLiteMap {
  SurfaceConverter() {
  }

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return RoadSegmentProto.RoadSegment.Surface2.forNumber(number);
  }
}
