/*
 * Looks up the ContentInfo.ValueType constant for a wire number through forNumber, with no
 * fallback of its own.
 */
package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;

/**
 * Mapping for the {@link ContentProto.ContentInfo.ValueType} enum.
 *
 */
final class SpanKindMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int number) {
    return ContentProto.ContentInfo.ValueType.forNumber(number);
  }

}
