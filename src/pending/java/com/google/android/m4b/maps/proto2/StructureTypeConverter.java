package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Maps a wire number to StructureType. It returns null for numbers outside 0 to 6.
 */
final class StructureTypeConverter implements ah {
    StructureTypeConverter() {}

    @Override
    public final Internal.EnumLite a(int number) {
        return StructureProto.StructureInfo.StructureType.forNumber(number);
    }
}
