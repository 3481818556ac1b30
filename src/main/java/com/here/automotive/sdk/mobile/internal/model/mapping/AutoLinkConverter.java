/*
 * Declares a one-way conversion from a cloud-syncable model E into a target type Y.
 */
package com.here.automotive.sdk.mobile.internal.model.mapping;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;

public interface AutoLinkConverter<E extends CloudSyncable, Y> {
    Y convert(E source);
}
