package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.Conflation.ConflationOptions.ConflationType;
import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Maps a wire number to a ConflationType and returns null for numbers it does not know.
 */
final class ConflationTypeMap implements ah {
  ConflationTypeMap() {
  }

  @Override
  public final Internal.EnumLite a(int number) {
    return ConflationType.forNumber(number);
  }
}
