/*
 * Snapshot of the vehicle's parking heating state: an optional departure timers report, an
 * optional climatisation state report, two optional clock readings, and the local moment the
 * snapshot was made. The package-private constructor parses a server status response and stamps
 * refreshTime with the current time. deserialize instead rebuilds a report from the flat form
 * written by serialize and keeps the stored refreshTime. Both forms use the same keys, but in the
 * server form the clocks are strings parsed by two different Timestamp parsers and there is no
 * refreshTime. A null server object still yields a report, holding only refreshTime.
 */
package de.ixmevex.mbb.remoteheating;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a report containing the vehicle's parking heating characteristics.
 */
public class HeatingReport implements JSONSerializable {

    private static final long serialVersionUID = -2452446225840770718L;

    private static final String SERIALIZED_REFRESH_TIME = "refreshTime";
    private static final String SERIALIZED_DEPARTURE_TIMERS_REPORT = "departureTimersReport";
    private static final String SERIALIZED_CLIMATISATION_STATE_REPORT = "climatisationStateReport";
    private static final String SERIALIZED_INSTRUMENT_CLUSTER_TIME = "instrumentClusterTime";
    private static final String SERIALIZED_VEHICLE_PARKING_CLOCK = "vehicleParkingClock";

    /**
     * Taken from the device clock at construction, not from the server, so it records when the
     * data was fetched; deserialize restores the stored value instead.
     */
    @NonNull
    private final Timestamp refreshTime;
    @Nullable
    private final DepartureTimersReport departureTimersReport;
    @Nullable
    private final ClimatisationStateReport climatisationStateReport;
    @Nullable
    private final Timestamp instrumentClusterTime;
    @Nullable
    private final Timestamp vehicleParkingClock;

    /**
     * Accepts null, which HeatingReportRequest passes for a response without content. Each nested
     * report is built only when its key exists, because a missing key would otherwise fail the
     * required decode. A JSONException from decoding a present entry propagates to the caller.
     */
    HeatingReport(@Nullable JSONObject jsonObject) throws JSONException {
        refreshTime = Timestamp.createFromNow();

        if (jsonObject != null && jsonObject.has(SERIALIZED_DEPARTURE_TIMERS_REPORT)) {
            departureTimersReport = new DepartureTimersReport(JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_DEPARTURE_TIMERS_REPORT));
        } else {
            departureTimersReport = null;
        }

