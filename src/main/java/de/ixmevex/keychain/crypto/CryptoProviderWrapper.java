/*
 * Wraps one CryptoProvider chosen once at construction by the device's API level and forwards
 * every interface call to it unchanged. Callers see one type, while key handling and cipher setup
 * come from the API-specific implementation. The choice cannot change afterwards, since the
 * delegate field is final.
 */
package de.ixmevex.keychain.crypto;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;

public class CryptoProviderWrapper implements CryptoProvider {
    @NonNull
    private final CryptoProvider cryptoProvider;

    public CryptoProviderWrapper(@NonNull Context context, @NonNull KeyStore keystoreInstance) throws GeneralSecurityException {
        // API level 23 and up uses CryptoProviderAPI23 and 19 to 22 uses CryptoProviderAPI19; for
        // example SDK_INT 21 fails the first test and passes the second.
        if (Build.VERSION.SDK_INT >= 23) {
            cryptoProvider = new CryptoProviderAPI23(context, keystoreInstance);
        } else if (Build.VERSION.SDK_INT >= 19) {
            cryptoProvider = new CryptoProviderAPI19(context, keystoreInstance);
        } else {
            // Below 19 the constructor fails with an unchecked RuntimeException, not a
            // GeneralSecurityException, so a catch of only the declared checked type will not see
            // it.
            throw new RuntimeException("This library require API level 19 or above!");
        }
    }

    @NonNull
    @Override
    public String getIdentifier() {
        return cryptoProvider.getIdentifier();
    }

    @Override
    public int getCipherIVLength() {
        return cryptoProvider.getCipherIVLength();
    }

    @NonNull
    @Override
    public Cipher getEncryptionCipherInstance() throws GeneralSecurityException {
        return cryptoProvider.getEncryptionCipherInstance();
    }

    @NonNull
    @Override
    public Cipher getDecryptionCipherInstance(@NonNull byte[] initializationVector) throws GeneralSecurityException {
        return cryptoProvider.getDecryptionCipherInstance(initializationVector);
    }

    @Override
    public boolean isMasterKeyOnSecureHardwareModule() throws GeneralSecurityException {
        return cryptoProvider.isMasterKeyOnSecureHardwareModule();
    }

    @Override
    public void regenerateMasterKey() throws GeneralSecurityException {
        cryptoProvider.regenerateMasterKey();
    }
}
