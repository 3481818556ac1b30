/*
 * Computes SHA-1 and SHA-256 digests as lowercase hex strings. String inputs are encoded as UTF-8
 * and wrapped in a stream. Each stream method picks a MessageDigest and passes it to a shared loop
 * that reads the stream in chunks and then converts the digest to hex. A missing algorithm is
 * rethrown as IllegalStateException.
 */
package de.ixmevex.utility.hash;

import android.support.annotation.NonNull;

import de.ixmevex.utility.constants.Charsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {
    @NonNull
    public static String sha1(@NonNull String data) throws IllegalStateException {
        try {
            // An IOException here is rethrown unchecked, so callers hashing a string need not
            // handle a checked exception.
            return sha1(new ByteArrayInputStream(data.getBytes(Charsets.UTF_8)));
        } catch (IOException ex) {
            throw new IllegalStateException("IOException while reading bytes from string", ex);
        }
    }

    @NonNull
    public static String sha256(@NonNull String data) throws IllegalStateException {
        try {
            return sha256(new ByteArrayInputStream(data.getBytes(Charsets.UTF_8)));
        } catch (IOException ex) {
            throw new IllegalStateException("IOException while reading bytes from string", ex);
        }
    }

    @NonNull
    public static String sha1(@NonNull InputStream data) throws IOException, IllegalStateException {
        try {
            // The stream is read to its end but not closed; closing stays with the caller.
            return hash(data, MessageDigest.getInstance("SHA-1"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-1 not supported by device", e);
        } catch (UnsupportedEncodingException exc) {
            throw new IllegalStateException("UTF-8 not supported by device", exc);
        }
    }

    @NonNull
    public static String sha256(@NonNull InputStream data) throws IOException, IllegalStateException {
        try {
            return hash(data, MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 not supported by device", e);
        } catch (UnsupportedEncodingException exc) {
            throw new IllegalStateException("UTF-8 not supported by device", exc);
        }
    }

    @NonNull
    private static String hash(@NonNull InputStream data, MessageDigest md) throws IOException {
        byte[] buffer = new byte[10240];
        while (true) {
            // read may fill only part of the buffer, so only bytesRead bytes go to the digest. A
            // value of -1 marks the end of the stream, and an empty stream gives the digest of
            // zero bytes.
            int bytesRead = data.read(buffer);
            if (bytesRead == -1) {
                return convertToHex(md.digest());
            }
            md.update(buffer, 0, bytesRead);
        }
    }

    @NonNull
    private static String convertToHex(@NonNull byte[] pData) {
        StringBuilder buf = new StringBuilder();
        for (byte b : pData) {
            // The unsigned shift plus mask 15 keeps the high nibble in 0..15 even for negative
            // bytes, and the second pass emits the low nibble. Byte 0x3C becomes "3c", two
            // characters per byte.
            int halfbyte = (b >>> 4) & 15;
            int two_halfs = 0;
            do {
                buf.append((halfbyte < 0 || halfbyte > 9) ? (char) ((halfbyte - 10) + 97) : (char) (halfbyte + 48));
                halfbyte = b & 15;
                two_halfs++;
            } while (two_halfs < 2);
        }
        return buf.toString();
    }
}
