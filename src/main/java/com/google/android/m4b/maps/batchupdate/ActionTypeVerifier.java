/*
 * Looks up ActionType constants by wire number for ActionType's value map, giving null for
 * unrecognized numbers.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.ActionMessages.ActionSpec.ActionType;
import com.google.protobuf.Internal;

final class ActionTypeVerifier implements Internal.EnumLiteMap {
    ActionTypeVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ActionType.forNumber(number);
    }
}
