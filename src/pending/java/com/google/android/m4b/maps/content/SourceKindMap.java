package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Mapping for the {@link ContentProto.ContentInfo.Rights.AccessRequirement} enum.
 */
final class SourceKindMap implements ah {
  @Override
  public Internal.EnumLite a(int value) {
    // Returns null for numbers with no matching constant.
    return ContentProto.ContentInfo.Rights.AccessRequirement.forNumber(value);
  }
}
