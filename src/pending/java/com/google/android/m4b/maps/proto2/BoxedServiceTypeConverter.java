/*
 * Turns a boxed Integer from a service-type list into a ServiceType through forNumber, so callers
 * never receive null; a null Integer throws NullPointerException when unboxed.
 */
package com.google.android.m4b.maps.proto2;

final class BoxedServiceTypeConverter implements com.google.protobuf.Internal.ListAdapter.Converter<Integer, StopProto.StopInfo.ServiceType> {
    // unknown numbers fall back to SERVICE_FOOD
    @Override // com.google.protobuf.Internal.ListAdapter.Converter
    public final StopProto.StopInfo.ServiceType convert(Integer num) {
        StopProto.StopInfo.ServiceType forNumber = StopProto.StopInfo.ServiceType.forNumber(num.intValue());
        return forNumber == null ? StopProto.StopInfo.ServiceType.SERVICE_FOOD : forNumber;
    }
}