        if (jsonObject != null && jsonObject.has(SERIALIZED_CLIMATISATION_STATE_REPORT)) {
            climatisationStateReport = new ClimatisationStateReport(JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_CLIMATISATION_STATE_REPORT));
        } else {
            climatisationStateReport = null;
        }

        // Both clocks are read as optional strings but parsed differently: instrumentClusterTime
        // as a date-time string, vehicleParkingClock as a UTC string. The optional variants let a
        // missing key leave the field null.
        instrumentClusterTime = Timestamp.fromDateTimeStringOptional(
                JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_INSTRUMENT_CLUSTER_TIME));
        vehicleParkingClock = Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_VEHICLE_PARKING_CLOCK));
    }

    /**
     * Used by deserialize, which supplies every field directly, including the previously stored
     * refreshTime.
     */
    private HeatingReport(
            @NonNull Timestamp refreshTime,
            @Nullable DepartureTimersReport departureTimersReport,
            @Nullable ClimatisationStateReport climatisationStateReport,
            @Nullable Timestamp instrumentClusterTime,
            @Nullable Timestamp vehicleParkingClock
    ) {
        this.refreshTime = refreshTime;
        this.departureTimersReport = departureTimersReport;
        this.climatisationStateReport = climatisationStateReport;
        this.instrumentClusterTime = instrumentClusterTime;
        this.vehicleParkingClock = vehicleParkingClock;
    }

    @Nullable
    static HeatingReport deserialize(@Nullable JSONObject jsonObject) {
        HeatingReport heatingReport = null;

        if (jsonObject != null) {
            try {
                heatingReport = new HeatingReport(
                        JSON.decode(Encodable.TIMESTAMP, jsonObject, SERIALIZED_REFRESH_TIME),
                        DepartureTimersReport.deserialize(
                                JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_DEPARTURE_TIMERS_REPORT)),
                        ClimatisationStateReport.deserialize(
                                JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_CLIMATISATION_STATE_REPORT)),
                        JSON.decodeOptional(Encodable.TIMESTAMP, jsonObject, SERIALIZED_INSTRUMENT_CLUSTER_TIME),
                        JSON.decodeOptional(Encodable.TIMESTAMP, jsonObject, SERIALIZED_VEHICLE_PARKING_CLOCK));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize heating report from %s.", jsonObject);
            }
        }

        return heatingReport;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // refreshTime is always written. The four optional parts are added only when non-null, so
        // deserialize's optional reads find their keys absent.
        JSONObject jsonObject = JSON.encode(Encodable.TIMESTAMP, refreshTime, SERIALIZED_REFRESH_TIME);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, departureTimersReport, SERIALIZED_DEPARTURE_TIMERS_REPORT);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, climatisationStateReport, SERIALIZED_CLIMATISATION_STATE_REPORT);
        JSON.encodeNonNull(Encodable.TIMESTAMP, jsonObject, instrumentClusterTime, SERIALIZED_INSTRUMENT_CLUSTER_TIME);
        JSON.encodeNonNull(Encodable.TIMESTAMP, jsonObject, vehicleParkingClock, SERIALIZED_VEHICLE_PARKING_CLOCK);
        return jsonObject;
    }

    @NonNull
    public Timestamp getRefreshTime() {
        return refreshTime;
    }

    @Nullable
    public DepartureTimersReport getDepartureTimersReport() {
        return departureTimersReport;
    }

    @Nullable
    public ClimatisationStateReport getClimatisationStateReport() {
        return climatisationStateReport;
    }

    @Nullable
    public Timestamp getInstrumentClusterTime() {
        return instrumentClusterTime;
    }

    @Nullable
    public Timestamp getVehicleParkingClock() {
        return vehicleParkingClock;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean result = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                HeatingReport that = (HeatingReport) o;
                // refreshTime takes part in equality, so two reports with identical vehicle data
                // fetched at different moments are not equal.
                if (!refreshTime.equals(that.refreshTime)) {
                    result = false;
                } else if (departureTimersReport != null
                        ? !departureTimersReport.equals(that.departureTimersReport)
                        : that.departureTimersReport != null) {
                    result = false;
                } else if (climatisationStateReport != null
                        ? !climatisationStateReport.equals(that.climatisationStateReport)
                        : that.climatisationStateReport != null) {
                    result = false;
                } else if (instrumentClusterTime != null
                        ? !instrumentClusterTime.equals(that.instrumentClusterTime)
                        : that.instrumentClusterTime != null) {
                    result = false;
                } else if (vehicleParkingClock != null
                        ? !vehicleParkingClock.equals(that.vehicleParkingClock)
                        : that.vehicleParkingClock != null) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Fields are combined with the usual 31 multiplier in the same order equals checks them,
        // and each null field contributes 0.
        int result = refreshTime.hashCode();
        result = 31 * result + (departureTimersReport != null ? departureTimersReport.hashCode() : 0);
        result = 31 * result + (climatisationStateReport != null ? climatisationStateReport.hashCode() : 0);
        result = 31 * result + (instrumentClusterTime != null ? instrumentClusterTime.hashCode() : 0);
        result = 31 * result + (vehicleParkingClock != null ? vehicleParkingClock.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HeatingReport{" +
                "refreshTime=" + refreshTime +
                ", departureTimersReport=" + departureTimersReport +
                ", climatisationStateReport=" + climatisationStateReport +
                ", instrumentClusterTime=" + instrumentClusterTime +
                ", vehicleParkingClock=" + vehicleParkingClock +
                '}';
    }
}
