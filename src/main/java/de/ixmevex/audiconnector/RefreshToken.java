/*
 * The long-lived token that is read from a login or refresh answer and kept in the keychain. The
 * JSON constructors and decodeOptional parse it, writeToKeychain stores it under a key that the
 * caller chooses, and the Persisting methods tell the keychain which field to save.
 */
package de.ixmevex.audiconnector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.keychain.Keychain;
import de.ixmevex.persistence.Deserializer;
import de.ixmevex.persistence.Persisting;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;

/**
 * The long-lived token, kept in the keychain under the connector's key.
 */
public class RefreshToken implements Serializable, Persisting {
  /**
   * A fixed serialVersionUID keeps stored copies readable as long as the serialized fields stay
   * compatible.
   */
  private static final long serialVersionUID = 2914370212874411905L;
  /**
   * These names must match the field names, here "token", because they tell the keychain what to
   * persist.
   */
  private static final String[] PROPERTIES = {"token"};

  @NonNull
  private String token;

  /**
   * For the keychain, which creates the object reflectively and fills the field.
   */
  public RefreshToken() {
    // Starts as an empty string so the NonNull field is never null before the keychain fills it.
    token = "";
  }

  RefreshToken(@NonNull JSONObject json) throws JSONException {
    this.token = JSON.decode(Encodable.STRING, json, "refresh_token");
  }

  @Nullable
  static RefreshToken decodeOptional(@NonNull JSONObject json) throws JSONException {
    // Returns null only when the key is absent; a key that is present but not a string still makes
    // decode throw.
    return json.has("refresh_token") ? new RefreshToken(json) : null;
  }

  @NonNull
  public String getToken() {
    return token;
  }

  void writeToKeychain(@NonNull Context context, @NonNull String keychainKey) throws GeneralSecurityException, IOException {
    // The same key must be used again to read the token back.
    Keychain.getInstance(context).storeKeychainObject(keychainKey, this);
  }

  @NonNull
  @Override
  public String[] propertiesToPersist() {
    return PROPERTIES;
  }

  @Nullable
  @Override
  public Deserializer<Persisting> getCustomDeserializer() {
    // Returning null supplies no custom deserializer for this type.
    return null;
  }
}
