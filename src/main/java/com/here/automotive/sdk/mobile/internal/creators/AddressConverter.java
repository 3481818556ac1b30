/*
 * Builds a public Address from an AddressPersistable by passing it straight to the Address
 * constructor.
 */
package com.here.automotive.sdk.mobile.internal.creators;

import com.here.automotive.sdk.mobile.internal.model.AddressPersistable;
import com.here.automotive.sdk.mobile.place.Address;

public final class AddressConverter extends Address.Creator {
    public static Address convert(AddressPersistable persistable) {

        return new Address (persistable);
    }
}
