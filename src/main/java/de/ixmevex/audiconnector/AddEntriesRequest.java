/*
 * Creates several profile entries in one POST and pairs the ids in the reply with the inputs. Each
 * input pair is an entry type and its attributes. getBody sends the pairs as an array under
 * "entry", in list order. createResult then matches the returned ids to the inputs by index, so it
 * relies on the server answering in that same order.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.exceptions.HttpUnrecognizedResponseException;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AddEntriesRequest extends AuthenticatedAudiRequest<List<Entry>> {
  @NonNull
  private final LinkedList<Pair<String, List<Attribute>>> entries;

  AddEntriesRequest(@NonNull AudiConnector connector, @NonNull List<Pair<String, List<Attribute>>> entries) {
    super(connector);

    // Copying the list keeps later changes to the caller's list from altering the body or the
    // index pairing.
    this.entries = new LinkedList<>(entries);
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "POST", ServiceMixConstants.PROFILE_SERVICE.appending("/entries"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected List<Entry> createResult(@NonNull HttpResponse response) throws Exception {
    JSONObject json = response.getDataAsJson();

    List<String> ids = new ArrayList<>();
    // The reply's "entry" field may hold a single object (one id) or an array of objects. The
    // object form is tried first, and if the optional decode yields nothing the field is read as
    // an array.
    JSONObject idObject = JSON.decodeOptional(Encodable.JSON_OBJECT, json, "entry");
    if (idObject != null) {
      ids.add(JSON.decode(Encodable.STRING, idObject, "id"));
    }
    else {
      JSONArray idArray = JSON.decode(Encodable.JSON_ARRAY, json, "entry");
      for (int i = 0; i < idArray.length(); i++) {
        ids.add(JSON.decode(Encodable.STRING, idArray.getJSONObject(i), "id"));
      }
    }

    // Ids are paired with inputs by position, so a count mismatch cannot be resolved. For example,
    // 3 inputs and 2 ids throws.
    if (ids.size() != entries.size()) {
      throw new HttpUnrecognizedResponseException(response);
    }

    List<Entry> result = new ArrayList<>(entries.size());
    // The i-th returned id goes with the i-th input pair, and every new Entry gets false as its
    // third argument.
    for (int i = 0; i < entries.size(); i++) {
      Pair<String, List<Attribute>> input = entries.get(i);
      result.add(new Entry(ids.get(i), input.first, false, input.second));
    }

    return result;
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  JSONObject getBody() {
    JSONArray array = new JSONArray();

    for (Pair<String, List<Attribute>> entry : entries) {
      JSONArray attributeArray = new JSONArray();
      for (Attribute attribute : entry.second) {
        attributeArray.put(attribute.toJson());
      }

      // Each element has the shape {"type":...,"attributes":{"attribute":[...]}}.
      JSONObject entryJson = JSON.encode(Encodable.STRING, entry.first, "type");
      JSON.encode(Encodable.JSON_ARRAY, entryJson, attributeArray, "attributes", "attribute");

      array.put(entryJson);
    }

    // Wraps the elements as {"entry":[...]}. An empty input list sends an empty array.
    return JSON.encode(Encodable.JSON_ARRAY, array, "entry");
  }
}
