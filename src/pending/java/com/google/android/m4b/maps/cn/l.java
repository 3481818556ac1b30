package com.google.android.m4b.maps.cn;

import com.google.protobuf.ak;

/**
 * Turns a boxed wire number into an s value; unknown numbers become SEMANTIC_UNKNOWN, never null.
 */
final class l
  implements ak
{
  @Override
  public final Object a(Object value)
  {
    s type = s.a(((Integer)value).intValue());
    if (type == null)
      type = s.SEMANTIC_UNKNOWN;
    return type;
  }
}
