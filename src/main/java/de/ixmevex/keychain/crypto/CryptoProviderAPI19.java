package de.ixmevex.keychain.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.support.annotation.NonNull;
import android.util.Base64;

import de.ixmevex.keychain.Keychain;
import de.ixmevex.logger.L;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * Wraps a random AES key with an Android key store RSA key pair and keeps the wrapped key in
 * shared preferences, because this API level offers no symmetric keys in the key store.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CryptoProviderAPI19 implements CryptoProvider {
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
    private static final String MASTER_KEY_CIPHER_MODE = "CBC";

    /**
     * Length of the initialization vector if CBC is used for the cipher algorithm.
     */
    private static final int MASTER_KEY_CIPHER_MODE_IV_LENGTH = 16;

    /**
     * The padding mode used.
     */
    private static final String MASTER_KEY_CIPHER_PADDING = "PKCS5Padding";

    /**
     * The algorithm used for the asymmetric key pair that encrypts the master key.
     */
    private static final String ASYMMETRIC_MASTER_KEY_ALGORITHM = "RSA";

    /**
     * The key size used for the asymmetric key.
     */
    private static final int ASYMMETRIC_MASTER_KEY_KEY_SIZE = 2048;

    /**
     * The block mode used.
     */
    private static final String ASYMMETRIC_MASTER_KEY_MODE = "ECB";

    /**
     * The padding mode used.
     */
    private static final String ASYMMETRIC_MASTER_KEY_PADDING = "PKCS1Padding";

    /**
     * The key alias used to store the asymmetric master key in the keychain.
     */
    private static final String ASYMMETRIC_MASTER_KEY_ALIAS = "KeychainAsymmetricMasterKeyAlias";

    /**
     * The key validity is set to 10 years.
     */
    private static final int ASYMMETRIC_MASTER_KEY_VALIDITY_YEARS = 10;

    /**
     * Holds the generation parameters of the asymmetric master key pair. The key validity begins the day the
     * parameters are set up.
     */
    @NonNull
    private KeyPairGeneratorSpec asymmetricMasterKeyGenerationParameters;

    /**
     * Defines the string which identifies this crypto provider for this particular API.
     * Its mainly used to identify a keychain storage directory.
     */
    private static final String CRYPTO_PROVIDER_ID = "API19";

    /**
     * Holds the Android key store instance.
     */
    @NonNull
    private final KeyStore keystoreInstance;

    /**
     * Holds the shared preferences in which the wrapped symmetric master key is stored.
     */
    @NonNull
    private final SharedPreferences sharedPreferences;

    /**
     * Initialises the new crypto provider instance.
     *
     * @param keystoreInstance passed to this crypto provider by the {@link CryptoProviderWrapper}.
     * @throws GeneralSecurityException if the master key could not be generated
     */
    CryptoProviderAPI19(@NonNull final Context context, @NonNull final KeyStore keystoreInstance)
            throws GeneralSecurityException {
        this.keystoreInstance = keystoreInstance;
        // These preferences hold only the wrapped master key; regenerateMasterKey clears every
        // other entry in this file.
        this.sharedPreferences = context.getSharedPreferences("KeychainSharedPreferences", Context.MODE_PRIVATE);

        setupAsymmetricMasterKeyGenerationParameters(context);

        // A new key is made if either the key pair alias or the wrapped key in the preferences
        // is missing.
        if (!(this.keystoreInstance.containsAlias(ASYMMETRIC_MASTER_KEY_ALIAS))
                || !this.sharedPreferences.contains(ASYMMETRIC_MASTER_KEY_ALIAS)) {
            regenerateMasterKey();
        }
    }

    /**
     * Sets up the {@link #asymmetricMasterKeyGenerationParameters asymmetric key generation parameters} root object.
     *
     * @param context used to setup the asymmetric key generation parameters.
     *                It's a good idea to use here the application context
     */
    private void setupAsymmetricMasterKeyGenerationParameters(@NonNull final Context context) {
        // Both calendars start at the current time, so the certificate is valid from when this
        // provider is built until ten years later.
        final Calendar validityDateStart = new GregorianCalendar();
        final Calendar validityDateEnd = new GregorianCalendar();
        validityDateEnd.add(Calendar.YEAR, ASYMMETRIC_MASTER_KEY_VALIDITY_YEARS);

        asymmetricMasterKeyGenerationParameters =
                new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(ASYMMETRIC_MASTER_KEY_ALIAS)
                        .setKeySize(ASYMMETRIC_MASTER_KEY_KEY_SIZE)
                        .setSubject(new X500Principal("CN=" + ASYMMETRIC_MASTER_KEY_ALIAS))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(validityDateStart.getTime())
                        .setEndDate(validityDateEnd.getTime())
                        .build();
    }

    /**
     * Returns the identifier for the crypto provider. This name mainly is used in the name of the keychain's storage directory.
     * <b>Attention:</b> this identifier contains the API version of the crypto provider. If this changes to a
     * different algorithm or usage, then this must be changed to a new value.
     */
    @NonNull
    @Override
    public String getIdentifier() {
        // Changing this value moves the storage directory, which leaves earlier objects
        // unreachable.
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
     * Regenerates the keychain master key, wraps it with an asymmetric key pair from the Android keystore and
     * stores it in the shared preferences.
     * This will <b>delete</b> the previous key so <b>all</b> data previously stored in the keychain becomes
     * irrecoverable!
     *
     * @throws GeneralSecurityException when the master key could not be regenerated
     */
    @Override
    public void regenerateMasterKey() throws GeneralSecurityException {
        // Create the asymmetric master key pair generator and generate the key pair
        @SuppressWarnings("HardCodedStringLiteral") final KeyPairGenerator asymmetricMasterKeyGenerator = KeyPairGenerator
                .getInstance(ASYMMETRIC_MASTER_KEY_ALGORITHM, Keychain.KEYSTORE_ANDROID_ALIAS);

        // Init the generator
        asymmetricMasterKeyGenerator.initialize(asymmetricMasterKeyGenerationParameters);

        // Generate the asymmetric key pair
        asymmetricMasterKeyGenerator.generateKeyPair();

        // Extract the public key
        final KeyStore.PrivateKeyEntry asymmetricMasterKeyEntry = (KeyStore.PrivateKeyEntry) keystoreInstance.getEntry(
                ASYMMETRIC_MASTER_KEY_ALIAS, null);
        // Only the public key is needed for wrapping; the private key stays inside the key store
        // and is used only for unwrapping.
        final PublicKey asymmetricMasterKeyPublicKey = asymmetricMasterKeyEntry.getCertificate().getPublicKey();

        // Create the symmetric master key generator and generate the key
        @SuppressWarnings("HardCodedStringLiteral") final KeyGenerator symmetricMasterKeyGenerator = KeyGenerator
                .getInstance(MASTER_KEY_CIPHER_ALGORITHM);
        // This AES key is generated in software and only its wrapped form is stored. It is not a
        // key store key.
        symmetricMasterKeyGenerator.init(MASTER_KEY_CIPHER_KEY_SIZE);
        final SecretKey symmetricMasterKey = symmetricMasterKeyGenerator.generateKey();

        //noinspection HardCodedStringLiteral,MagicConstant
        final Cipher wrapCipherInstance = Cipher.getInstance(
                ASYMMETRIC_MASTER_KEY_ALGORITHM + "/" + ASYMMETRIC_MASTER_KEY_MODE + "/" + ASYMMETRIC_MASTER_KEY_PADDING);
        // RSA/ECB/PKCS1Padding with 2048-bit keys wraps up to 245 bytes, which is plenty for a
        // 32-byte AES key.
        wrapCipherInstance.init(Cipher.WRAP_MODE, asymmetricMasterKeyPublicKey);
        final String encodedWrappedSymmetricMasterKey = Base64.encodeToString(
                wrapCipherInstance.wrap(symmetricMasterKey), Base64.NO_WRAP);

        // Store the encoded symmetric master key
        final SharedPreferences sharedPreferences = getKeychainSharedPreferences();
        final SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        // Clearing first drops any older wrapped key, so only one master key is stored at a time.
        sharedPreferencesEditor.clear();
        sharedPreferencesEditor.putString(ASYMMETRIC_MASTER_KEY_ALIAS, encodedWrappedSymmetricMasterKey);

        // apply() writes asynchronously. A cipher requested right after this call still reads the
        // new value from the in-memory preferences.
        sharedPreferencesEditor.apply();
    }

    /**
     * It is not possible to store the keychain master key on secure-hardware in APIs level lower than 23.
     * Therefore this method has to return false as only software encryption can be used to store the master key.
     *
     * @return always return false because it is not possible to store the master key on secure hardware in this API version
     */
    @Override
    public boolean isMasterKeyOnSecureHardwareModule() {
        // Logs a warning on every call, even though the result is always false.
        L.w("isMasterKeyOnSecureHardwareModule(): This feature is not available on API level lower 23!");

        return false;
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

        // No IV is passed, so the cipher creates a random 16-byte CBC IV that the caller must
        // store.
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
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(initializationVector);

        // Create the cipher instance
        @SuppressWarnings("HardCodedStringLiteral") final Cipher cipher = Cipher.getInstance(
                MASTER_KEY_CIPHER_ALGORITHM + "/" + MASTER_KEY_CIPHER_MODE + "/" + MASTER_KEY_CIPHER_PADDING);

        // Init the cipher
        cipher.init(Cipher.DECRYPT_MODE, getMasterSecretKeyEntry(), ivParameterSpec);

        return cipher;
    }

    /**
     * Tries to retrieve the master key from the shared preferences and unwraps it with the private key from the
     * Android Keystore.
     *
     * @throws GeneralSecurityException when the private key could not be retrieved or the master key could not be unwrapped
     */
    @NonNull
    private SecretKey getMasterSecretKeyEntry() throws GeneralSecurityException {
        // Extract the symmetric master key
        final String encodedWrappedSymmetricMasterKey = getKeychainSharedPreferences().getString(
                ASYMMETRIC_MASTER_KEY_ALIAS, null);
        // This is a RuntimeException and not a GeneralSecurityException, so callers that catch
        // only the declared exceptions will not catch it.
        if (encodedWrappedSymmetricMasterKey == null) {
            throw new RuntimeException("The symmetric master key from the shared preferences is null!");
        }

        // The flag must match the NO_WRAP flag used when encoding in regenerateMasterKey.
        final byte[] wrappedSymmetricMasterKey = Base64.decode(encodedWrappedSymmetricMasterKey, Base64.NO_WRAP);

        // Extract the private key
        final KeyStore.PrivateKeyEntry asymmetricMasterKeyEntry = (KeyStore.PrivateKeyEntry) keystoreInstance
                .getEntry(ASYMMETRIC_MASTER_KEY_ALIAS, null);
        // A missing alias makes getEntry return null, and that causes a NullPointerException here.
        final PrivateKey asymmetricMasterKeyPrivateKey = asymmetricMasterKeyEntry.getPrivateKey();

        // Unwrap the symmetric master key
        @SuppressWarnings("HardCodedStringLiteral") final Cipher unwrapCipherInstance = Cipher.getInstance(
                ASYMMETRIC_MASTER_KEY_ALGORITHM + "/" + ASYMMETRIC_MASTER_KEY_MODE + "/" + ASYMMETRIC_MASTER_KEY_PADDING);

        unwrapCipherInstance.init(Cipher.UNWRAP_MODE, asymmetricMasterKeyPrivateKey);

        // The master key is unwrapped again on every encrypt and decrypt call; it is never cached.
        return (SecretKey) unwrapCipherInstance
                .unwrap(wrappedSymmetricMasterKey, MASTER_KEY_CIPHER_ALGORITHM, Cipher.SECRET_KEY);
    }

    /**
     * Gets an instance of the {@link SharedPreferences shared preference} for the keychain.
     */
    @NonNull
    private SharedPreferences getKeychainSharedPreferences() {
        return sharedPreferences;
    }
}
