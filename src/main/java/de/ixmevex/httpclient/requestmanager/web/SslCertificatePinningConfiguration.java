/*
 * Immutable holder that pairs one host with a Base64 fingerprint and its HashType. Equality and
 * hashing cover all three fields, so two configurations built from the same values are
 * interchangeable in sets or as map keys.
 */
package de.ixmevex.httpclient.requestmanager.web;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Simple value holder for the certificate pinning information of a single host.
 */
public class SslCertificatePinningConfiguration {

    @NonNull
    private final String pinnedHost;
    @NonNull
    private final String sslCertificateFingerprintBase64Encoded;
    /**
     * Meant to hold one of the HashType constants, but the constructor stores any int as given and
     * never validates it.
     */
    @HashType
    private final int sslCertificateFingerprintHashType;

    /**
     * @param pinnedHost                          The domain to pin.
     * @param sslCertificateFingerprintBase64Encoded The base64 encoded fingerprint. The result can be a message digest
     *                                            of the certificate's public key, and/or a hash of the public key.
     * @param sslCertificateFingerprintHashType   The type of hash we calculated
     */
    public SslCertificatePinningConfiguration(@NonNull String pinnedHost, @NonNull String sslCertificateFingerprintBase64Encoded, @HashType int sslCertificateFingerprintHashType) {
        // Values are stored without checks, so callers must keep the @NonNull contract. equals,
        // hashCode and toString dereference both strings.
        this.pinnedHost = pinnedHost;
        this.sslCertificateFingerprintBase64Encoded = sslCertificateFingerprintBase64Encoded;
        this.sslCertificateFingerprintHashType = sslCertificateFingerprintHashType;
    }

    @NonNull
    public String getPinnedHost() {
        return this.pinnedHost;
    }

    @NonNull
    public String getSslCertificateFingerprintBase64Encoded() {
        return this.sslCertificateFingerprintBase64Encoded;
    }

    @HashType
    public int getSslCertificateFingerprintHashType() {
        return sslCertificateFingerprintHashType;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The int hash type is compared first as the cheapest test, then host and fingerprint. The
        // string comparisons are case-sensitive, so 'Example.com' and 'example.com' count as
        // different.
        boolean equals = true;
        if (this == o) {
            equals = true;
        } else if (o == null || getClass() != o.getClass()) {
            // getClass is used instead of instanceof, so an instance of a subclass never equals an
            // instance of this class.
            equals = false;
        } else {
            final SslCertificatePinningConfiguration that = (SslCertificatePinningConfiguration) o;

            if (sslCertificateFingerprintHashType != that.sslCertificateFingerprintHashType) {
                equals = false;
            } else if (!pinnedHost.equals(that.pinnedHost)) {
                equals = false;
            } else if (!sslCertificateFingerprintBase64Encoded.equals(that.sslCertificateFingerprintBase64Encoded)) {
                equals = false;
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares. For host hash h, fingerprint hash f
        // and type t, the result is 31*(31*h+f)+t, and int overflow simply wraps.
        int result = pinnedHost.hashCode();
        result = 31 * result + sslCertificateFingerprintBase64Encoded.hashCode();
        result = 31 * result + sslCertificateFingerprintHashType;
        return result;
    }

    @Override
    public String toString() {
        // The full fingerprint is included, so anything that logs this string exposes the pin
        // value.
        return "SslCertificatePinningConfiguration{" +
                "pinnedHost='" + pinnedHost + '\'' +
                ", sslCertificateFingerprintBase64Encoded='" + sslCertificateFingerprintBase64Encoded + '\'' +
                ", sslCertificateFingerprintHashType=" + sslCertificateFingerprintHashType +
                '}';
    }
}
