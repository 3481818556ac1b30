/*
 * Asks the media service for rendered images of several vehicles at once. getBody lists the VINs,
 * the view names of the perspectives and the media type, and request posts it with default headers
 * only. createResult reads one object for each VIN asked for and builds Renderings from the
 * object, the media service URL and the same perspectives.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.mediaservice.MediaType;
import de.ixmevex.audiconnector.mediaservice.Perspective;
import de.ixmevex.audiconnector.mediaservice.Renderings;
import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the media service for rendered images of several vehicles. The answer holds one object a
 * VIN; a VIN the service does not know is missing from the result map.
 */
class RenderServiceRequest extends AudiRequest<HashMap<String, Renderings>> {
  /**
   * These VINs go into the body and are also the keys read back from the answer.
   */
  @NonNull
  private final List<String> vins;
  @NonNull
  @MediaType
  private final String mediaType;
  /**
   * The order of the perspectives sets the order of "configs" in the body, and the same list is
   * handed to each Renderings.
   */
  @NonNull
  private final List<Perspective> perspectives;

  RenderServiceRequest(@NonNull AudiConnector audiConnector, @NonNull List<String> vins, @MediaType @NonNull String mediaType, @NonNull List<Perspective> perspectives) {
    super(audiConnector);
    this.vins = vins;
    this.mediaType = mediaType;
    this.perspectives = perspectives;
  }

  @NonNull
  @Override
  protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
    // No authorization headers are added; the argument is ignored.
    return new HttpRequest.Builder("POST", getAudiConnector().getMediaServiceURL())
        .headers(getAudiConnector().getDefaultRequestHeaders())
        .body(getBody())
        .build();
  }

  @NonNull
  @Override
  protected HashMap<String, Renderings> createResult(@NonNull HttpResponse httpResponse) throws Exception {
    JSONObject json = httpResponse.getDataAsJson();
    HashMap<String, Renderings> result = new HashMap<>();
    // Only the VINs that were asked for are looked up, so any other key in the answer is ignored.
    for (String vin : vins) {
      // decodeOptional gives null for a VIN that is absent, and that VIN is then left out of the
      // map instead of failing the request.
      JSONObject vehicleJson = JSON.decodeOptional(Encodable.JSON_OBJECT, json, vin);
      if (vehicleJson != null) {
        result.put(vin, new Renderings(vehicleJson, getAudiConnector().getMediaServiceURL(), perspectives));
      }
    }
    return result;
  }

  @NonNull
  JSONObject getBody() {
    // Each Perspective is reduced to its view name, because the body carries names and not
    // objects.
    List<String> viewNames = new ArrayList<>(perspectives.size());
    for (Perspective perspective : perspectives) {
      viewNames.add(perspective.getViewName());
    }
    // The result has the shape {"clientId", "vins", "configs", "mimeType"}, where "configs" holds
    // the view names.
    JSONObject json = JSON.encode(Encodable.STRING, getAudiConnector().getMediaServiceClientId(), "clientId");
    JSON.encodeCollection(Encodable.STRING, json, vins, "vins");
    JSON.encodeCollection(Encodable.STRING, json, viewNames, "configs");
    JSON.encode(Encodable.STRING, json, mediaType, "mimeType");
    return json;
  }
}
