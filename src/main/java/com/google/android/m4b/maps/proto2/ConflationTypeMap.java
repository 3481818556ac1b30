/*
 * Serves ConflationType lookups through Internal.EnumLiteMap by passing each number straight to
 * ConflationType.forNumber, so unknown numbers give null.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.Conflation.ConflationOptions.ConflationType;
import com.google.protobuf.Internal;

final class ConflationTypeMap implements Internal.EnumLiteMap {
  ConflationTypeMap() {
  }

  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return ConflationType.forNumber(number);
  }
}
