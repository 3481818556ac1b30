/*
 * Resolves an integer to the matching PropertyProto.Value.ValueType constant by delegating to that
 * enum's forNumber lookup.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class TerritoryKindMap implements Internal.EnumLiteMap
{
    public final Internal.EnumLite findValueByNumber( int i )
    {
        return PropertyProto.Value.ValueType.forNumber( i );
    }
}
