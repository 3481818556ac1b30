/*
 * Looks up a ServiceType by wire number through forNumber; undefined numbers such as 4 return
 * null.
 */
package com.google.android.m4b.maps.proto2;

final class ServiceTypeConverter implements com.google.protobuf.Internal.EnumLiteMap<StopProto.StopInfo.ServiceType> {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final StopProto.StopInfo.ServiceType findValueByNumber(int i) {
        return StopProto.StopInfo.ServiceType.forNumber(i);
    }
}
