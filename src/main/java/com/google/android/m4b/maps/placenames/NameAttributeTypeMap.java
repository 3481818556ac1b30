package com.google.android.m4b.maps.placenames;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Lets the protobuf runtime resolve NameAttributeType numbers, returning null for unknown numbers.
 */
final class NameAttributeTypeMap implements ah {
  @Override
  public final Internal.EnumLite a(int number) {
    return PlaceNameProtos.NameAttribute.NameAttributeType.forNumber(number);
  }
}
