/*
 * Maps a wire number to its PlaceReport.PlaceStatus constant through PlaceStatus.forNumber, which
 * gives null for any number other than 0, 1 or 2.
 */
package com.google.android.m4b.maps.proto2;

final class PlaceStatusMap
    implements com.google.protobuf.Internal.EnumLiteMap
{

  PlaceStatusMap()
  {
  }

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int j)
  {
    return com.google.android.m4b.maps.proto2.ReportProto.PlaceReport.PlaceStatus.forNumber(j);
  }
}
