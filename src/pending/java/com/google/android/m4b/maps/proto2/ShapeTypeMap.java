/*
 * Maps enum wire numbers to PlaceProto.Place.PlaceType constants through PlaceType.forNumber.
 */
package com.google.android.m4b.maps.proto2;

final class ShapeTypeMap implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return PlaceProto.Place.PlaceType.forNumber(number);
    }
}
