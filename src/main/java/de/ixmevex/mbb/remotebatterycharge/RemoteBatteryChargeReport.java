/*
 * Holds one snapshot of a vehicle's charger settings and status, together with two times: when the
 * snapshot was built and when it was requested. It is built either from the server's charger JSON,
 * which stamps the refresh time as now, or from its own serialized form. serialize writes the same
 * keys that deserialize reads back. Settings and status may each be null. Equality covers both
 * times, so two snapshots of identical data made at different moments are not equal.
 */
package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteBatteryChargeReport implements JSONSerializable {
    /**
     * Time the snapshot object was built from server data; serialize and deserialize carry it over
     * unchanged.
     */
    @NonNull
    private final Timestamp refreshDate;
    @Nullable
    private final ChargerSettings chargerSettings;
    @Nullable
    private final ChargerStatus chargerStatus;
    /**
     * Not final because setRequestDate may replace it. Changing it also changes equals and
     * hashCode, so avoid that while the report is a key in a hash set or map.
     */
    @NonNull
    private Timestamp requestDate;

    RemoteBatteryChargeReport(@NonNull final Timestamp refreshDate,
                              @Nullable final ChargerSettings chargerSettings,
                              @Nullable final ChargerStatus chargerStatus,
                              @NonNull final Timestamp requestDate) {
        this.refreshDate = refreshDate;
        this.chargerSettings = chargerSettings;
        this.chargerStatus = chargerStatus;
        this.requestDate = requestDate;
    }

    RemoteBatteryChargeReport(@NonNull final Timestamp requestDate,
                              @Nullable final JSONObject jsonObject) throws JSONException {
        // A null JSON leaves both settings and status null but still sets both times. Otherwise it
        // reads charger.settings and charger.status, and JSONException is declared for that
        // decoding.
        this(Timestamp.createFromNow(),
             jsonObject != null ? new ChargerSettings(JSON.decode(Encodable.JSON_OBJECT, jsonObject, RemoteBatteryChargeConstants.ENDPOINT_CHARGER, "settings")) : null,
             jsonObject != null ? new ChargerStatus(JSON.decode(Encodable.JSON_OBJECT, jsonObject, RemoteBatteryChargeConstants.ENDPOINT_CHARGER, "status")) : null,
             requestDate);
    }

    @Nullable
    static RemoteBatteryChargeReport deserialize(@Nullable final JSONObject serialized) {
        RemoteBatteryChargeReport deserialized = null;
        // Null input returns null without logging.
        if (serialized != null) {
            try {
                // The two dates are read with decode. Settings and status use decodeOptional, so a
                // missing key hands null to their deserialize methods.
                deserialized = new RemoteBatteryChargeReport(JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REFRESH_DATE),
                                                             ChargerSettings.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CHARGER_SETTINGS)),
                                                             ChargerStatus.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CHARGER_STATUS)),
                                                             JSON.decode(Encodable.TIMESTAMP, serialized, SERIALIZED_REQUEST_DATE));
            } catch (final JSONException e) {
                // A decode failure is logged as a warning and also yields null, so callers see the
                // same result for bad data and for no data.
                L.w(e, "deserialize(): Unable to deserialize battery charge report from %s.", serialized);
            }
        }
        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject serialized = JSON.encode(Encodable.TIMESTAMP, refreshDate, SERIALIZED_REFRESH_DATE);
        JSON.encode(Encodable.TIMESTAMP, serialized, requestDate, SERIALIZED_REQUEST_DATE);
        // encodeNonNull leaves out a null settings or status; decodeOptional accepts the missing
        // key on the way back.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, chargerSettings, SERIALIZED_CHARGER_SETTINGS);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, chargerStatus, SERIALIZED_CHARGER_STATUS);
        return serialized;
    }

    @NonNull
    public Timestamp getRefreshDate() {
        return refreshDate;
    }

    @NonNull
    public Timestamp getRequestDate() {
        return requestDate;
    }

    void setRequestDate(@NonNull final Timestamp requestDate) {
        this.requestDate = requestDate;
    }

    @Nullable
    public ChargerSettings getChargerSettings() {
        return chargerSettings;
    }

    @Nullable
    public ChargerStatus getChargerStatus() {
        return chargerStatus;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o != null && getClass() == o.getClass()) {
            RemoteBatteryChargeReport that = (RemoteBatteryChargeReport) o;
            // Both dates are annotated non-null and are compared directly; the two optional parts
            // are compared null-safely.
            equals = refreshDate.equals(that.refreshDate)
                    && (chargerSettings != null ? chargerSettings.equals(that.chargerSettings) : that.chargerSettings == null)
                    && (chargerStatus != null ? chargerStatus.equals(that.chargerStatus) : that.chargerStatus == null)
                    && requestDate.equals(that.requestDate);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int result = refreshDate.hashCode();
        result = 31 * result + (chargerSettings != null ? chargerSettings.hashCode() : 0);
        result = 31 * result + (chargerStatus != null ? chargerStatus.hashCode() : 0);
        result = 31 * result + requestDate.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RemoteBatteryChargeReport{" +
                "refreshDate=" + refreshDate +
                ", chargerSettings=" + chargerSettings +
                ", chargerStatus=" + chargerStatus +
                ", requestDate=" + requestDate +
                '}';
    }

    /**
     * Keys of the serialized form; renaming one stops reports stored under the old name from being
     * read back.
     */
    private static final String SERIALIZED_REFRESH_DATE = "refreshDate";
    private static final String SERIALIZED_CHARGER_STATUS = "chargerStatus";
    private static final String SERIALIZED_CHARGER_SETTINGS = "chargerSettings";
    private static final String SERIALIZED_REQUEST_DATE = "requestDate";

    private static final long serialVersionUID = 7148259672669911261L;
}
