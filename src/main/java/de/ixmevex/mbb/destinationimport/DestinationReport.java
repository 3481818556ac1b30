/*
 * Pairs the time a destination list was obtained with the list itself, and persists both as JSON.
 * A null list and an empty list stay distinct. A missing destinations key restores as null. A
 * present array, even an empty one, restores as a CopyOnWriteArrayList, which
 * DestinationImportService later adds to and removes from in place.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationReport implements JSONSerializable {

    private static final String SERIALIZED_REFRESH_DATE = "refreshDate";
    @SuppressWarnings("SpellCheckingInspection")
    private static final String SERIALIZED_DESTINATIONS = "destinations";

    private static final long serialVersionUID = 7168002776277560830L;

    @NonNull
    private final Timestamp refreshDate;
    /**
     * Returned by getDestinations without a copy, so callers that change the list change this
     * report.
     */
    @Nullable
    private final List<Destination> destinations;

    DestinationReport(@NonNull Timestamp refreshDate, @Nullable List<Destination> destinations) {
        this.refreshDate = refreshDate;
        this.destinations = destinations;
    }

    /**
     * Returns null for null input, or when any entry or the refreshDate fails to decode. A single
     * bad destination discards the whole report after the error is logged.
     */
    static DestinationReport deserialize(@Nullable JSONObject serialized) {
        DestinationReport destinationReport = null;
        if (serialized != null) {
            try {
                JSONArray jsonDestinations = JSON.decodeOptional(Encodable.JSON_ARRAY, serialized, SERIALIZED_DESTINATIONS);
                List<Destination> destinations = null;
                if (jsonDestinations != null) {
                    destinations = new CopyOnWriteArrayList<>();
                    for (int i = 0; i < jsonDestinations.length(); ++i) {
                        destinations.add(Destination.deserialize(jsonDestinations.getJSONObject(i)));
                    }
                }
                destinationReport = new DestinationReport(JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REFRESH_DATE), destinations);
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize destination report from %s.", serialized);
            }
        }
        return destinationReport;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject json = JSON.encode(Encodable.TIMESTAMP, refreshDate, SERIALIZED_REFRESH_DATE);
        // Leaves out the destinations key when the list is null, which matches the null case in
        // deserialize.
        JSON.encodeCollectionNonNull(Encodable.JSON_SERIALIZABLE, json, destinations, SERIALIZED_DESTINATIONS);
        return json;
    }

    @NonNull
    public Timestamp getRefreshDate() {
        return refreshDate;
    }

    @Nullable
    public List<Destination> getDestinations() {
        return destinations;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DestinationReport that = (DestinationReport) o;

        // List equality depends on order, so reports holding the same destinations in a different
        // order are unequal.
        return refreshDate.equals(that.refreshDate) && (destinations == null ? that.destinations == null : destinations.equals(that.destinations));

    }

    @Override
    public int hashCode() {
        int result = refreshDate.hashCode();
        result = 31 * result + (destinations != null ? destinations.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DestinationReport{");
        sb.append("refreshDate=").append(refreshDate);
        sb.append(", destinations=").append(destinations);
        sb.append('}');
        return sb.toString();
    }
}
