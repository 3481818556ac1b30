package de.ixmevex.httputility.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Interface which each configuration for the {@link HttpClientUtility} has to implement.
 * <br><br>
 * This Interface has to be implemented for each mandanten.
 * @deprecated Use de.ixmevex.httpclient.requestmanager package
 */
@Deprecated
public interface HttpClientConfig {

    /**
     * 10 MiB, that is 10 * 1024 * 1024 = 10485760 bytes.
     */
    int DEFAULT_CACHE_SIZE              = 10 * 1024 * 1024;
    /**
     * In seconds, matching the getReadTimeOutInSeconds contract.
     */
    long DEFAULT_READ_TIMEOUT           = 30;
    /**
     * In seconds, matching the getConnectTimeOutInSeconds contract.
     */
    long DEFAULT_CONNECTION_TIMEOUT     = 30;

    /**
     * Indicates if the connection is established via SSL
     *
     * @return {@code true} for SSL connection {@code false} for pure HTTP connections
     */
    boolean isSslConnection();

    /**
     * Returns the name of the cache region <br>
     * Can be null if no cache should be added to the client.
     *
     * @return name of the cache region
     */
    @Nullable
    String getCacheName();

    /**
     * Returns the size of the file-based cache
     *
     * @return size of cache
     */
    int getCacheSize();

    /**
     * Returns the amount of time seconds for connect attempts.
     *
     * @return Timeout in seconds
     */
    long getConnectTimeOutInSeconds();

    /**
     * Returns the amount of time in seconds for reading.
     *
     * @return Timeout in seconds
     */
    long getReadTimeOutInSeconds();

    /**
     * Trust manager used together with the factory returned by {@link #getSslSocketFactory()}.
     * <p>Only used if a socket factory is set. If null, the socket factory is used on its own.</p>
     */
    @Nullable
    X509TrustManager getX509TrustManager();

    /**
     * This factory provides encrypted HTTPS connections.
     * </br></br>
     * <p>If non-null, the specified factory will be used to accept HTTPS connections. If null,
     * a default factory will be used.</p>
     */
    @Nullable
    SSLSocketFactory getSslSocketFactory();

    /**
     * These certificate pinning information is used to check the <code>SSLCertificate</code> being used for SSL connection.
     *
     * @return {@code SslCertificatePinningConfiguration}
     */
    @Nullable
    SslCertificatePinningConfiguration[] getSslCertificatePinningConfigurations();

    /**
     * Configuration for the connection using SSL
     */
    class SslCertificatePinningConfiguration {

        /**
         * The host is stored as given; adding the wildcard to a host without a dot happens only
         * when the client is built.
         */
        @NonNull
        private final String sslHost;
        @NonNull
        private final String sslCertificateFingerprintBase64Encoded;
        @HashType
        private final int sslCertificateFingerprintHashType;

        /**
         * <b>Overview</b>
         * <p>
         * The <code>SslCertificatePinningConfiguration</code> contains all necessary information about the SSL certificate and its fingerprint to perform the certificate pinning.
         * The specified certificate pinning information will be used by the <code>CertificatePinner</code> of OkHttp3.
         * </p>
         * <p>
         * A <code>sslHost</code> without a dot is pinned with the wildcard prefix {@code *.}.
         * </p>
         * <p>
         * The pins use the format described in RFC7469 (<a href="https://tools.ietf.org/html/rfc7469">https://tools.ietf.org/html/rfc7469</a>).
         * </p>
         *
         * @param sslHost                            The domain to pin.
         * @param sslCertificateFingerprintBase64Encoded The base64 encoded fingerprint. The result can be a message digest
         *                                         of the certificate's public key, and/or a hash of the public key.
         * @param sslCertificateFingerprintHashType  The type of hash we calculated
         */
        public SslCertificatePinningConfiguration(@NonNull String sslHost, @NonNull String sslCertificateFingerprintBase64Encoded, @HashType int sslCertificateFingerprintHashType) {
            this.sslHost = sslHost;
            this.sslCertificateFingerprintBase64Encoded = sslCertificateFingerprintBase64Encoded;
            this.sslCertificateFingerprintHashType = sslCertificateFingerprintHashType;
        }

        /**
         * Package-private, so only HttpClientUtility in this package reads the pinning data.
         */
        @NonNull
        String getSslHost() {
            return this.sslHost;
        }

        @NonNull
        String getSslCertificateFingerprintBase64Encoded() {
            return this.sslCertificateFingerprintBase64Encoded;
        }

        @HashType
        int getSslCertificateFingerprintHashType() {
            return sslCertificateFingerprintHashType;
        }
    }
}
