/*
 * Maps an integer to its StatusProto.TerritoryStatus.Status2 constant by delegating to that enum's
 * forNumber lookup.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class StatusMap implements Internal.EnumLiteMap
{
    public final Internal.EnumLite findValueByNumber( int i )
    {
        return StatusProto.TerritoryStatus.Status2.forNumber( i );
    }
}
