/*
 * Looks up the NameAttributeType constant for a wire number, returning null for any number that
 * has no constant.
 */
package com.google.android.m4b.maps.placenames;

import com.google.protobuf.Internal;

final class NameAttributeTypeMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return PlaceNameProtos.NameAttribute.NameAttributeType.forNumber(number);
  }
}
