/*
 * Maps a wire number to its PlaceReport.ReportReason constant through ReportReason.forNumber,
 * which gives null for 7 and any number outside 0 to 10.
 */
package com.google.android.m4b.maps.proto2;

final class ReportReasonMap
    implements com.google.protobuf.Internal.EnumLiteMap
{

  ReportReasonMap()
  {
  }

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int j)
  {
    return com.google.android.m4b.maps.proto2.ReportProto.PlaceReport.ReportReason.forNumber(j);
  }
}
