/*
 * Maps wire numbers to cn_2.a.b constants via b.a, null when unknown.
 */
package com.google.android.m4b.maps.ah;

final class co implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return cn_2.a.b.a(number);
  }
}
