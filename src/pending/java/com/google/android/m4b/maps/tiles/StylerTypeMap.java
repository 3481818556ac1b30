package com.google.android.m4b.maps.tiles;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;

/**
 * Lookup used by protobuf to resolve StylerType wire numbers; unknown numbers yield null.
 */
final class StylerTypeMap implements EnumLiteMap {
    StylerTypeMap() {
    }

    @Override
    public final EnumLite findValueByNumber(int i) {
        return StyleConfig.StylerType.forNumber(i);
    }
}
