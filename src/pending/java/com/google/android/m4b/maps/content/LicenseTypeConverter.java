package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;

/**
 * Converts a number to its Source2 value, falling back to THIRD_PARTY for unknown numbers.
 */
final class LicenseTypeConverter implements Internal.ListAdapter.Converter {
  @Override
  public Object convert(Object value) {
    // A number with no constant is not rejected; it is read as THIRD_PARTY instead.
    ContentProto.ContentInfo.Rights.Source2 licenseType =
        ContentProto.ContentInfo.Rights.Source2.forNumber(((Integer)value).intValue());
    if (licenseType == null) {
      licenseType = ContentProto.ContentInfo.Rights.Source2.THIRD_PARTY;
    }
    return licenseType;
  }
}
