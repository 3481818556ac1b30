/*
 * Looks up a wire number in Providers.ProviderSet.ProviderId through forNumber, for protobuf's
 * EnumLiteMap interface.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class CategoryMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int value) {
    return Providers.ProviderSet.ProviderId.forNumber(value);
  }
}
