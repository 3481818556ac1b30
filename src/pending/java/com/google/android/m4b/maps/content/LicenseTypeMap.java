/*
 * Hands a wire number straight to Source2.forNumber, unlike the license converter, which
 * substitutes THIRD_PARTY when no constant matches.
 */
package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;

/**
 * Mapping for the {@link ContentProto.ContentInfo.Rights.Source2} enum.
 */
final class LicenseTypeMap implements Internal.EnumLiteMap {
  @Override
  public Internal.EnumLite findValueByNumber(int value) {
    return ContentProto.ContentInfo.Rights.Source2.forNumber(value);
  }
}
