/*
 * Looks up the VehicleType constant for a wire number through VehicleType.forNumber, giving null
 * for unknown numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.protobuf.Internal;

final class VehicleTypeMap implements Internal.EnumLiteMap {
    VehicleTypeMap() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ParkingProtos.ParkingRule.VehicleType.forNumber(number);
    }
}
