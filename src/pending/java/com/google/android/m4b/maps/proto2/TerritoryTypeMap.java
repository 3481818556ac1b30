/*
 * Resolves an integer to its PropertyProto.Property.PropertyKind constant by delegating to
 * forNumber; the constructor does nothing.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class TerritoryTypeMap implements Internal.EnumLiteMap
{
    TerritoryTypeMap()
    {
    }

    public final Internal.EnumLite findValueByNumber( int i )
    {
        return PropertyProto.Property.PropertyKind.forNumber( i );
    }
}
