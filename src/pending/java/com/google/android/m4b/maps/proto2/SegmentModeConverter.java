/*
 * Maps a wire number to its RouteRequest.RouteSegment2.SegmentMode constant through
 * SegmentMode.forNumber.
 */
package com.google.android.m4b.maps.proto2;

final class SegmentModeConverter implements com.google.protobuf.Internal.EnumLiteMap {
        @Override
        public final com.google.protobuf.Internal.EnumLite findValueByNumber(int value) {
          return RouteRequest.RouteSegment2.SegmentMode.forNumber(value);
        }
      }
