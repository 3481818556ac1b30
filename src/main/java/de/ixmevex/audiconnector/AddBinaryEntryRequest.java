/*
 * Uploads binary data with a type, a MIME type and a list of attributes to the profile service,
 * and turns the reply into a BinaryEntry. The bytes are Base64-encoded once in the constructor.
 * That same string goes into the request body and into the returned BinaryEntry, alongside the
 * server-assigned id read from the response. Attributes are serialised in list order.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import de.ixmevex.audiconnector.profile.Attribute;
import de.ixmevex.audiconnector.profile.BinaryEntry;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.constants.Charsets;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AddBinaryEntryRequest extends AuthenticatedAudiRequest<BinaryEntry> {
  @NonNull
  private final String type;

  @NonNull
  private final List<Attribute> attributes;

  @NonNull
  private final String encodedBinaryData;

  @NonNull
  private final String mimeType;

  AddBinaryEntryRequest(@NonNull AudiConnector connector, @NonNull String type, @NonNull List<Attribute> attributes, @NonNull byte[] binaryData, @NonNull String mimeType) {
    super(connector);

    this.type = type;
    this.attributes = attributes;
    // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string. Base64 output is
    // plain ASCII, so reading it as UTF-8 loses nothing.
    this.encodedBinaryData = new String(Base64.encode(binaryData, Base64.NO_WRAP), Charsets.UTF_8);
    this.mimeType = mimeType;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    return new AudiHttpRequestBuilder(getAudiConnector(), "POST", ServiceMixConstants.PROFILE_SERVICE.appending("/binaryEntry"))
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build();
  }

  @Nullable
  @Override
  protected BinaryEntry createResult(@NonNull HttpResponse response) throws Exception {
    JSONObject json = response.getDataAsJson();

    // Only the id comes from the server. Every other field of the result is echoed from this
    // request, with false passed as the third argument.
    String id = JSON.decode(Encodable.STRING, json, "binaryEntry", "id");

    return new BinaryEntry(id, type, false, attributes, encodedBinaryData, mimeType);
  }

  @SuppressWarnings("WeakerAccess")
  @NonNull
  JSONObject getBody() {
    JSONArray attributeArray = new JSONArray();
    for (Attribute attribute : attributes) {
      attributeArray.put(attribute.toJson());
    }

    JSONObject json = JSON.encode(Encodable.STRING, type, "binaryEntry", "type");
    JSON.encode(Encodable.STRING, json, mimeType, "binaryEntry", "mimeType");
    JSON.encode(Encodable.STRING, json, encodedBinaryData, "binaryEntry", "binaryData");
    // The body has the shape
    // {"binaryEntry":{"type","mimeType","binaryData","attributes":{"attribute":[...]}}}, with the
    // attribute array nested one level deeper under "attribute".
    JSON.encode(Encodable.JSON_ARRAY, json, attributeArray, "binaryEntry", "attributes", "attribute");

    return json;
  }
}
