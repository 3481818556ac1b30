/*
 * Resolves numbers to e constants through e.a, giving null for unknown numbers.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;

final class f
  implements Internal.EnumLiteMap
{
  @Override
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return e.a(number);
  }
}
