package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Mapping for the {@link ContentProto.ContentInfo.Rights.Source2} enum.
 */
final class LicenseTypeMap implements ah {
  @Override
  public Internal.EnumLite a(int value) {
    // Returns null for unknown numbers, with no fallback here.
    return ContentProto.ContentInfo.Rights.Source2.forNumber(value);
  }
}
