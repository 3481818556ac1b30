/*
 * Resolves wire numbers to ClientId constants through ClientId.valueOf for protobuf enum lookups.
 */
package com.google.android.maps.geocode;

import com.google.protobuf.Internal;

final class ProtoEnumMapA implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return ClientId.valueOf(number);
  }
}
