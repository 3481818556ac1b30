/*
 * Enum of three constants numbered 0 to 2; a(int) returns the matching constant, or null for any
 * other number such as 3.
 */
package com.google.android.m4b.maps.cn;

import com.google.protobuf.Internal;

public enum e
  implements Internal.EnumLite
{
  DEFAULT_REASON(0),
  NO_GEOCODING_RESULTS(1),
  RPC_FAILED(2);

  private static final Internal.EnumLiteMap<e> d = new f();
  private final int e;

  private e(int number)
  {
    this.e = number;
  }

  public static e a(int number)
  {
    switch (number)
    {
    default:
      return null;
    case 0:
      return DEFAULT_REASON;
    case 1:
      return NO_GEOCODING_RESULTS;
    // Case 2 falls out to the final return.
    case 2:
    }
    return RPC_FAILED;
  }

  @Override
  public final int getNumber()
  {
    return this.e;
  }
}
