/*
 * Collects the warnings found in one data entry of a raw vehicle report, together with the time
 * they were refreshed. The JSON constructor scans the vehicleData data array for the first element
 * whose id equals INSTRUMENTATION_CLUSTER_KEY and builds an InstrumentClusterWarning from each
 * object in its field array, stamping the current time. serialize stores that time and the
 * warnings under its own keys. deserialize restores both, keeping the stored time instead of the
 * current one.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstrumentClusterReport implements JSONSerializable {
    /**
     * Compared with equals against each data element's id; only an exact string match selects the
     * warnings array.
     */
    private static final String INSTRUMENTATION_CLUSTER_KEY = "0x0202FFFFFF";
    private static final String SERIALIZED_REFRESH_TIME = "refreshTime";
    private static final String SERIALIZED_WARNINGS = "warnings";

    private static final long serialVersionUID = -7551104724034065602L;

    @NonNull
    private final List<InstrumentClusterWarning> warnings = new ArrayList<>();

    @NonNull
    private final Timestamp refreshTime;

    private InstrumentClusterReport(@NonNull Timestamp refreshTime) {
        this.refreshTime = refreshTime;
    }

    InstrumentClusterReport(@NonNull JSONObject jsonObject) throws JSONException {
        // The refresh time is the moment of parsing, not a time taken from the report.
        this.refreshTime = Timestamp.createFromNow();

        JSONArray dataArray = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, "vehicleData", "data");
        if(dataArray != null) {
            JSONArray warningArray = null;

            // Stops at the first matching element, so later elements with the same id are ignored;
            // when no element matches or data is absent, the warnings list stays empty.
            for(int i = 0; i < dataArray.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // the whole constructor.
                JSONObject jsonObjectElement = dataArray.getJSONObject(i);
                if(INSTRUMENTATION_CLUSTER_KEY.equals(JSON.decodeOptional(Encodable.STRING, jsonObjectElement, "id"))) {
                    warningArray = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObjectElement, "field");
                    break;
                }
            }

            if(warningArray != null) {
                for(int i = 0; i < warningArray.length(); i++) {
                    warnings.add(new InstrumentClusterWarning(warningArray.getJSONObject(i)));
                }
            }
        }
    }

    @Nullable
    static InstrumentClusterReport deserialize(@Nullable JSONObject serialized) {
        InstrumentClusterReport instrumentClusterReport = null;
        if (serialized != null) {
            try {
                instrumentClusterReport = new InstrumentClusterReport(
                        JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REFRESH_TIME)
                );

                JSONArray warningsArray = JSON.decode(Encodable.JSON_ARRAY, serialized, SERIALIZED_WARNINGS);
                for (int i = 0; i < warningsArray.length(); i++) {
                    instrumentClusterReport.warnings.add(InstrumentClusterWarning.deserialize(warningsArray.getJSONObject(i)));
                }
            } catch (JSONException exception) {
                L.w(exception, "deserialize(): Unable to deserialize instrumentation cluster from %s.", serialized);
                instrumentClusterReport = null;
            }
        }

        return instrumentClusterReport;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // JSON.encode starts the object holding the time, and the warnings are then added to it as
        // a collection under SERIALIZED_WARNINGS.
        JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, refreshTime, SERIALIZED_REFRESH_TIME);
        JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, serialized, warnings, SERIALIZED_WARNINGS);

        return serialized;
    }

    @NonNull
    public List<InstrumentClusterWarning> getWarnings() {
        return warnings;
    }

    @NonNull
    public Timestamp getRefreshTime() {
        return refreshTime;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstrumentClusterReport that = (InstrumentClusterReport) o;

        // refreshTime takes part, so two reports with the same warnings parsed at different
        // moments are not equal.
        return warnings.equals(that.warnings) && refreshTime.equals(that.refreshTime);

    }

    @Override
    public int hashCode() {
        int result = warnings.hashCode();
        result = 31 * result + refreshTime.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "InstrumentClusterReport{" +
                "warnings=" + warnings +
                ", refreshTime=" + refreshTime +
                '}';
    }
}
