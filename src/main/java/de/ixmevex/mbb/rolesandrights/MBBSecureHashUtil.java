package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.exceptions.MBBSecurePinEncryptionException;
import de.ixmevex.utility.util.StringUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a secure PIN for transmission: the PIN is never sent, only a SHA-512 hash of it salted with the user
 * challenge, and for a challenge-response that hash hashed again together with the server's challenge.
 */
final class MBBSecureHashUtil {

    /**
     * A fixed encoding keeps the digest the same on every device, whatever the platform's default
     * charset is.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private MBBSecureHashUtil() {
    }

    /**
     * @return the upper-case hex SHA-512 of the PIN followed by the user challenge
     */
    @NonNull
    static String createSecureHash(@NonNull String securePIN, @NonNull String userChallenge) throws MBBSecurePinEncryptionException {
        // The PIN and challenge are joined with no separator, so the other side must join them in
        // the same order to get the same hash.
        return sha512Hex(securePIN + userChallenge);
    }

    /**
     * @return the upper-case hex SHA-512 of {@link #createSecureHash(String, String)} followed by the challenge
     */
    @NonNull
    static String createSecureChallenge(@NonNull String securePIN, @NonNull String userChallenge, @NonNull String challenge) throws MBBSecurePinEncryptionException {
        return sha512Hex(createSecureHash(securePIN, userChallenge) + challenge);
    }

    @NonNull
    private static String sha512Hex(@NonNull String value) throws MBBSecurePinEncryptionException {
        try {
            // SHA-512 gives 64 bytes, so the hex string is always 128 characters long.
            return StringUtil.toHex(MessageDigest.getInstance("SHA-512").digest(value.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // This wraps the checked exception so callers handle a single exception type.
            throw new MBBSecurePinEncryptionException(e);
        }
    }
}
