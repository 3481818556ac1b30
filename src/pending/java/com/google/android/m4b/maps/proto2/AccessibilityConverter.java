package com.google.android.m4b.maps.proto2;

final class AccessibilityConverter implements com.google.protobuf.ah<StopProto.StopInfo.Accessibility> {
    @Override // com.google.protobuf.ah
    public final StopProto.StopInfo.Accessibility a(int i) {
        return StopProto.StopInfo.Accessibility.forNumber(i);
    }
}
