package com.google.android.m4b.maps.content;

import com.google.protobuf.ag;
import com.google.protobuf.ah;

/**
 * Mapping for the {@link ContentProto.ContentInfo.ValueType} enum.
 *
 */
final class SpanKindMap implements ah {
  @Override
  public ag a(int number) {
    // Returns null for numbers with no matching constant.
    return ContentProto.ContentInfo.ValueType.forNumber(number);
  }

}
