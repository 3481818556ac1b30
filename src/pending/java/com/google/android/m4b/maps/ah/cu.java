/*
 * Forwards each number to cp.c.e.a and returns that lookup's result unchanged.
 */
package com.google.android.m4b.maps.ah;

final class cu implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return cp.c.e.a(number);
  }
}
