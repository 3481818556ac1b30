package de.ixmevex.keychain.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.support.annotation.NonNull;

import de.ixmevex.keychain.Keychain;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

/**
 * Keeps the AES master key directly in the Android key store, so the raw key bytes never reach app
 * memory.
 */
@TargetApi(Build.VERSION_CODES.M)
public class CryptoProviderAPI23 implements CryptoProvider {
    /**
     * Defines the algorithm used for the master key.
     */
    private static final String MASTER_KEY_CIPHER_ALGORITHM = "AES";

    /**
     * The key size used for the cipher.
     */
    private static final int MASTER_KEY_CIPHER_KEY_SIZE = 256;

    /**
     * The block mode used.
     */
    private static final String MASTER_KEY_CIPHER_MODE = "CTR";

    /**
     * Length of the initialization vector if CTR is used for the cipher algorithm.
     */
    private static final int MASTER_KEY_CIPHER_MODE_IV_LENGTH = 16;

    /**
     * The padding mode used.
     */
    private static final String MASTER_KEY_CIPHER_PADDING = "NoPadding";

    /**
     * The key alias used to store the master key in the keychain.
     */
    private static final String MASTER_KEY_ALIAS = "KeychainMasterKeyAlias";

    /**
     * Defines the string which identifies this crypto provider for this particular API.
     * Its mainly used to identify a keychain storage directory.
     */
    private static final String CRYPTO_PROVIDER_ID = "API23";

    /**
     * Holds the Android key store instance.
     */
    @NonNull
    private final KeyStore keystoreInstance;

    /**
     * Initialises the new crypto provider instance.
     *
     * @param keystoreInstance passed to this crypto provider by the {@link CryptoProviderWrapper}.
     * @throws GeneralSecurityException if the master key could not be generated
     */
    public CryptoProviderAPI23(@NonNull final Context context, @NonNull final KeyStore keystoreInstance) throws
            GeneralSecurityException {
        this.keystoreInstance = keystoreInstance;

        // The key is generated only when the alias is missing, so existing stored objects stay
        // decryptable between runs.
        if (!(this.keystoreInstance.containsAlias(MASTER_KEY_ALIAS))) {
            regenerateMasterKey();
        }
    }

    /**
     * Returns the identifier for the crypto provider. This name mainly is used in the name of the keychain's storage directory.
     */
    @NonNull
    @Override
    public String getIdentifier() {
        return CRYPTO_PROVIDER_ID;
    }

    /**
     * Returns the expected length for the initialization vector of the cipher. Depending on which block mode
     * is used for the cipher, the initialization vector must have a specific length.
     */
    @Override
    public int getCipherIVLength() {
        return MASTER_KEY_CIPHER_MODE_IV_LENGTH;
    }

    /**
     * Regenerates the keychain master key and stores it into the Android Keystore.
     * This will <b>delete</b> the previous key so <b>all</b> data previously stored in the keychain becomes
     * irrecoverable!
     *
     * @throws GeneralSecurityException when the master key could not be regenerated
     */
    @Override
    public void regenerateMasterKey() throws GeneralSecurityException {
        // Create the master key and its generation parameters
        final KeyGenParameterSpec masterKeyGenerationParameters = new KeyGenParameterSpec.Builder(MASTER_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(MASTER_KEY_CIPHER_KEY_SIZE)
                .setBlockModes(MASTER_KEY_CIPHER_MODE)
                .setEncryptionPaddings(MASTER_KEY_CIPHER_PADDING)
                .setRandomizedEncryptionRequired(true)
                .build();

        // Setup the key generator
        @SuppressWarnings("HardCodedStringLiteral") final KeyGenerator keyGenerator = KeyGenerator.getInstance(
                MASTER_KEY_CIPHER_ALGORITHM, Keychain.KEYSTORE_ANDROID_ALIAS);
        // Generating under an alias that already exists replaces that key, so every object
        // encrypted before becomes unreadable.
        keyGenerator.init(masterKeyGenerationParameters);

        keyGenerator.generateKey();
    }

    /**
     * Checks if the keychain master key is stored on the secure hardware or not.
     *
     * @return true if the master key is stored on the secure hardware. Otherwise it will return false.
     * @throws GeneralSecurityException when the information of the keychain could not be retrieved
     */
    @Override
    public boolean isMasterKeyOnSecureHardwareModule() throws GeneralSecurityException {
        final SecretKey masterKey = getMasterSecretKeyEntry();
        @SuppressWarnings("HardCodedStringLiteral") final SecretKeyFactory factory = SecretKeyFactory.getInstance(
                masterKey.getAlgorithm(), Keychain.KEYSTORE_ANDROID_ALIAS);
        // KeyInfo is only available through the key store's own SecretKeyFactory, so the factory
        // must come from the AndroidKeyStore provider.
        final KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(masterKey, KeyInfo.class);

        return keyInfo.isInsideSecureHardware();
    }

    /**
     * The keychain stores every object encrypted on the file system. Therefore this method returns a Cipher instance
     * to encrypt parts of the keychain.
     *
     * @return a Cipher instance with encryption mode
     * @throws GeneralSecurityException when the cipher object (which holds information such as Initialisation Vector and such) could not be generated
     */
    @Override
    @NonNull
    public Cipher getEncryptionCipherInstance() throws GeneralSecurityException {
        // Create the cipher instance
        @SuppressWarnings("HardCodedStringLiteral") final Cipher cipher = Cipher.getInstance(
                MASTER_KEY_CIPHER_ALGORITHM + "/" + MASTER_KEY_CIPHER_MODE + "/" + MASTER_KEY_CIPHER_PADDING);

        // Init the cipher
        cipher.init(Cipher.ENCRYPT_MODE, getMasterSecretKeyEntry());

        // The cipher's IV is random for each call and must be read with getIV() and stored by the
        // caller.
        return cipher;
    }

    /**
     * The keychain stores every object encrypted on the file system. Therefore this method returns a Cipher instance
     * to decrypt parts of the keychain.
     *
     * @return a Cipher instance with decryption mode
     * @throws GeneralSecurityException when the cipher object (which holds information such as Initialisation Vector and such) could not be generated
     */
    @Override
    @NonNull
    public Cipher getDecryptionCipherInstance(@NonNull final byte[] initializationVector)
            throws GeneralSecurityException {
        // The IV must be the 16 bytes stored ahead of the ciphertext; in CTR mode a wrong IV gives
        // garbage output instead of an error.
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(initializationVector);

        // Create the cipher instance
        @SuppressWarnings("HardCodedStringLiteral") final Cipher cipher = Cipher.getInstance(
                MASTER_KEY_CIPHER_ALGORITHM + "/" + MASTER_KEY_CIPHER_MODE + "/" + MASTER_KEY_CIPHER_PADDING);

        // Init the cipher
        cipher.init(Cipher.DECRYPT_MODE, getMasterSecretKeyEntry(), ivParameterSpec);

        return cipher;
    }

    /**
     * Tries to retrieve the master key from the Android Keystore.
     *
     * @throws GeneralSecurityException when the master key entry could not be retrieved
     */
    @NonNull
    private SecretKey getMasterSecretKeyEntry() throws GeneralSecurityException {
        // Returns null if the alias was deleted after construction, which leads to a
        // NullPointerException below.
        final KeyStore.SecretKeyEntry masterKeyEntry = (KeyStore.SecretKeyEntry) keystoreInstance.getEntry(
                MASTER_KEY_ALIAS, null);

        return masterKeyEntry.getSecretKey();
    }
}
