/*
 * Lookup table for AvailabilityStatus that forwards findValueByNumber to fromNumber, so unknown
 * numbers yield null.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;

final class AvailabilityStatusMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return AvailabilityStatus.fromNumber(number);
  }
}
