/*
 * Turns an Integer enum number into a Compaction constant, using COMPACT_0 when the number has no
 * matching constant.
 */
package com.google.android.m4b.maps.tiles;

import com.google.protobuf.Internal.ListAdapter.Converter;

final class CompactEnumVerifier implements Converter {
    CompactEnumVerifier() {
    }

    @Override
    public final Object convert(Object value) {
        TileSpec.Options.Compaction compaction = TileSpec.Options.Compaction.forNumber(((Integer) value).intValue());
        // For example, a number that forNumber does not recognise gives null here, so COMPACT_0 is
        // returned.
        return compaction == null ? TileSpec.Options.Compaction.COMPACT_0 : compaction;
    }
}
