/*
 * Holds one snapshot of the climater settings and status read from the vehicle, with two times:
 * when the snapshot was built (the refresh date) and when it was asked for (the request date). The
 * package-private JSON constructor turns a server response into a report and stamps the refresh
 * date with the current time. serialize and deserialize convert the report to and from a flat
 * local JSON form keyed by the SERIALIZED_ constants. Settings and status are both null when the
 * response had no body, and the request date is the only field that can change after construction.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class RemotePretripClimatisationReport implements JSONSerializable {
    private static final long serialVersionUID = -2183944625064331822L;

    /**
     * Keys of the local serialized form; they differ from the nested "climater" paths the JSON
     * constructor reads from the server, so the two formats are not interchangeable.
     */
    private static final String SERIALIZED_REFRESH_DATE = "refreshDate";
    private static final String SERIALIZED_CLIMATER_SETTINGS = "climaterSettings";
    private static final String SERIALIZED_CLIMATER_STATUS = "climaterStatus";
    private static final String SERIALIZED_REQUEST_DATE = "requestDate";

    @NonNull
    private final Timestamp refreshDate;
    @Nullable
    private final ClimaterSettings climaterSettings;
    @Nullable
    private final ClimaterStatus climaterStatus;
    /**
     * Not final because setRequestDate may replace it; equals and hashCode include it, so a report
     * must not be changed while it is held as a key in a hash-based collection.
     */
    @NonNull
    private Timestamp requestDate;

    private RemotePretripClimatisationReport(@NonNull Timestamp refreshDate,
                                            @Nullable ClimaterSettings climaterSettings,
                                            @Nullable ClimaterStatus climaterStatus,
                                            @NonNull Timestamp requestDate) {
        this.refreshDate = refreshDate;
        this.climaterSettings = climaterSettings;
        this.climaterStatus = climaterStatus;
        this.requestDate = requestDate;
    }

    /**
     * The refresh date becomes now. A null body yields null settings and status, which
     * SettingsAndStatusRequest relies on for its empty response. Otherwise both sub-objects are
     * built from climater.settings and climater.status using JSON.decode, and a decoding error
     * propagates as JSONException.
     */
    RemotePretripClimatisationReport(@NonNull Timestamp requestDate, @Nullable JSONObject jsonBody) throws JSONException {
        this(Timestamp.createFromNow(),
                jsonBody != null ?
                        new ClimaterSettings(JSON.decode(Encodable.JSON_OBJECT, jsonBody, "climater", "settings")) :
                        null,
                jsonBody != null ?
                        new ClimaterStatus(JSON.decode(Encodable.JSON_OBJECT, jsonBody, "climater", "status")) :
                        null,
                requestDate);
    }

    @Nullable
    static RemotePretripClimatisationReport deserialize(@Nullable JSONObject serialized) {
        RemotePretripClimatisationReport deserialized = null;
        if (serialized != null) {
            try {
                deserialized = new RemotePretripClimatisationReport(
                        JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REFRESH_DATE),
                        ClimaterSettings.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CLIMATER_SETTINGS)),
                        ClimaterStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CLIMATER_STATUS)),
                        JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REQUEST_DATE));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize pretrip climatisation report from %s.", serialized);
            }
        }
        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Creates the object from the refresh date, then adds the request date; settings and
        // status are written only when non-null, so deserialize finds them absent.
        JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, refreshDate, SERIALIZED_REFRESH_DATE);
        JSON.encode(Encodable.TIMESTAMP, serialized, requestDate, SERIALIZED_REQUEST_DATE);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, climaterSettings, SERIALIZED_CLIMATER_SETTINGS);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, climaterStatus, SERIALIZED_CLIMATER_STATUS);
        return serialized;
    }

    @Nullable
    public ClimaterSettings getClimaterSettings() {
        return climaterSettings;
    }

    @Nullable
    public ClimaterStatus getClimaterStatus() {
        return climaterStatus;
    }

    /**
     * Returns the timestamp of when this report was created.
     */
    @NonNull
    public Timestamp getRefreshDate() {
        return refreshDate;
    }

    /**
     * Returns the timestamp of when this report was last requested.
     */
    @NonNull
    public Timestamp getRequestDate() {
        return requestDate;
    }

    /**
     * Package-private so that only this package can record a newer request time on an existing
     * report.
     */
    void setRequestDate(@NonNull Timestamp requestDate) {
        this.requestDate = requestDate;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemotePretripClimatisationReport that = (RemotePretripClimatisationReport) o;

        // All four fields take part, compared null-aware for the two optional ones, matching the
        // fields hashCode combines.
        if (!refreshDate.equals(that.refreshDate)) return false;
        if (climaterSettings != null ? !climaterSettings.equals(that.climaterSettings) : that.climaterSettings != null) {
            return false;
        }
        if (climaterStatus != null ? !climaterStatus.equals(that.climaterStatus) : that.climaterStatus != null) {
            return false;
        }
        return requestDate.equals(that.requestDate);

    }

    @Override
    public int hashCode() {
        int result = refreshDate.hashCode();
        result = 31 * result + (climaterSettings != null ? climaterSettings.hashCode() : 0);
        result = 31 * result + (climaterStatus != null ? climaterStatus.hashCode() : 0);
        result = 31 * result + requestDate.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RemotePretripClimatisationReport{" +
                "refreshDate=" + refreshDate +
                ", climaterSettings=" + climaterSettings +
                ", climaterStatus=" + climaterStatus +
                ", requestDate=" + requestDate +
                '}';
    }
}
