/*
 * Resolves numbers to b constants through b.a, giving null for unknown numbers.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;

final class c
  implements Internal.EnumLiteMap
{
  @Override
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return b.a(number);
  }
}
