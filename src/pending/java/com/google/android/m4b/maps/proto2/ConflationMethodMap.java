/*
 * Supplies a protobuf Internal.EnumLiteMap, the lookup that turns a field's integer value into an
 * enum constant; it holds no state.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.Roads.Road.RoadType;
import com.google.protobuf.Internal;

/**
 * Resolves wire numbers through RoadType.forNumber, not through ConflationType.
 */
final class ConflationMethodMap implements Internal.EnumLiteMap {
  ConflationMethodMap() {
  }

  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return RoadType.forNumber(number);
  }
}
