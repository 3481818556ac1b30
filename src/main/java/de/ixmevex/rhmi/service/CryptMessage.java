package de.ixmevex.rhmi.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Diffie-Hellman agreement with the system, followed by AES on the derived shared secret.
 * getPublicKey() is the value the system needs.
 */
class CryptMessage
{
    private static final String AES                              = "AES";
    private static final String TRANSFORMATION_AES_ECB_PKCS7_PADDING = "AES/ECB/PKCS7Padding";

    @NonNull
    private final Charset    charSetUTF8;
    @NonNull
    private final BigInteger root;
    @NonNull
    private final BigInteger prime;
    @NonNull
    private final BigInteger publicKey;
    @NonNull
    private final BigInteger secretKey;
    private final int        keyLength;
    @Nullable
    private       BigInteger randomNumber;


    /**
     * @param prime     Big Prime Decimal String
     * @param root      Root Decimal String
     * @param keyLength Length of the key in bytes
     * @param dhKey     Publickey Decimal String of the system
     */
    CryptMessage(@NonNull String prime,
                 @NonNull String root,
                 int keyLength,
                 @NonNull String dhKey)
    {
        this.charSetUTF8 = Charset.forName("UTF-8");
        this.prime = new BigInteger(prime);
        this.root = new BigInteger(root);
        this.keyLength = keyLength;
        // Order matters: generatePublicKeyClient() sets randomNumber, and
        // generateSecretKeyClient() reads it as its exponent.
        this.publicKey = generatePublicKeyClient();
        this.secretKey = generateSecretKeyClient(dhKey);
    }

    @NonNull
    BigInteger getPublicKey()
    {
        return publicKey;
    }

    /**
     * Encrypt UTF8 data with AES
     *
     * @param toEncrypt SecretKey String
     * @return Encrypted String
     */
    @NonNull
    String encrypt(@NonNull String toEncrypt) throws GeneralSecurityException
    {
        byte[] raw = secretKey.toByteArray();
        // Only the first keyLength bytes of the secret form the AES key. A keyLength larger than
        // the byte array makes SecretKeySpec throw IllegalArgumentException.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, keyLength, AES);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION_AES_ECB_PKCS7_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(toEncrypt.getBytes(charSetUTF8));
        // NO_WRAP keeps the Base64 output on one line, and decrypt() decodes with the same flag.
        byte[] encrypted64 = Base64.encode(encrypted, Base64.NO_WRAP);

        return new String(encrypted64, charSetUTF8);
    }

    /**
     * Decrypts a UTF8 String
     *
     * @param encryptedString User provided String. Assuming UTF8 encoding
     * @return Decrypted String
     */
    @Nullable
    String decrypt(@NonNull String encryptedString) throws GeneralSecurityException
    {
        byte[] raw = secretKey.toByteArray();
        byte[] encodedString = encryptedString.getBytes(charSetUTF8);
        SecretKeySpec skeySpecDE = new SecretKeySpec(raw, 0, keyLength, AES);

        byte[] decoded64 = Base64.decode(encodedString, Base64.NO_WRAP);
        Cipher cipherDE = Cipher.getInstance(TRANSFORMATION_AES_ECB_PKCS7_PADDING);
        cipherDE.init(Cipher.DECRYPT_MODE, skeySpecDE);
        // A wrong key or corrupted input fails here with a GeneralSecurityException subtype such
        // as BadPaddingException.
        byte[] original = cipherDE.doFinal(decoded64);
        return new String(original, charSetUTF8);
    }


    /**
     * Generates the PublicKey (DH) of the client. Picks new random numbers until the
     * publickey fits into 64 bytes
     *
     * @return Publickey
     */
    @NonNull
    private BigInteger generatePublicKeyClient()
    {
        BigInteger publicKeyToReturn;
        do
        {
            randomNumber = generateRandomNumber();
            // public = root^random mod prime. Example: root 5, prime 23, random 6 gives 8. The
            // loop retries while the two's-complement form exceeds 64 bytes.
            publicKeyToReturn = root.modPow(randomNumber, prime);

        } while (publicKeyToReturn.toByteArray().length > 64);

        return publicKeyToReturn;
    }

    /**
     * Generates the SecretKey (DH) of the client
     *
     * @param publicKeyServer Public key of the system
     * @return SecretKey
     */
    @NonNull
    private BigInteger generateSecretKeyClient(@NonNull String publicKeyServer)
    {
        BigInteger key;

        key = new BigInteger(publicKeyServer);
        // Shared secret = serverKey^random mod prime, the same value the system derives from our
        // public key.
        key = key.modPow(randomNumber, prime);
        byte[] b = key.toByteArray();

        // there could be a prepending zero due to modpow
        int offset = (b.length > 64) ? 1 : 0;

        // now resize to 32 byte
        b = new byte[offset + 32];
        // Copies 32 bytes starting after any sign byte; with offset 1 the last byte of b stays
        // zero. A shorter source array throws IndexOutOfBoundsException.
        System.arraycopy(key.toByteArray(), offset, b, 0, b.length - offset);

        key = new BigInteger(b);

        return key;
    }

    /**
     * Generates a secure random number with a random bit length between 128 and 254
     *
     * @return A BigInteger created using a secure random number
     */
    @NonNull
    private BigInteger generateRandomNumber()
    {
        SecureRandom r = new SecureRandom();
        // nextDouble() is below 1, so length lies in 128..254. Example: 0.5 gives 128 + 63.5,
        // truncated to 191. The result lies in [0, 2^length).
        int length = (int) (128d + r.nextDouble() * 127d);
        return new BigInteger(length, r);
    }

}
