/*
 * Protobuf enum lookup map that passes each wire number to i.f.a.a unchanged.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;

final class k
  implements Internal.EnumLiteMap
{
  @Override
  public final Internal.EnumLite findValueByNumber(int number)
  {
    return i.f.a.a(number);
  }
}
