/*
 * Maps a wire number to the matching TintProto.Tint.TintKind constant by passing it to
 * TintKind.forNumber.
 */
package com.google.android.m4b.maps.proto2;

final class ExternalStatusMap
    implements com.google.protobuf.Internal.EnumLiteMap
{

  ExternalStatusMap()
  {
  }

  @Override
  public final com.google.protobuf.Internal.EnumLite findValueByNumber(int j)
  {
    return com.google.android.m4b.maps.proto2.TintProto.Tint.TintKind.forNumber(j);
  }
}
