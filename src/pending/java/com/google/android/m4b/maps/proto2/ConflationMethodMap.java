package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.Roads.Road.RoadType;
import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Resolves wire numbers through RoadType.forNumber, not through ConflationType.
 */
final class ConflationMethodMap implements ah {
  ConflationMethodMap() {
  }

  @Override
  public final Internal.EnumLite a(int number) {
    return RoadType.forNumber(number);
  }
}
