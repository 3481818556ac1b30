/*
 * Converts raw integers into flag constants for field 7, so a read never yields null.
 */
package com.google.android.m4b.maps.ah;

final class do_ implements com.google.protobuf.Internal.ListAdapter.Converter {
    do_() {
    }

    @Override
    public final Object convert(Object from) {
        // Unmapped numbers return FLAG_NO_COLD_CALLS rather than null.
        dn.a.b result = dn.a.b.a(((Integer) from).intValue());
        // For example, 2 gives FLAG_PREFERRED, while 7 gives FLAG_NO_COLD_CALLS.
        return result == null ? dn.a.b.FLAG_NO_COLD_CALLS : result;
    }
}
