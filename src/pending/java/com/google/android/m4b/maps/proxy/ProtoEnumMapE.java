package com.google.android.m4b.maps.proxy;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class ProtoEnumMapE implements ah {

  @Override
  public final Internal.EnumLite a(int number) {
    // Maps a wire number to its enum constant for the protobuf runtime.
    return ProxyProto.ProxySourceInfo.ProxySource.valueOf(number);
  }
}
