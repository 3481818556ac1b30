package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ID token ("id_token") of a password login; the app hands it on to the vehicle backend.
 */
public class IdentityToken {
  @NonNull
  private final String token;

  IdentityToken(@NonNull JSONObject json) throws JSONException {
    // "id_token" is required, so a login answer without it fails with JSONException.
    this.token = JSON.decode(Encodable.STRING, json, "id_token");
  }

  @NonNull
  public String getToken() {
    return token;
  }
}
