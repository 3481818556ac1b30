package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class f
  implements ah
{
  @Override
  public final Internal.EnumLite a(int number)
  {
    return e.a(number);
  }
}
