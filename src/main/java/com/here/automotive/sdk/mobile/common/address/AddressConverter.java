/*
 * Copies each field of a mobile platform search address into the SDK's own Address, turning null
 * or empty values into empty strings.
 */
package com.here.automotive.sdk.mobile.common.address;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.here.automotive.sdk.mobile.place.Address;

import junit.framework.Assert;

public final class AddressConverter {

    // Empty or missing values of the MPA address are stored as empty strings.

    @NonNull
    public static Address fromMpaAddress(@NonNull com.here.android.mpa.search.Address mpaAddress) {
        // Fails with a JUnit assertion error on a null argument, before any getter is called.
        Assert.assertNotNull("address must not be null", mpaAddress);

        Address address = new Address();

        // TextUtils.isEmpty is true for both null and "", so either becomes "" and any other value
        // is copied unchanged. Each getter is called twice.
        address.setHouse(TextUtils.isEmpty(mpaAddress.getHouseNumber()) ? "" : mpaAddress.getHouseNumber());
        address.setStreet(TextUtils.isEmpty(mpaAddress.getStreet()) ? "" : mpaAddress.getStreet());
        address.setPostalCode(TextUtils.isEmpty(mpaAddress.getPostalCode()) ? "" : mpaAddress.getPostalCode());
        address.setDistrict(TextUtils.isEmpty(mpaAddress.getDistrict()) ? "" : mpaAddress.getDistrict());
        address.setCity(TextUtils.isEmpty(mpaAddress.getCity()) ? "" : mpaAddress.getCity());
        address.setCountryCode(TextUtils.isEmpty(mpaAddress.getCountryCode()) ? "" : mpaAddress.getCountryCode());
        // The full country name goes to setCountry, kept separate from the country code set above.
        address.setCountry(TextUtils.isEmpty(mpaAddress.getCountryName()) ? "" : mpaAddress.getCountryName());
        address.setState(TextUtils.isEmpty(mpaAddress.getState()) ? "" : mpaAddress.getState());
        address.setCounty(TextUtils.isEmpty(mpaAddress.getCounty()) ? "" : mpaAddress.getCounty());

        return address;
    }

}
