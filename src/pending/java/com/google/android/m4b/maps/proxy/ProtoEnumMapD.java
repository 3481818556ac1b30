/*
 * Lets protobuf code resolve a wire number to a ProxyType constant by delegating to
 * ProxyType.valueOf.
 */
package com.google.android.m4b.maps.proxy;

import com.google.protobuf.Internal;

final class ProtoEnumMapD implements Internal.EnumLiteMap {

  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return ProxyProto.ProxyTypeInfo.ProxyType.valueOf(number);
  }
}
