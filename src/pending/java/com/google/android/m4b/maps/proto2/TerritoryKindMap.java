package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

final class TerritoryKindMap implements ah
{
    /**
     * Maps a wire number to its ValueType constant; the result is null for numbers without one.
     */
    public final Internal.EnumLite a( int i )
    {
        return PropertyProto.Value.ValueType.forNumber( i );
    }
}
