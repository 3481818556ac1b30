/*
 * Forwards each number to a.a_2.c.a and returns that lookup's result unchanged.
 */
package com.google.android.m4b.maps.ah;

final class d implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return a.a_2.c.a(number);
  }
}
