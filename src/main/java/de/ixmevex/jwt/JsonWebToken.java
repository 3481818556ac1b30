package de.ixmevex.jwt;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.ixmevex.logger.L;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that represents a deserialized Json web token.
 */
public class JsonWebToken implements Serializable {
  /**
   * Fixed serial version, since the token is Serializable and may be persisted or passed between
   * components.
   */
  private static final long serialVersionUID = 1994653783862220925L;

  @NonNull private final String header;

  @NonNull private final String signature;

  @NonNull private final String payload;

  /**
   * Initializes the token with a Json web token in string format.
   *
   * @param jsonWebTokenString A Json web token in string format.
   * @throws InvalidJsonWebTokenFormatException If Json web token format is invalid.
   * @throws NullPointerException If {@code jsonWebTokenString} is {@code null}.
   */
  public JsonWebToken(@NonNull String jsonWebTokenString)
      throws InvalidJsonWebTokenFormatException {

    // A token must have exactly three dot-separated parts. split() drops trailing empty strings,
    // so "a.b." gives two parts and is rejected.
    final String[] splitJsonWebToken = jsonWebTokenString.split("\\.");

    if (3 != splitJsonWebToken.length) {
      throw new InvalidJsonWebTokenFormatException();
    }

    header = splitJsonWebToken[0];
    // Header and signature are stored raw. Only the middle part is decoded.
    signature = splitJsonWebToken[2];

    final String base64EncodedJsonWebToken = splitJsonWebToken[1];
    String decodedJsonWebToken = decodePayload(base64EncodedJsonWebToken);
    // The payload is stored re-serialized by JSONObject, so it is normalized text and equals()
    // compares that form, not the original encoding.
    payload = parseJsonObject(decodedJsonWebToken);
  }

  /**
   * Decodes a Base64 encoded JSON object.
   *
   * @param base64EncodedPayload Base64 encoded content of a JWT payload.
   * @return The decoded JSON object.
   * @throws InvalidJsonWebTokenFormatException If the passed base64 encoded {@code String} cannot
   *     be decoded, or is not blank and its length is less than 1 after base64 decoding.
   */
  @NonNull
  static String decodePayload(@NonNull final String base64EncodedPayload)
      throws InvalidJsonWebTokenFormatException {
    String jsonString;
    try {
      // Base64.URL_SAFE is used for decoding, and bad input raises IllegalArgumentException, which
      // is caught below.
      final byte[] decodedBytes = Base64.decode(base64EncodedPayload, Base64.URL_SAFE);
      // A non-blank input that decodes to zero bytes is rejected, while a blank input passes and
      // becomes an empty string, which parseJsonObject then rejects.
      if (0 != base64EncodedPayload.trim().length() && decodedBytes.length <= 0) {
        throw new InvalidJsonWebTokenFormatException();
      }
      jsonString = new String(decodedBytes, Charset.forName("UTF-8"));
    } catch (IllegalArgumentException | UnsupportedOperationException e) {
      L.w(e, "decodePayload(): Failed to decode %s.", base64EncodedPayload);
      throw new InvalidJsonWebTokenFormatException(e);
    }
    return jsonString;
  }

  /**
   * Builds a {@link String} representing the passed JSON string, including all required JSON
   * escapings.
   *
   * @param jsonObjectString The {@link String} representation of the JSON object to parse, must not
   *     be {@code null}.
   * @return The {@link String} representation of the correctly formatted and parsed JSON object.
   * @throws InvalidJsonWebTokenFormatException If the passed content was not valid.
   */
  static String parseJsonObject(@NonNull final String jsonObjectString)
      throws InvalidJsonWebTokenFormatException {
    String parsedPayload;
    try {
      // Parsing and calling toString() both validates that the payload is a JSON object and
      // produces a canonical string.
      parsedPayload = new JSONObject(jsonObjectString).toString();
    } catch (JSONException e) {
      L.w(e, "decodePayload(): JSONException occurred while parsing %s.", jsonObjectString);
      throw new InvalidJsonWebTokenFormatException(e);
    }
    return parsedPayload;
  }

  /**
   * Returns the header as contained in the token; it is not decoded.
   *
   * @return The Base64 encoded JSON Web Token header.
   */
  @NonNull
  public String getHeader() {
    return header;
  }

  /**
   * Returns the decoded payload without an additional Base64 escaping.
   *
   * @return A normalized {@link String} representation of the decoded JSON Web Token payload.
   */
  @NonNull
  public String getPayload() {
    return payload;
  }

  /**
   * Parses and returns the decoded payload as JSON object.
   *
   * @return A {@link JSONObject} representing the decoded payload.
   * @throws JSONException If the decoded payload cannot be parsed into a JSON object.
   */
  @NonNull
  public JSONObject getPayloadJson() throws JSONException {
    // The payload is re-parsed on each call, so every caller gets its own independent object.
    return new JSONObject(payload);
  }

  /**
   * Returns the signature of the JSON Web Token.
   *
   * <p>Please note that the return value is not decoded in any way.
   *
   * @return The signature of the JSON Web Token.
   */
  @NonNull
  public String getSignature() {
    return signature;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    JsonWebToken that = (JsonWebToken) o;

    return header.equals(that.header)
        && payload.equals(that.payload)
        && signature.equals(that.signature);
  }

  @Override
  public int hashCode() {
    // Combines the same three fields as equals() with the usual factor of 31, keeping the two
    // consistent.
    int result = header.hashCode();
    result = 31 * result + payload.hashCode();
    result = 31 * result + signature.hashCode();
    return result;
  }
}
