/*
 * Adapts FeatureField.forNumber to protobuf lite's Internal.EnumLiteMap, returning null for
 * unknown numbers.
 */
package com.google.android.m4b.maps.feature;

import com.google.protobuf.Internal;

final class FeatureFieldValueMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int value) {
    return FeatureField.forNumber(value);
  }
}
