/*
 * Maps wire numbers to ck.a.b constants via b.a; only 1 resolves.
 */
package com.google.android.m4b.maps.ah;

final class cl implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return ck.a.b.a(number);
  }
}
