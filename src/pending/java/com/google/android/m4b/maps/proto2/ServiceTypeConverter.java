package com.google.android.m4b.maps.proto2;

final class ServiceTypeConverter implements com.google.protobuf.ah<StopProto.StopInfo.ServiceType> {
    @Override // com.google.protobuf.ah
    public final StopProto.StopInfo.ServiceType a(int i) {
        return StopProto.StopInfo.ServiceType.forNumber(i);
    }
}
