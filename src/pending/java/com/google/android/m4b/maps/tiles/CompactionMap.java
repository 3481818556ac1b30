/*
 * Looks up the TileSpec.Options.Compaction constant for an enum number by calling
 * Compaction.forNumber on it.
 */
package com.google.android.m4b.maps.tiles;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;

final class CompactionMap implements EnumLiteMap {
    CompactionMap() {
    }

    @Override
    public final EnumLite findValueByNumber(int i) {
        return TileSpec.Options.Compaction.forNumber(i);
    }
}
