/*
 * Sends a PUT for one stored destination, addressed by its id, to the destination import endpoint
 * for a vehicle, and builds the updated Destination locally. The overrides give the
 * MBBVehicleAuthorizedRequest base the statuses it should accept, the HTTP request, and the result
 * built from an accepted response. The request body is assembled by getBody from the constructor's
 * fields; the address and contact supply their own server-form JSON.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.utility.util.ArrayUtil;

import java.util.Map;

import org.json.JSONObject;

class UpdateDestinationRequest extends MBBVehicleAuthorizedRequest<Destination> {
    /**
     * Statuses added to those the base class accepts in getAcceptedHttpStatus, so a 404 NOT_FOUND
     * reply is accepted as well.
     */
    private static final HttpStatus[] EMPTY_STATUS_CODES = {HttpStatus.NOT_FOUND};

    private final @NonNull String id;
    private final @NonNull String name;
    private final @Nullable Address address;
    private final @Nullable Coordinate coordinate;
    private final @Nullable POIContact poiContact;

    UpdateDestinationRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String id, @NonNull String name, @Nullable Address address, @Nullable Coordinate coordinate, @Nullable POIContact poiContact) {
        super(scope, vehicle);
        this.id = id;
        this.name = name;
        this.address = address;
        this.coordinate = coordinate;
        this.poiContact = poiContact;
    }

    @Override
    protected @NonNull HttpStatus[] getAcceptedHttpStatus() {
        return ArrayUtil.concat(super.getAcceptedHttpStatus(), EMPTY_STATUS_CODES);
    }

    @Override
    protected @NonNull HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
        // The id names the resource in the URL path and is repeated inside the body, so both
        // always carry the same value.
        return new MBBHttpRequestBuilder(getMbbConnector(), "PUT", DestinationImportConstants.DESTINATION_IMPORT_ENDPOINT.appending("/" + id))
                .authorizationHeaders(authorizationHeaders)
                .body(getBody())
                .build();
    }

    @Override
    protected @Nullable Destination createResult(@NonNull HttpResponse httpResponse) throws Exception {
        // The result is built from the request's own fields, not from the response body: the
        // remaining arguments are null and the status string is "FetchPending".
        return new Destination(id, name, null, "FetchPending", address, coordinate, null);
    }

    /**
     * Builds {"destination": {...}}. Each encode call takes a key path, so the first call creates
     * the structure and later calls add into the same "destination" object. sendToVehicle is
     * always true and destinationSource always "MobileApp".
     */
    @NonNull JSONObject getBody() {
        JSONObject bodyObject = JSON.encode(Encodable.STRING, name,
                "destination",
                "destinationName");

        JSON.encode(Encodable.STRING, bodyObject, id, "destination", "id");

        JSON.encode(Encodable.BOOLEAN, bodyObject, true, "destination", "sendToVehicle");

        JSON.encode(Encodable.STRING, bodyObject, "MobileApp", "destination", "destinationSource");

        if (address != null) {
            JSON.encode(Encodable.JSON_OBJECT, bodyObject, address.toJsonBody(), "destination", "address");
        }

        // Latitude and longitude share one geoCoordinate object; a null coordinate leaves that key
        // out.
        if (coordinate != null) {
            JSON.encode(Encodable.DOUBLE, bodyObject, coordinate.latitude(), "destination", "geoCoordinate", "latitude");
            JSON.encode(Encodable.DOUBLE, bodyObject, coordinate.longitude(), "destination", "geoCoordinate", "longitude");
        }

        // The contact is sent in its server form from POIContact.toJsonBody, not in the local form
        // written by serialize.
        if (poiContact != null) {
            JSON.encode(Encodable.JSON_OBJECT, bodyObject, poiContact.toJsonBody(), "destination", "POIContact");
        }

        return bodyObject;
    }
}
