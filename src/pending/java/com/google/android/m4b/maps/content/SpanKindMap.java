package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Mapping for the {@link ContentProto.ContentInfo.ValueType} enum.
 *
 */
final class SpanKindMap implements ah {
  @Override
  public Internal.EnumLite a(int number) {
    // Returns null for numbers with no matching constant.
    return ContentProto.ContentInfo.ValueType.forNumber(number);
  }

}
