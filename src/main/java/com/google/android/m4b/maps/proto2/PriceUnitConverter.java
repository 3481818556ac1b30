/*
 * Adapts PriceUnit.forNumber to the EnumLiteMap interface, yielding null for numbers it does not
 * list.
 */
package com.google.android.m4b.maps.proto2;

final class PriceUnitConverter implements com.google.protobuf.Internal.EnumLiteMap {
  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return PriceProto.Price.PriceUnit.forNumber(number);
  }
}
