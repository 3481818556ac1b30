/*
 * Looks up the TileSpec.Options.Kind constant for an enum number by calling Kind.forNumber on it.
 */
package com.google.android.m4b.maps.tiles;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;

final class OptionsKindMap implements EnumLiteMap {
    OptionsKindMap() {
    }

    @Override
    public final EnumLite findValueByNumber(int i) {
        return TileSpec.Options.Kind.forNumber(i);
    }
}
