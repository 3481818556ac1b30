package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class c
  implements ah
{
  @Override
  public final Internal.EnumLite a(int number)
  {
    return b.a(number);
  }
}
