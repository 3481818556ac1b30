/*
 * Protobuf enum lookup map that hands each wire number to i.a.b.a.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;

final class j
  implements Internal.EnumLiteMap
{
  @Override
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return i.a.b.a(number);
  }
}
