package com.google.android.m4b.maps.cn;

import com.google.protobuf.ag;
import com.google.protobuf.ah;

final class f
  implements ah
{
  @Override
  public final ag a(int number)
  {
    return e.a(number);
  }
}
