/*
 * Maps enum wire numbers to GeofenceTransitionType constants by delegating to
 * GeofenceTransitionType.forNumber.
 */
package com.google.android.m4b.maps.proto2;

final class GeofenceTransitionTypeMap implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public final com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        return GeofenceProto.Geofence.GeofenceTransitionType.forNumber(number);
    }
}
