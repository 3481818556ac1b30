/*
 * Exposes TrustLevelValue.forNumber as an EnumLiteMap, which yields null for unlisted numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;

final class TrustLevelConverter implements Internal.EnumLiteMap {
      @Override
      public final Internal.EnumLite findValueByNumber(int number) {
        return TrustConfig.TrustLevel.TrustLevelValue.forNumber(number);
      }
    }
