package de.ixmevex.keychain.crypto;

import android.support.annotation.NonNull;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Defines the methods that encrypt and decrypt keychain objects.
 *
 * @see CryptoProviderWrapper
 */
public interface CryptoProvider {
    /**
     * Gets the identifier for the crypto provider. This name mainly is used in the name of the keychain's storage directory.
     */
    @NonNull
    String getIdentifier();

    /**
     * Returns the expected length for the initialization vector of the cipher. Depending on which block mode
     * is used for the cipher, the initialization vector must have a specific length.
     */
    int getCipherIVLength();

    /**
     * Regenerates the keychain master key and stores it in either the Android keystore or on the hardware module.
     * This will <b>delete</b> the previous key so <b>all</b> data previously stored in the keychain becomes
     * irrecoverable!
     *
     * @throws GeneralSecurityException when the master key could not be regenerated
     */
    void regenerateMasterKey() throws GeneralSecurityException;

    /**
     * Checks if the keychain master key is stored on a hardware security module or not.
     *
     * @return true if the master key is stored on the secure hardware. Otherwise it will return false.
     * @throws GeneralSecurityException when the information of the keychain could not be retrieved
     */
    boolean isMasterKeyOnSecureHardwareModule() throws GeneralSecurityException;

    /**
     * The keychain stores every object encrypted on the file system. Therefore this method returns a Cipher instance
     * to encrypt parts of the keychain.
     *
     * @return a Cipher instance with encryption mode
     * @throws GeneralSecurityException when the cipher object (which holds information such as Initialisation Vector and such) could not be generated
     */
    @NonNull
    Cipher getEncryptionCipherInstance() throws GeneralSecurityException;

    /**
     * The keychain stores every object encrypted on the file system. Therefore this method returns a Cipher instance
     * to decrypt parts of the keychain.
     *
     * @param initializationVector the initialization vector that was used to encrypt the data
     * @return a Cipher instance with decryption mode
     * @throws GeneralSecurityException when the cipher object (which holds information such as Initialisation Vector and such) could not be generated
     */
    @NonNull
    Cipher getDecryptionCipherInstance(@NonNull byte[] initializationVector) throws GeneralSecurityException;
}
