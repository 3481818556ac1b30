package com.google.android.maps.geocode;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class ProtoEnumMapA implements ah {

  @Override
  public final Internal.EnumLite a(int number) {
    // Maps a wire number to its enum constant for the protobuf runtime.
    return ClientId.valueOf(number);
  }
}
