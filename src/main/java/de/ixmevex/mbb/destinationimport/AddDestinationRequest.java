/*
 * Sends a POST request that adds a destination for a vehicle and turns the server's reply into a
 * Destination. The constructor stores a name plus an optional address, coordinate and POI contact.
 * request() wraps the JSON body from getBody() in the HTTP request, and createResult() reads the
 * first entry of the reply's destination array. Optional parts that are null are left out of the
 * body.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.mbb.MBBHttpRequestBuilder;
import de.ixmevex.mbb.MBBVehicleAuthorizedRequest;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.common.Coordinate;

import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions", "SimplifiableIfStatement"})
class AddDestinationRequest extends MBBVehicleAuthorizedRequest<Destination> {

	//------------------------------------------------------------------------------------------------------------------
	//region Private members
	//----------------------

	@NonNull
	private final String name;

	// Address, coordinate and POI contact are each optional; getBody() adds a part only when its
	// field is not null.
	@Nullable
	private final Address address;

	@Nullable
	private final Coordinate coordinate;

	@Nullable
	private final POIContact poiContact;


	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Lifecycle
	//----------------

	AddDestinationRequest(@NonNull String scope, @NonNull Vehicle vehicle, @NonNull String name, @Nullable Address address, @Nullable Coordinate coordinate, @Nullable POIContact poiContact) {
		super(scope, vehicle);
		this.name = name;
		this.address = address;
		this.coordinate = coordinate;
		this.poiContact = poiContact;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Public methods
	//---------------------

	@NonNull
	@Override
	protected HttpRequest request(@Nullable Map<String, String> authorizationHeaders) throws Exception {
		// The authorization headers may be null; they are handed to the builder as given, together
		// with the body from getBody().
		return new MBBHttpRequestBuilder(
				getMbbConnector(),
				"POST",
				DestinationImportConstants.DESTINATION_IMPORT_ENDPOINT
		).authorizationHeaders(authorizationHeaders)
				.body(getBody())
				.build();
	}

	@Nullable
	@Override
	protected Destination createResult(@NonNull HttpResponse httpResponse) throws Exception {
		// getJSONObject(0) throws a JSONException when the array is empty, so a reply without any
		// destination fails instead of yielding a null result.
		return new Destination(
				JSON.decode(Encodable.JSON_ARRAY, httpResponse.getDataAsJson(), "destination")
						.getJSONObject(0)
		);
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
	//region Private methods
	//----------------------

	@NonNull
	JSONObject getBody() {
		// The first call creates the object; every later call adds to it under the same top-level
		// destination key.
		JSONObject destinationObject = JSON.encode(Encodable.STRING, name, "destination", "destinationName");

		// sendToVehicle is always true for destinations added through this request.
		JSON.encode(Encodable.BOOLEAN, destinationObject, true, "destination", "sendToVehicle");

		JSON.encode(Encodable.STRING, destinationObject, "MobileApp", "destination", new String[]{"destinationSource"});

		if (address != null) {
			JSON.encode(Encodable.JSON_OBJECT, destinationObject, address.toJsonBody(), "destination", "address");
		}

		// The coordinate goes out under geoCoordinate as double degrees from latitude() and
		// longitude(), not as the stored micro-degree integers.
		if (coordinate != null) {
			//set latitude
			JSON.encode(Encodable.DOUBLE, destinationObject, coordinate.latitude(), "destination", "geoCoordinate", "latitude");
			//set longitude
			JSON.encode(Encodable.DOUBLE, destinationObject, coordinate.longitude(), "destination", "geoCoordinate", "longitude");
		}

		if (poiContact != null) {
			JSON.encode(Encodable.JSON_OBJECT, destinationObject, poiContact.toJsonBody(), "destination", "POIContact");
		}

		return destinationObject;
	}

	//endregion
	//------------------------------------------------------------------------------------------------------------------
}
