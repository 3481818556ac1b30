/*
 * Maps a wire number to an Accessibility constant by delegating to forNumber, so unknown numbers
 * give null.
 */
package com.google.android.m4b.maps.proto2;

final class AccessibilityConverter implements com.google.protobuf.Internal.EnumLiteMap<StopProto.StopInfo.Accessibility> {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public final StopProto.StopInfo.Accessibility findValueByNumber(int i) {
        return StopProto.StopInfo.Accessibility.forNumber(i);
    }
}
