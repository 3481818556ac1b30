package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Maps a wire number to a Status2 constant, or null when the number has none.
 */
final class StatusMap implements ah
{
    public final Internal.EnumLite a( int i )
    {
        return StatusProto.TerritoryStatus.Status2.forNumber( i );
    }
}
