/*
 * Wraps a list of market strings and converts it between the remote JSON shape, read by the public
 * constructor, and a storage shape that serialize writes and deserialize reads back. deserialize
 * returns null instead of throwing when its input is null or the list cannot be decoded.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConfiguration implements JSONSerializable {

    private static final long serialVersionUID = 6354434066358970470L;

    private static final String SERIALIZED_AVAILABLE_IN_MARKETS = "availableInMarkets";

    @NonNull
    private final List<String> availableInMarkets;

    public ServiceConfiguration(@NonNull JSONObject jsonObject) throws JSONException {
        // The remote shape carries the list under "featureEnabled", while storage uses
        // "availableInMarkets", so the two formats are not interchangeable.
        availableInMarkets = JSON.decodeList(Encodable.STRING, jsonObject, "featureEnabled");
    }

    private ServiceConfiguration(@NonNull List<String> availableInMarkets) {
        this.availableInMarkets = availableInMarkets;
    }

    @Nullable
    public static ServiceConfiguration deserialize(@Nullable JSONObject serialized) {
        ServiceConfiguration deserialized = null;

        // A null input skips decoding and yields null without a log entry; a decoding failure
        // yields null with a warning.
        if (serialized != null) {
            String currentlyDecodedField = null;

            try {
                currentlyDecodedField = SERIALIZED_AVAILABLE_IN_MARKETS;
                List<String> availableInMarkets = JSON.decodeList(Encodable.STRING, serialized, currentlyDecodedField);
                deserialized = new ServiceConfiguration(availableInMarkets);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize service configuration from %s.", serialized);
            }
        }

        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Produces a new object holding only the list under the storage key, the counterpart of
        // the decodeList call in deserialize.
        return JSON.encodeCollection(Encodable.STRING, availableInMarkets, SERIALIZED_AVAILABLE_IN_MARKETS);
    }

    @NonNull
    public List<String> getAvailableInMarkets() {
        // Returns the held list itself rather than a copy.
        return availableInMarkets;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceConfiguration that = (ServiceConfiguration) o;

        return availableInMarkets.equals(that.availableInMarkets);
    }

    @Override
    public int hashCode() {
        return availableInMarkets.hashCode();
    }

    @Override
    public String toString() {
        return "ServiceConfiguration{" +
                "availableInMarkets=" + availableInMarkets +
                '}';
    }
}
