/*
 * Forwards each number to cp.b.b_2.a and returns that lookup's result unchanged.
 */
package com.google.android.m4b.maps.ah;

final class cq implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return cp.b.b_2.a(number);
  }
}
