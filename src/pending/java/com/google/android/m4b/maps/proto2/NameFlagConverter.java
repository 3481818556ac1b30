/*
 * Turns a boxed flag number into its NameFlag constant and returns FLAG_ANY for any number
 * forNumber does not know, so convert never returns null.
 */
package com.google.android.m4b.maps.proto2;

import com.google.android.m4b.maps.proto2.NameProtos.NameEntry.NameFlag;

final class NameFlagConverter implements com.google.protobuf.Internal.ListAdapter.Converter {
    NameFlagConverter() {
    }

    @Override
    public final Object convert(Object obj) {
        NameFlag result = NameFlag.forNumber(((Integer) obj).intValue());
        return result == null ? NameFlag.FLAG_ANY : result;
    }
}
