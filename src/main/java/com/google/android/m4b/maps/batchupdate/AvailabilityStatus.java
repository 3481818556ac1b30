/*
 * Protobuf lite enum of four constants numbered 0 to 3; getNumber gives a constant's number and
 * fromNumber maps a number back, which AvailabilityStatusMap delegates to.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;

public enum AvailabilityStatus implements Internal.EnumLite {
  SCHEDULED(0),
  NOT_AVAILABLE(1),
  MUST_PHONE(2),
  ON_REQUEST_TO_DRIVER(3);

  @Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 3, such as 4 or -1; the message parser then keeps the
   * raw number as an unknown field.
   */
  public static AvailabilityStatus fromNumber(int value) {
    switch (value) {
      case 0: return SCHEDULED;
      case 1: return NOT_AVAILABLE;
      case 2: return MUST_PHONE;
      case 3: return ON_REQUEST_TO_DRIVER;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<AvailabilityStatus> internalValueMap =
      new AvailabilityStatusMap();

  private final int value;

  private AvailabilityStatus(int value) {
    this.value = value;
  }
}
