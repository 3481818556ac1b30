/*
 * Holds one place from a Places JSON response. It has a required place id plus an optional name,
 * geometry, address components, formatted address and vicinity; each optional field is null when
 * its member is absent. Geometry and AddressComponent decode their own nested JSON objects. The
 * JSON constructor never sets placeDetails, which stays null until setPlaceDetails is called or
 * the value constructor supplies it. placeDetails is part of equals and hashCode.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Place implements Serializable {

    private static final long serialVersionUID = -9048265374292222717L;

    private static final String JSON_MEMBER_GEOMETRY = "geometry";
    private static final String JSON_MEMBER_ADDRESS_COMPONENTS = "address_components";

    @NonNull
    private final String placeId;

    @Nullable
    private final String name;

    @Nullable
    private final Geometry geometry;

    @Nullable
    private final List<AddressComponent> addressComponents;

    @Nullable
    private final String formattedAddress;

    @Nullable
    private final String vicinity;

    /**
     * The only field that is not final. Setting details changes equals and hashCode, so a Place
     * should not be changed while it is a key in a hash-based collection.
     */
    @Nullable
    private PlaceDetails placeDetails;

    Place(@NonNull JSONObject jsonObject) throws JSONException {
        // "place_id" is decoded as required, while the other members use decodeOptional or a has
        // check and are left null when absent.
        this.placeId = JSON.decode(Encodable.STRING, jsonObject, "place_id");
        this.name = JSON.decodeOptional(Encodable.STRING, jsonObject, "name");
        // After the has check, the member is decoded with the required form, so a present
        // "geometry" must decode as an object.
        this.geometry = jsonObject.has(JSON_MEMBER_GEOMETRY) ?
                new Geometry(JSON.decode(Encodable.JSON_OBJECT, jsonObject, JSON_MEMBER_GEOMETRY)) :
                null;
        this.addressComponents = parseAddressComponents(jsonObject);
        this.formattedAddress = JSON.decodeOptional(Encodable.STRING, jsonObject, "formatted_address");
        this.vicinity = JSON.decodeOptional(Encodable.STRING, jsonObject, "vicinity");
    }

    Place(@NonNull String placeId,
          @Nullable String name,
          @Nullable Geometry geometry,
          @Nullable List<AddressComponent> addressComponents,
          @Nullable String formattedAddress,
          @Nullable String vicinity,
          @Nullable PlaceDetails placeDetails) {

        this.placeId = placeId;
        this.name = name;
        this.geometry = geometry;
        this.addressComponents = addressComponents;
        this.formattedAddress = formattedAddress;
        this.vicinity = vicinity;
        this.placeDetails = placeDetails;
    }

    @NonNull
    public String getPlaceId() {
        return placeId;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Geometry getGeometry() {
        return geometry;
    }

    @Nullable
    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    @Nullable
    public String getFormattedAddress() {
        return formattedAddress;
    }

    @Nullable
    public String getVicinity() {
        return vicinity;
    }

    @Nullable
    public PlaceDetails getPlaceDetails() {
        return placeDetails;
    }

    /**
     * Package-private, so only code in this package can attach details after construction.
     */
    void setPlaceDetails(@Nullable PlaceDetails placeDetails) {
        this.placeDetails = placeDetails;
    }

    @Override
    public boolean equals(@Nullable Object o) {

        boolean equals = false;

        if (this != o) {

            if (o != null && getClass() == o.getClass()) {

                Place place = (Place) o;

                // Fields are compared in declaration order. Each test runs only if the earlier
                // ones matched, and a null field matches only another null.
                if (placeId.equals(place.placeId)) {

                    if (name != null ? name.equals(place.name) : place.name == null) {

                        if (geometry != null ?
                                geometry.equals(place.geometry) :
                                place.geometry == null) {

                            if (addressComponents != null ?
                                    addressComponents.equals(place.addressComponents) :
                                    place.addressComponents == null) {

                                if (formattedAddress != null ?
                                        formattedAddress.equals(place.formattedAddress) :
                                        place.formattedAddress == null) {

                                    if (vicinity != null ?
                                            vicinity.equals(place.vicinity) :
                                            place.vicinity == null) {

                                        equals = placeDetails != null ?
                                                placeDetails.equals(place.placeDetails) :
                                                place.placeDetails == null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            equals = true;
        }

        return equals;
    }

    @Override
    public int hashCode() {

        // Mixes the same seven fields that equals compares, using the 31 multiplier and counting
        // nulls as 0.
        int result = placeId.hashCode();

        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (geometry != null ? geometry.hashCode() : 0);
        result = 31 * result + (addressComponents != null ? addressComponents.hashCode() : 0);
        result = 31 * result + (formattedAddress != null ? formattedAddress.hashCode() : 0);
        result = 31 * result + (vicinity != null ? vicinity.hashCode() : 0);
        result = 31 * result + (placeDetails != null ? placeDetails.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "Place{" +
                "placeId='" + placeId + '\'' +
                ", name='" + name + '\'' +
                ", geometry=" + geometry +
                ", addressComponents=" + addressComponents +
                ", formattedAddress='" + formattedAddress + '\'' +
                ", vicinity='" + vicinity + '\'' +
                ", placeDetails=" + placeDetails +
                '}';
    }

    /**
     * When decodeOptional gives null, the method returns null rather than an empty list. An empty
     * array gives an empty list, and otherwise there is one AddressComponent per element in array
     * order. getJSONObject throws JSONException for an element that is not an object.
     */
    @Nullable
    private List<AddressComponent> parseAddressComponents(@NonNull JSONObject jsonObject)
            throws JSONException {

        final JSONArray jsonArray = JSON.decodeOptional(
                Encodable.JSON_ARRAY,
                jsonObject,
                JSON_MEMBER_ADDRESS_COMPONENTS
        );

        final List<AddressComponent> addressComponents;

        if (jsonArray != null) {
            addressComponents = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                addressComponents.add(new AddressComponent(jsonArray.getJSONObject(i)));
            }
        }
        else {
            addressComponents = null;
        }

        return addressComponents;
    }

}
