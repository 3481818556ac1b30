/*
 * Lists three locking modes with wire numbers 0, 1 and 2; getNumber gives a constant's number,
 * valueOf maps back and returns null for any other number, and LOCKING_CONVERTER does that lookup
 * through ProtoEnumMapF.
 */
package com.google.android.maps.geocode;

import com.google.protobuf.Internal;

public enum LockingMode implements Internal.EnumLite {
  NO_LOCKING(0),
  LOCK_ALL(1),
  LOCK_ALL_EXCEPT_EXPLICIT_IMMEDIATE_AND_DOMAIN(2);

  private final int value;

  private LockingMode(int value) {
    this.value = value;
  }

  @Override
  public final int getNumber() { return value; }

  public static LockingMode valueOf(int value) {
    switch (value) {
      case 0: return NO_LOCKING;
      case 1: return LOCK_ALL;
      case 2: return LOCK_ALL_EXCEPT_EXPLICIT_IMMEDIATE_AND_DOMAIN;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<LockingMode> LOCKING_CONVERTER = new ProtoEnumMapF();
}
