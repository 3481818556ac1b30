/*
 * Forwards each number to cp.c.i.a and returns that lookup's result unchanged.
 */
package com.google.android.m4b.maps.ah;

final class cy implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return cp.c.i.a(number);
  }
}
