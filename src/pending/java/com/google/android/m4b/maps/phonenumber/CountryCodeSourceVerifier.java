/*
 * Maps a wire number to its CountryCodeSource constant by delegating to forNumber, so unlisted
 * numbers yield null.
 */
package com.google.android.m4b.maps.phonenumber;

import com.google.protobuf.Internal;

final class CountryCodeSourceVerifier implements Internal.EnumLiteMap {
    CountryCodeSourceVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return PhoneNumberProto.PhoneNumber.CountryCodeSource.forNumber(value);
    }
}
