/*
 * Looks up a DescriptionFormat by its wire number through forNumber, returning null for any number
 * that forNumber does not recognise.
 */
package com.google.android.m4b.maps.proto2;

final class DescriptionFormatMap implements com.google.protobuf.Internal.EnumLiteMap {
    DescriptionFormatMap() {
    }

    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return DescriptionOuter.Description.DescriptionFormat.forNumber(number);
    }
}
