/*
 * Maps stop-type wire numbers to StopType constants via forNumber; any number besides 0 or 1
 * yields null.
 */
package com.google.android.m4b.maps.proto2;

final class StopTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap {

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return MapRequestProto.Request2.StopType.forNumber(number);
  }

}
