package com.google.android.maps.geocode;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class ProtoEnumMapF implements ah {

  @Override
  public final Internal.EnumLite a(int number) {
    // Maps a wire number to its LockingMode constant; numbers other than 0, 1 or 2 give null.
    return LockingMode.valueOf(number);
  }
}
