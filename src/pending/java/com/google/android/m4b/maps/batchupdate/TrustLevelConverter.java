package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Maps wire numbers to TrustLevelValue, returning null for unknown numbers.
 */
final class TrustLevelConverter implements ah {
      @Override
      public final Internal.EnumLite a(int number) {
        return TrustConfig.TrustLevel.TrustLevelValue.forNumber(number);
      }
    }
