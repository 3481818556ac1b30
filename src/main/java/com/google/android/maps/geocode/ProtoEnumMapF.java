/*
 * Resolves wire numbers to LockingMode constants; numbers other than 0, 1 and 2 give null.
 */
package com.google.android.maps.geocode;

import com.google.protobuf.Internal;

final class ProtoEnumMapF implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return LockingMode.valueOf(number);
  }
}
