package com.google.android.m4b.maps.content;

import com.google.protobuf.Internal;

/**
 * Converts a number to its {@link ContentProto.ContentInfo.Rights.Requirement} value, falling
 * back to REQUIRES_CITATION for unknown numbers.
 */
final class CitationReasonConverter implements Internal.ListAdapter.Converter {
  @Override
  public Object convert(Object value) {
    // A number with no constant is not rejected; it is read as REQUIRES_CITATION.
    ContentProto.ContentInfo.Rights.Requirement rights = ContentProto.ContentInfo.Rights.Requirement
        .forNumber(((Integer)value).intValue());
    // Only an unknown number reaches here; known numbers keep their own value.
    if (rights == null) {
      rights = ContentProto.ContentInfo.Rights.Requirement.REQUIRES_CITATION;
    }
    return rights;
  }
}
