/*
 * Adapts CrossingType.forNumber to the protobuf runtime's enum lookup interface, returning null
 * for unrecognized numbers.
 */
package com.google.android.m4b.maps.proto2;

final class CrossingTypeConverter implements com.google.protobuf.Internal.EnumLiteMap {
    CrossingTypeConverter() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return CrossingInfoProto.CrossingData.CrossingType.forNumber(number);
    }
}
