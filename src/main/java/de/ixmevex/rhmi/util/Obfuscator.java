package de.ixmevex.rhmi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class which uses {@link Cipher} with "AES" to obfuscate and de-obfuscate strings.
 *
 */
@Deprecated
public class Obfuscator {

    /**
     * Plain "AES" leaves mode and padding to the provider default, so ciphertext is only readable
     * by a provider that resolves the same defaults.
     */
    private static final String CIPHER_ALGORITHM = "AES";
    private static final String KEY_GENERATOR_ALGORITHM = "AES";
    private static final String PREFERENCE_FILE_NAME = "key";
    private static final String PREFERENCE_KEY = "rawkey";
    /**
     * Key size in bits, so the stored raw key is 32 bytes. Changing it only affects keys generated
     * afterwards; an already stored key keeps its length.
     */
    private static final int KEY_LENGTH = 256;
    @Nullable
    private static SecretKeySpec secretKeySpec;

    /**
     * Exception which indicates that going to de-obfuscate a string failed.
     */
    public static class DeobfuscationFailedException extends Exception {

        private static final long serialVersionUID = -7634967253273376627L;

        /**
         * Creates a new instance of this class for some given exception thrown while de-obfuscation.
         *
         * @param e the exception thrown during de-obfuscation.
         */
        public DeobfuscationFailedException(@NonNull Throwable e) {
            super(e);
        }
    }

    /**
     * Exception which indicates that going to obfuscate a string failed.
     */
    public static class ObfuscationFailedException extends Exception {

        private static final long serialVersionUID = 6491163574693261127L;

        /**
         * Creates a new instance of this class for some given exception thrown while obfuscation.
         *
         * @param e the exception thrown during obfuscation.
         */
        public ObfuscationFailedException(@NonNull Throwable e) {
            super(e);
        }
    }

    /**
     * Returns the cached key, loading or creating it on first use. The null check is outside the
     * lock, so two threads may both call loadSecretKey; both read the same stored key unless
     * neither finds one yet.
     */
    @NonNull
    private static SecretKeySpec getSecretKey(@NonNull Context context) throws NoSuchAlgorithmException {
        if (secretKeySpec == null) {
            secretKeySpec = loadSecretKey(context);
        }

        return secretKeySpec;
    }

    @NonNull
    private static synchronized SecretKeySpec loadSecretKey(@NonNull Context context) throws NoSuchAlgorithmException {
        byte[] rawkey;

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        String key = sharedPreferences.getString(PREFERENCE_KEY, null);
        if (key != null) {
            rawkey = Base64.decode(key, Base64.NO_WRAP);
        }
        else {
            SecretKey secretKey = generateKey();
            rawkey = secretKey.getEncoded();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREFERENCE_KEY, Base64.encodeToString(rawkey, Base64.NO_WRAP));
            // apply() writes asynchronously, so a process death right after first use can drop the
            // key while strings encrypted with it are already handed out.
            editor.apply();
        }

        // The key is wrapped again as a spec because both branches end with raw bytes, either
        // decoded from preferences or taken from the generated key.
        return new SecretKeySpec(rawkey, KEY_GENERATOR_ALGORITHM);
    }

    @NonNull
    private static SecretKey generateKey() throws NoSuchAlgorithmException {
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_GENERATOR_ALGORITHM);
        keyGenerator.init(KEY_LENGTH, secureRandom);

        return keyGenerator.generateKey();
    }

    @NonNull
    private static byte[] obfuscate(@NonNull Context context, @NonNull byte[] string) throws ObfuscationFailedException {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(context));
            return cipher.doFinal(string);
        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            throw new ObfuscationFailedException(e);
        }
    }

    @NonNull
    private static byte[] deobfuscate(@NonNull Context context, @NonNull byte[] string) throws DeobfuscationFailedException {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(context));
            return cipher.doFinal(string);
        }
        catch (NoSuchAlgorithmException | InvalidKeyException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException e) {
            throw new DeobfuscationFailedException(e);
        }
    }

    /**
     * Obfuscates a string.
     *
     * @param context the context to retrieve necessary managers and services.
     * @param string the string to be obfuscated.
     * @return the obfuscated string.
     * @throws ObfuscationFailedException if the string could not be obfuscated.
     */
    @NonNull
    public static String obfuscateString(@NonNull Context context, @NonNull String string) throws ObfuscationFailedException {
        try {
            // The string is encoded as UTF-8 bytes, encrypted, then Base64 without line breaks so
            // the result is a single-line string fit for preferences.
            return Base64.encodeToString(obfuscate(context, string.getBytes("UTF-8")), Base64.NO_WRAP);
        }
        catch (UnsupportedEncodingException e) {
            throw new ObfuscationFailedException(e);
        }
    }

    /**
     * De-obfuscates a string.
     * <p>
     * See {@link #obfuscateString(Context, String)}.
     *
     * @param context the context to retrieve necessary managers and services.
     * @param string the string to be de-obfuscated.
     * @return the de-obfuscated string.
     * @throws DeobfuscationFailedException if the string could not be de-obfuscated.
     */
    @NonNull
    public static String deobfuscateString(@NonNull Context context, @NonNull String string) throws DeobfuscationFailedException {
        try {
            return new String(deobfuscate(context, Base64.decode(string, Base64.NO_WRAP)), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new DeobfuscationFailedException(e);
        }
    }

}
