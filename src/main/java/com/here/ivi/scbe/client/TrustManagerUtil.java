package com.here.ivi.scbe.client;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustManagerUtil {

    /**
     * Creates a custom trust manager with trusted certificates. All
     * certificates are contained in the given InputStream.
     *
     * @param in contains the X.509 certificates to trust
     * @return trust manager
     * @throws GeneralSecurityException if failed to create the trust manager
     */
    static X509TrustManager createTrustManager(InputStream in) throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);

        // A store with no certificates would reject every server chain, so empty input is refused
        // up front.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        // Protects only the in-memory key store. The same value must reach both load and the key
        // manager factory's init.
        char[] password = "password".toCharArray();

        // Put the certificates into a key store.
        KeyStore keyStore = createKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are the positions 0, 1, 2 and so on. They only need to be unique within this
            // store.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        // Use it to build an X509 trust manager.
        String keyManagerFactoryAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(keyManagerFactoryAlgorithm);
        keyManagerFactory.init(keyStore, password);

        String trustManagerFactoryAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(trustManagerFactoryAlgorithm);
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // The default factory is expected to yield exactly one X509 trust manager. Any other
        // result is treated as an unexpected platform state rather than guessed at.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    private static KeyStore createKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Note: KeyStore requires it be loaded even if you don't load anything into it:
            keyStore.load(null, password);

            return keyStore;
        } catch (IOException e) {
            // Shouldn't happen, as we're writing to memory.
            throw new AssertionError(e);
        }
    }


}
