/*
 * Holds one imported destination as an immutable value and converts it between two JSON shapes.
 * The constructor taking a JSONObject reads the server format, with the keys destinationName,
 * geoCoordinate and POIContact. The deserialize method reads the local format that serialize
 * writes, with the keys name, coordinate and poiContact, so a destination fetched from the server
 * can be cached and restored later. Only id is required; every other field may be null, and
 * equals, hashCode and toString handle each null field explicitly.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.common.Coordinate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class Destination implements JSONSerializable {

    /**
     * These keys describe the local cached format only; the server keys appear as literals in the
     * JSONObject constructor.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String SERIALIZED_CUSTOM_ID = "customId";
    private static final String SERIALIZED_NAME = "name";
    @SuppressWarnings("SpellCheckingInspection")
    private static final String SERIALIZED_FETCH_STATUS = "fetchStatus";
    private static final String SERIALIZED_ADDRESS = "address";
    private static final String SERIALIZED_COORDINATE = "coordinate";
    private static final String SERIALIZED_POI_CONTACT = "poiContact";

    private static final long serialVersionUID = 5180504861503780282L;

    @NonNull
    private final String id;
    @Nullable
    private final String name;
    @Nullable
    private final String customId;
    /**
     * Meant to hold one of the FetchStatus constants, but both decoding paths copy whatever string
     * is present without checking it.
     */
    @FetchStatus
    @Nullable
    private final String fetchStatus;
    @Nullable
    private final Address address;
    @Nullable
    private final Coordinate coordinate;
    @Nullable
    private final POIContact poiContact;

    /**
     * Stores the arguments as given, without copying or validating them; id is the only value a
     * caller must supply.
     */
    @SuppressWarnings("SpellCheckingInspection")
    Destination(@NonNull String id, @Nullable String name, @Nullable String customId, @FetchStatus @Nullable String fetchStatus, @Nullable Address address, @Nullable Coordinate coordinate, @Nullable POIContact poiContact) {
        this.id = id;
        this.name = name;
        this.customId = customId;
        this.fetchStatus = fetchStatus;
        this.address = address;
        this.coordinate = coordinate;
        this.poiContact = poiContact;
    }

    /**
     * Builds a destination from one server response entry. The address and coordinate objects go
     * through decodeAddress and decodeCoordinate, which return null when the key is absent, and
     * the contact goes through POIContact.fromJson.
     */
    @SuppressWarnings("SpellCheckingInspection")
    Destination(@NonNull JSONObject jsonObject) throws JSONException {
        this(JSON.decode(Encodable.STRING, jsonObject, "id"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "destinationName"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "customId"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "fetchStatus"),
                decodeAddress(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "address")),
                decodeCoordinate(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "geoCoordinate")),
                POIContact.fromJson(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "POIContact")));
    }

    /**
     * Restores a destination from the shape serialize writes. The keys differ from the server
     * format: the name comes from name rather than destinationName, and the coordinate from
     * coordinate rather than geoCoordinate. A server entry and a cached entry therefore cannot be
     * passed to each other's reader.
     */
    static
    @NonNull
    Destination deserialize(@NonNull JSONObject serialized) throws JSONException {
        return new Destination(JSON.decode(Encodable.STRING, serialized, "id"),
                JSON.decodeOptional(Encodable.STRING, serialized, "name"),
                JSON.decodeOptional(Encodable.STRING, serialized, "customId"),
                JSON.decodeOptional(Encodable.STRING, serialized, "fetchStatus"),
                Address.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, "address")),
                Coordinate.deserializeOptional(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, "coordinate")),
                POIContact.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, "poiContact")));
    }

    @Nullable
    private static Address decodeAddress(@Nullable JSONObject jsonObject) throws JSONException {
        return jsonObject != null ? new Address(jsonObject) : null;
    }


    @Nullable
    private static Coordinate decodeCoordinate(@Nullable JSONObject jsonObject) throws JSONException {
        // A present geoCoordinate object must carry both latitude and longitude as doubles. Both
        // are read with decode, not decodeOptional.
        return jsonObject != null ? new Coordinate(JSON.decode(Encodable.DOUBLE, jsonObject, "latitude"), JSON.decode(Encodable.DOUBLE, jsonObject, "longitude")) : null;
    }


    @NonNull
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public JSONObject serialize() {
        // The id is written first and unconditionally. The remaining fields use encodeNonNull, so
        // a null field is left out, and deserialize reads a missing key back as null through
        // decodeOptional.
        JSONObject jsonObject = JSON.encode(Encodable.STRING, id, "id");
        JSON.encodeNonNull(Encodable.STRING, jsonObject, name, SERIALIZED_NAME);
        JSON.encodeNonNull(Encodable.STRING, jsonObject, customId, SERIALIZED_CUSTOM_ID);
        JSON.encodeNonNull(Encodable.STRING, jsonObject, fetchStatus, SERIALIZED_FETCH_STATUS);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, address, SERIALIZED_ADDRESS);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, coordinate, SERIALIZED_COORDINATE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, poiContact, SERIALIZED_POI_CONTACT);
        return jsonObject;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getCustomId() {
        return customId;
    }

    @FetchStatus
    @Nullable
    public String getFetchStatus() {
        return fetchStatus;
    }

    @Nullable
    public Address getAddress() {
        return address;
    }

    @Nullable
    public Coordinate getCoordinate() {
        return coordinate;
    }

    @Nullable
    public POIContact getPoiContact() {
        return poiContact;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Destination that = (Destination) o;

        // Compares every field, and null equals only null. deleteDestination removes the cached
        // entry by this equality, so a copy that differs in any single field will not match.
        return id.equals(that.id) && (name == null ? that.name == null : name.equals(that.name)) && (customId == null ? that.customId == null : customId.equals(that.customId)) && (fetchStatus == null ? that.fetchStatus == null : fetchStatus.equals(that.fetchStatus)) && (address == null ? that.address == null : address.equals(that.address)) && (coordinate == null ? that.coordinate == null : coordinate.equals(that.coordinate)) && (poiContact == null ? that.poiContact == null : poiContact.equals(that.poiContact));
    }

    @Override
    public int hashCode() {
        // With only id set, each of the six steps multiplies by 31 and adds 0. The result is
        // id.hashCode() times 31^6, which is 887503681, with the product wrapping on int overflow.
        int result = id.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (customId != null ? customId.hashCode() : 0);
        result = 31 * result + (fetchStatus != null ? fetchStatus.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (coordinate != null ? coordinate.hashCode() : 0);
        result = 31 * result + (poiContact != null ? poiContact.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Destination{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", customId='").append(customId).append('\'');
        sb.append(", fetchStatus='").append(fetchStatus).append('\'');
        sb.append(", address=").append(address);
        sb.append(", coordinate=").append(coordinate);
        sb.append(", poiContact=").append(poiContact);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Retained at runtime. Its four constants name the status strings the field is expected to
     * hold, but the annotation itself places no check on the values.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FetchStatus {
        String PENDING = "FetchPending";
        String DEACTIVATED = "FetchDeactivated";
        String SUCCEEDED = "FetchSucceeded";
        String FAILED = "FetchFailed";
    }
}
