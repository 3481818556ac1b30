/*
 * Looks up the TileSpec.Query.Kind constant for an enum number by calling Kind.forNumber on it.
 */
package com.google.android.m4b.maps.tiles;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;

final class QueryKindMap implements EnumLiteMap {
    QueryKindMap() {
    }

    @Override
    public final EnumLite findValueByNumber(int i) {
        return TileSpec.Query.Kind.forNumber(i);
    }
}
