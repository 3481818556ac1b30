/*
 * Identifies a mobile network by country code and network code and turns the pair into the
 * operator id sent with an assistance call. The constructor stores both codes and then rejects the
 * pair if the combined id is too long, so every instance that exists has an id within the limit.
 */
package de.ixmevex.mbb.assistancecall;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.exceptions.MBBInvalidParametersException;

import java.io.Serializable;

public class CarrierIdentifier implements Serializable {

    private static final long serialVersionUID = -7910866420298389005L;

    @NonNull
    private final String mobileCountryCode;
    @NonNull
    private final String mobileNetworkCode;

    public CarrierIdentifier(@NonNull final String mobileCountryCode, @NonNull final String mobileNetworkCode)
            throws MBBInvalidParametersException {
        this.mobileCountryCode = mobileCountryCode;
        this.mobileNetworkCode = mobileNetworkCode;

        // The id is country code, underscore, network code, so "262" and "01" give "262_01" of
        // length 6; anything over 30 characters throws.
        if (getOperatorId().length() > 30) {
            throw new MBBInvalidParametersException("Length of mobileCountryCode and mobileNetworkCode are together longer then 29.");
        }
    }

    @Override
    public boolean equals(@Nullable final Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        final CarrierIdentifier that = (CarrierIdentifier) object;

        if (!mobileCountryCode.equals(that.mobileCountryCode)) return false;
        return mobileNetworkCode.equals(that.mobileNetworkCode);
    }

    @Override
    public int hashCode() {
        int result = mobileCountryCode.hashCode();
        result = 31 * result + mobileNetworkCode.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CarrierIdentifier{" +
                "mobileCountryCode='" + mobileCountryCode + '\'' +
                ", mobileNetworkCode='" + mobileNetworkCode + '\'' +
                '}';
    }

    /**
     * Used by AssistanceCallRequest as the operatorId field.
     */
    @NonNull
    String getOperatorId() {
        return mobileCountryCode + "_" + mobileNetworkCode;
    }
}
