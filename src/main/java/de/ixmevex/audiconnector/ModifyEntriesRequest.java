/*
 * Sends changed profile entries back to the profile service in a single PUT. The constructor
 * copies the list, getBody turns each entry and its attributes into JSON, and a 200 or a 204
 * counts as success with nothing read back.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes changed entries back; the body has the shape AddEntriesRequest sends, plus each entry's id.
 */
class ModifyEntriesRequest extends AuthenticatedAudiRequest<EmptyResult> {
  /**
   * This is a private copy of the list, so adding to or removing from the caller's list afterwards
   * does not change what is sent. The Entry objects themselves are shared.
   */
  @NonNull
  private final List<Entry> entries;

  ModifyEntriesRequest(@NonNull AudiConnector connector, @NonNull List<Entry> entries) {
    super(connector);
    this.entries = new ArrayList<>(entries);
  }

  @NonNull
  @Override
  protected HttpStatus[] getAcceptedHttpStatus() {
    // A 204 has no body, and a 200 body is ignored, so both statuses are accepted.
    return new HttpStatus[]{HttpStatus.OK, HttpStatus.NO_CONTENT};
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "PUT", ServiceMixConstants.PROFILE_SERVICE.appending(ServiceMixConstants.ENDPOINT_ENTRIES))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @NonNull
  @Override
  protected EmptyResult createResult(@NonNull HttpResponse response) throws Exception {
    // The response body is not looked at.
    return new EmptyResult();
  }

  /**
   * Builds {"entry": [...]} with one object for each entry holding "id", "type" and the attribute
   * array, which is stored under the key path "attributes", then "attribute".
   */
  @NonNull
  JSONObject getBody() {
    JSONArray array = new JSONArray();
    for (Entry entry : entries) {
      JSONArray attributeArray = new JSONArray();
      // Attributes go out in the order the entry's attribute map returns its values.
      for (Attribute attribute : entry.getAttributes().values()) {
        attributeArray.put(attribute.toJson());
      }
      // The encode call without a target object creates the entry object, and the two calls after
      // it add to that same object.
      JSONObject entryJson = JSON.encode(Encodable.STRING, entry.getId(), "id");
      JSON.encode(Encodable.STRING, entryJson, entry.getType(), "type");
      JSON.encode(Encodable.JSON_ARRAY, entryJson, attributeArray, "attributes", "attribute");
      array.put(entryJson);
    }
    return JSON.encode(Encodable.JSON_ARRAY, array, "entry");
  }
}
