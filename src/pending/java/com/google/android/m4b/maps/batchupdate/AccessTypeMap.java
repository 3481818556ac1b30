/*
 * Looks up the AccessType constant for a wire number through AccessType.forNumber, giving null for
 * unknown numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;

final class AccessTypeMap implements Internal.EnumLiteMap {
    AccessTypeMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ParkingProtos.ParkingRule.AccessType.forNumber(number);
    }
}
