/*
 * Adapts StructureType.forNumber to the protobuf EnumLiteMap interface, returning null for numbers
 * outside 0 to 6.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class StructureTypeConverter implements Internal.EnumLiteMap {
    StructureTypeConverter() {}

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return StructureProto.StructureInfo.StructureType.forNumber(number);
    }
}
