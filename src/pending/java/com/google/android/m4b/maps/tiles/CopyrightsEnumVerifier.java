package com.google.android.m4b.maps.tiles;

import com.google.protobuf.Internal.ListAdapter.Converter;

final class CopyrightsEnumVerifier implements Converter {
    CopyrightsEnumVerifier() {
    }

    @Override
    public final Object convert(Object value) {
        TileSpec.Options.CopyrightMode copyrightMode = TileSpec.Options.CopyrightMode.forNumber(((Integer) value).intValue());
        // An unrecognised number gives null from forNumber, and INCLUDE_COPYRIGHTS is returned in
        // its place, so callers never receive null.
        return copyrightMode == null ? TileSpec.Options.CopyrightMode.INCLUDE_COPYRIGHTS : copyrightMode;
    }
}
