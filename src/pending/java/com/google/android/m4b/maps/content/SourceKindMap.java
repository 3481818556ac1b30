/*
 * Resolves a wire number to its ContentInfo.Rights.AccessRequirement constant by calling forNumber
 * directly, with no default for numbers lacking a constant.
 */
package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;

/**
 * Mapping for the {@link ContentProto.ContentInfo.Rights.AccessRequirement} enum.
 */
final class SourceKindMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int value) {
    return ContentProto.ContentInfo.Rights.AccessRequirement.forNumber(value);
  }
}
