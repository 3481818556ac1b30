package com.google.android.m4b.maps.phonenumber;

import com.google.protobuf.Internal;
import com.google.protobuf.ah;

/**
 * Maps wire numbers to CountryCodeSource values, yielding null for unknown numbers.
 */
final class CountryCodeSourceVerifier implements ah {
    CountryCodeSourceVerifier() {
    }

    @Override
    public final Internal.EnumLite a(int value) {
        return PhoneNumberProto.PhoneNumber.CountryCodeSource.forNumber(value);
    }
}
