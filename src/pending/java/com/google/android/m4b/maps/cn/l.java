/*
 * Converts a boxed number to an s constant through s.a, falling back to s.SEMANTIC_UNKNOWN when
 * s.a returns null.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;

final class l
  implements Internal.ListAdapter.Converter
{
  @Override
  public final Object convert(Object value)
  {
    s type = s.a(((Integer)value).intValue());
    if (type == null)
      type = s.SEMANTIC_UNKNOWN;
    return type;
  }
}
