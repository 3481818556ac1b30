/*
 * Looks up the TileSpec.Options.Mode constant for an enum number by calling Mode.forNumber on it.
 */
package com.google.android.m4b.maps.tiles;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;

final class OptionsModeMap implements EnumLiteMap {
    OptionsModeMap() {
    }

    @Override
    public final EnumLite findValueByNumber(int i) {
        return TileSpec.Options.Mode.forNumber(i);
    }
}
