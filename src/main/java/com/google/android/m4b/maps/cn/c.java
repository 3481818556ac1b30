package com.google.android.m4b.maps.cn;

import com.google.protobuf.ag;
import com.google.protobuf.ah;

final class c
  implements ah
{
  @Override
  public final ag a(int number)
  {
    return b.a(number);
  }
}
