/*
 * Converts a stored Integer into its ActionType, using ACTION_TYPE_ANY for any number that
 * ActionType.forNumber does not recognize.
 */
package com.google.android.m4b.maps.batchupdate;

import com.google.android.m4b.maps.batchupdate.ActionMessages.ActionSpec.ActionType;
import com.google.protobuf.Internal;

final class ActionTypeConverter implements Internal.ListAdapter.Converter {
    @Override
    public final Object convert(Object from) {
        ActionType result = ActionType.forNumber(((Integer) from).intValue());
        return result == null ? ActionType.ACTION_TYPE_ANY : result;
    }
}
