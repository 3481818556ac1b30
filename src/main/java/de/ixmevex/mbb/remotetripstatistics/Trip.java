/*
 * Immutable record of one vehicle trip's statistics, read from two JSON shapes and written to one.
 * The JSONObject constructor reads the server's flat form, in which each measurement is a bare
 * integer and this class attaches the unit. deserialize reads the nested form that serialize
 * produces, in which each measurement is its own JSON object. Both decoding paths and serialize
 * share the key constants, and both decoding paths end in the field-by-field constructor. Only the
 * ID and type are required; any other value may be null, and equals, hashCode and toString cover
 * all fifteen fields.
 */
package de.ixmevex.mbb.remotetripstatistics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.EnergyConsumptionMeasurement;
import de.ixmevex.measurement.EnergyConsumptionUnit;
import de.ixmevex.measurement.FuelConsumptionMeasurement;
import de.ixmevex.measurement.FuelConsumptionUnit;
import de.ixmevex.measurement.SpeedMeasurement;
import de.ixmevex.measurement.SpeedUnit;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;
import static de.ixmevex.jsonutility.JSON.encode;
import static de.ixmevex.jsonutility.JSON.encodeNonNull;
import static de.ixmevex.logger.L.w;

public class Trip implements JSONSerializable {
    private static final long serialVersionUID = 5527738795450862259L;

    /**
     * Key names shared by the JSONObject constructor, deserialize and serialize. Renaming one
     * changes both the server key that is read and the stored key that is written, so data stored
     * before the rename no longer decodes that value.
     */
    private static final String SERIALIZED_TRIP_ID = "tripID";
    private static final String SERIALIZED_TRIP_TYPE = "tripType";
    private static final String SERIALIZED_AVERAGE_ELECTRIC_ENGINE_CONSUMPTION =
            "averageElectricEngineConsumption";
    private static final String SERIALIZED_AVERAGE_FUEL_CONSUMPTION = "averageFuelConsumption";
    private static final String SERIALIZED_AVERAGE_SPEED = "averageSpeed";
    private static final String SERIALIZED_MILEAGE = "mileage";
    private static final String SERIALIZED_START_MILEAGE = "startMileage";
    private static final String SERIALIZED_TRAVELTIME = "traveltime";
    private static final String SERIALIZED_TIMESTAMP = "timestamp";
    private static final String SERIALIZED_REPORT_REASON = "reportReason";
    private static final String SERIALIZED_OVERALL_MILEAGE = "overallMileage";
    private static final String SERIALIZED_AVERAGE_AUX_CONSUMER_CONSUMPTION =
            "averageAuxConsumerConsumption";
    private static final String SERIALIZED_AVERAGE_RECUPERATION = "averageRecuperation";
    private static final String SERIALIZED_RANGE_GAIN_DISTANCE = "rangeGainDistance";
    private static final String SERIALIZED_ZERO_EMISSION_DISTANCE = "zeroEmissionDistance";

    /**
     * tripID and tripType are the only values every Trip must carry. equals and hashCode
     * dereference them without a null check, so a null passed in here shows up later as a
     * NullPointerException there.
     */
    @NonNull
    private final String tripID;
    @TripType
    @NonNull
    private final String tripType;
    /**
     * Every field from here on is optional and stays null when its key is absent from the source
     * JSON.
     */
    @Nullable
    private final EnergyConsumptionMeasurement averageElectricEngineConsumption;
    @Nullable
    private final FuelConsumptionMeasurement averageFuelConsumption;
    @Nullable
    private final SpeedMeasurement averageSpeed;
    @Nullable
    private final DistanceMeasurement mileage;
    @Nullable
    private final DistanceMeasurement startMileage;
    @Nullable
    private final TimeMeasurement traveltime;
    @Nullable
    private final Timestamp timestamp;
    @Nullable
    private final String reportReason;
    @Nullable
    private final DistanceMeasurement overallMileage;
    @Nullable
    private final EnergyConsumptionMeasurement averageAuxConsumerConsumption;
    @Nullable
    private final EnergyConsumptionMeasurement averageRecuperation;
    @Nullable
    private final DistanceMeasurement rangeGainDistance;
    @Nullable
    private final DistanceMeasurement zeroEmissionDistance;

    /**
     * Parameters run in a different order from the field declarations. Five of them share
     * DistanceMeasurement and three share EnergyConsumptionMeasurement, so a swapped argument in
     * either decoding path compiles without complaint; keep both callers aligned with this list.
     */
    Trip(@NonNull String tripID,
         @TripType @NonNull String tripType,
         @Nullable DistanceMeasurement startMileage,
         @Nullable DistanceMeasurement overallMileage,
         @Nullable DistanceMeasurement mileage,
         @Nullable TimeMeasurement traveltime,
         @Nullable Timestamp timestamp,
         @Nullable String reportReason,
         @Nullable SpeedMeasurement averageSpeed,
         @Nullable EnergyConsumptionMeasurement averageElectricEngineConsumption,
         @Nullable FuelConsumptionMeasurement averageFuelConsumption,
         @Nullable EnergyConsumptionMeasurement averageAuxConsumerConsumption,
         @Nullable EnergyConsumptionMeasurement averageRecuperation,
         @Nullable DistanceMeasurement rangeGainDistance,
         @Nullable DistanceMeasurement zeroEmissionDistance) {
        this.tripID = tripID;
        this.tripType = tripType;
        this.startMileage = startMileage;
        this.overallMileage = overallMileage;
        this.mileage = mileage;
        this.traveltime = traveltime;
        this.timestamp = timestamp;
        this.reportReason = reportReason;
        this.averageSpeed = averageSpeed;
        this.averageElectricEngineConsumption = averageElectricEngineConsumption;
        this.averageFuelConsumption = averageFuelConsumption;
        this.averageAuxConsumerConsumption = averageAuxConsumerConsumption;
        this.averageRecuperation = averageRecuperation;
        this.rangeGainDistance = rangeGainDistance;
        this.zeroEmissionDistance = zeroEmissionDistance;
    }

    Trip(@NonNull JSONObject serialized) throws JSONException {
        // Server wire format: distances are integers taken as kilometers, travel time as minutes
        // and speed as km/h, while the three energy values and the fuel value get the raw unit
        // constant 0. The timestamp arrives as a UTC string parsed by
        // Timestamp.fromUtcStringOptional. Zero-emission distance has its own helper because it is
        // scaled before use. Unlike deserialize, any JSONException here propagates to the caller.
        this(JSON.decode(STRING, serialized, SERIALIZED_TRIP_ID),
                JSON.decode(STRING, serialized, SERIALIZED_TRIP_TYPE),
                getDistanceMeasurement(serialized, SERIALIZED_START_MILEAGE, DistanceUnit.KILOMETER),
                getDistanceMeasurement(serialized, SERIALIZED_OVERALL_MILEAGE, DistanceUnit.KILOMETER),
                getDistanceMeasurement(serialized, SERIALIZED_MILEAGE, DistanceUnit.KILOMETER),
                getTimeMeasurement(serialized, SERIALIZED_TRAVELTIME, TimeUnit.MINUTE),
                Timestamp.fromUtcStringOptional(
                        JSON.decodeOptional(STRING, serialized, SERIALIZED_TIMESTAMP)),
                JSON.decodeOptional(STRING, serialized, SERIALIZED_REPORT_REASON),
                getSpeedMeasurement(serialized, SERIALIZED_AVERAGE_SPEED, SpeedUnit.KM_PER_H),
                getEnergyConsumptionMeasurement(serialized,
                        SERIALIZED_AVERAGE_ELECTRIC_ENGINE_CONSUMPTION,
                        0),
                getFuelConsumption(serialized,
                        SERIALIZED_AVERAGE_FUEL_CONSUMPTION,
                        0),
                getEnergyConsumptionMeasurement(serialized,
                        SERIALIZED_AVERAGE_AUX_CONSUMER_CONSUMPTION,
                        0),
                getEnergyConsumptionMeasurement(serialized,
                        SERIALIZED_AVERAGE_RECUPERATION,
                        0),
                getDistanceMeasurement(serialized, SERIALIZED_RANGE_GAIN_DISTANCE, DistanceUnit.KILOMETER),
                getZeroEmissionDistance(serialized));
    }

    /**
     * Reads the nested format written by serialize: each measurement is a JSON object handed to
     * its own type's deserialize, and the timestamp uses the TIMESTAMP encoding. Values are taken
     * as stored, with none of the kilometer or minute defaults or the zero-emission scaling of the
     * wire constructor. A JSONException is logged as a warning and turned into a null return
     * instead of being thrown.
     */
    public static @Nullable Trip deserialize(@NonNull JSONObject serialized) {
        // Stays null when construction fails, so the caller gets null rather than a partly built
        // Trip.
        Trip result = null;
        try {
            result = new Trip(
                    JSON.decode(STRING, serialized, SERIALIZED_TRIP_ID),
                    JSON.decode(STRING, serialized, SERIALIZED_TRIP_TYPE),
                    DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                            SERIALIZED_START_MILEAGE)),
                    DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                            SERIALIZED_OVERALL_MILEAGE)),
                    DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                            SERIALIZED_MILEAGE)),
                    TimeMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                            SERIALIZED_TRAVELTIME)),
                    JSON.decodeOptional(TIMESTAMP, serialized, SERIALIZED_TIMESTAMP),
                    JSON.decodeOptional(STRING, serialized, SERIALIZED_REPORT_REASON),
                    SpeedMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                            SERIALIZED_AVERAGE_SPEED)),
                    EnergyConsumptionMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT,
                            serialized, SERIALIZED_AVERAGE_ELECTRIC_ENGINE_CONSUMPTION)),
                    FuelConsumptionMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT,
                            serialized, SERIALIZED_AVERAGE_FUEL_CONSUMPTION)),
                    EnergyConsumptionMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT,
                            serialized, SERIALIZED_AVERAGE_AUX_CONSUMER_CONSUMPTION)),
                    EnergyConsumptionMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT,
                            serialized, SERIALIZED_AVERAGE_RECUPERATION)),
                    DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                            SERIALIZED_RANGE_GAIN_DISTANCE)),
                    DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized,
                            SERIALIZED_ZERO_EMISSION_DISTANCE))
            );
        } catch (JSONException e) {
            // The serialized input is included in the warning so the JSON that failed can be seen
            // in the log.
            w(e, "deserialize(): Unable to deserialize trip from %s.", serialized);
        }
        return result;
    }

    /**
     * Used for start, overall, trip and range-gain mileage. A missing key gives null; otherwise
     * the integer is wrapped unscaled with the given unit, so 350 with KILOMETER becomes a
     * 350-kilometer measurement.
     */
    private static @Nullable DistanceMeasurement getDistanceMeasurement(@Nullable JSONObject
                                                                               serialized,
                                                                       @NonNull String key,
                                                                       @DistanceUnit int unit)
            throws JSONException {
        Integer value = JSON.decodeOptional(INTEGER, serialized, key);

        DistanceMeasurement result = null;
        if (value != null) {
            result = new DistanceMeasurement(value, unit);
        }

        return result;
    }

    /**
     * Unlike getDistanceMeasurement, divides the raw integer by ten before wrapping it as
     * kilometers. Integer division truncates, so 127 becomes 12 kilometers and any value from -9
     * to 9 becomes 0.
     */
    private static @Nullable DistanceMeasurement getZeroEmissionDistance(@Nullable JSONObject
                                                                                serialized)
            throws JSONException {
        Integer value = JSON.decodeOptional(INTEGER, serialized, SERIALIZED_ZERO_EMISSION_DISTANCE);

        DistanceMeasurement result = null;
        if (value != null) {
            result = new DistanceMeasurement(value / 10, DistanceUnit.KILOMETER);
        }

        return result;
    }

    /**
     * Same pattern as getDistanceMeasurement, used for the three energy values. An absent key
     * gives null, and a present integer is kept unscaled with the caller's unit.
     */
    private static @Nullable EnergyConsumptionMeasurement getEnergyConsumptionMeasurement(
            @Nullable JSONObject serialized, @NonNull String key,
            @EnergyConsumptionUnit int unit)
            throws JSONException {
        Integer value = JSON.decodeOptional(INTEGER, serialized, key);

        EnergyConsumptionMeasurement result = null;
        if (value != null) {
            result = new EnergyConsumptionMeasurement(value, unit);
        }

        return result;
    }

    /**
     * Checks has() itself before calling the strict JSON.decode, so a null object or a missing key
     * gives null instead of reaching the decode. A present key still goes through that decode,
     * whose JSONException is passed on.
     */
    private static @Nullable TimeMeasurement getTimeMeasurement(@Nullable JSONObject serialized,
                                                                @NonNull String key,
                                                                @TimeUnit int unit)
            throws JSONException {
        TimeMeasurement result = null;
        if (serialized != null && serialized.has(key)) {
            result = new TimeMeasurement(JSON.decode(INTEGER, serialized, key), unit);
        }
        return result;
    }

    /**
     * Same has()-guarded pattern as getTimeMeasurement, used for average speed with the caller's
     * unit.
     */
    private static @Nullable SpeedMeasurement getSpeedMeasurement(@Nullable JSONObject
                                                                         serialized,
                                                                 @NonNull String key,
                                                                 @SpeedUnit int unit)
            throws JSONException {
        SpeedMeasurement result = null;

        if (serialized != null && serialized.has(key)) {
            result = new SpeedMeasurement(JSON.decode(INTEGER, serialized, key), unit);
        }
        return result;
    }

    /**
     * Same has()-guarded pattern as getTimeMeasurement, used for average fuel consumption with the
     * caller's unit.
     */
    private static @Nullable FuelConsumptionMeasurement getFuelConsumption(
            @Nullable JSONObject serialized,
            @NonNull String key,
            @FuelConsumptionUnit int unit)
            throws JSONException {
        FuelConsumptionMeasurement result = null;

        if (serialized != null && serialized.has(key)) {
            result = new FuelConsumptionMeasurement(JSON.decode(INTEGER, serialized, key), unit);
        }
        return result;
    }

    /**
     * Builds the nested format that deserialize reads. ID and type are always written, each
     * measurement is written as its own serialized object, and the timestamp uses the TIMESTAMP
     * encoding. The output does not suit the JSONObject constructor, which expects bare integers.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        // Creates the result object holding the ID; each later call adds its key to this same
        // object.
        JSONObject result = JSON.encode(STRING, tripID, SERIALIZED_TRIP_ID);
        encode(STRING, result, tripType, SERIALIZED_TRIP_TYPE);
        encodeNonNull(JSON_SERIALIZABLE, result, averageElectricEngineConsumption,
                SERIALIZED_AVERAGE_ELECTRIC_ENGINE_CONSUMPTION);
        encodeNonNull(JSON_SERIALIZABLE, result, averageFuelConsumption,
                SERIALIZED_AVERAGE_FUEL_CONSUMPTION);
        encodeNonNull(JSON_SERIALIZABLE, result, averageSpeed, SERIALIZED_AVERAGE_SPEED);
        encodeNonNull(JSON_SERIALIZABLE, result, mileage, SERIALIZED_MILEAGE);
        encodeNonNull(JSON_SERIALIZABLE, result, startMileage, SERIALIZED_START_MILEAGE);
        encodeNonNull(JSON_SERIALIZABLE, result, traveltime, SERIALIZED_TRAVELTIME);
        encodeNonNull(JSON_SERIALIZABLE, result, overallMileage, SERIALIZED_OVERALL_MILEAGE);
        encodeNonNull(JSON_SERIALIZABLE, result, averageAuxConsumerConsumption,
                SERIALIZED_AVERAGE_AUX_CONSUMER_CONSUMPTION);
        encodeNonNull(JSON_SERIALIZABLE, result, averageRecuperation, SERIALIZED_AVERAGE_RECUPERATION);
        encodeNonNull(JSON_SERIALIZABLE, result, rangeGainDistance, SERIALIZED_RANGE_GAIN_DISTANCE);
        encodeNonNull(JSON_SERIALIZABLE, result, zeroEmissionDistance,
                SERIALIZED_ZERO_EMISSION_DISTANCE);
        encodeNonNull(TIMESTAMP, result, timestamp, SERIALIZED_TIMESTAMP);
        encodeNonNull(STRING, result, reportReason, SERIALIZED_REPORT_REASON);
        return result;
    }

    public @NonNull String getTripID() {
        return tripID;
    }

    public @TripType @NonNull String getTripType() {
        return tripType;
    }

    /**
     * The nullable getters return null whenever the source JSON lacked the matching key.
     */
    public @Nullable EnergyConsumptionMeasurement getAverageElectricEngineConsumption() {
        return averageElectricEngineConsumption;
    }

    public @Nullable FuelConsumptionMeasurement getAverageFuelConsumption() {
        return averageFuelConsumption;
    }

    public @Nullable SpeedMeasurement getAverageSpeed() {
        return averageSpeed;
    }

    public @Nullable DistanceMeasurement getMileage() {
        return mileage;
    }

    public @Nullable DistanceMeasurement getStartMileage() {
        return startMileage;
    }

    public @Nullable TimeMeasurement getTraveltime() {
        return traveltime;
    }

    public @Nullable Timestamp getTimestamp() {
        return timestamp;
    }

    public @Nullable String getReportReason() {
        return reportReason;
    }

    public @Nullable DistanceMeasurement getOverallMileage() {
        return overallMileage;
    }

    public @Nullable EnergyConsumptionMeasurement getAverageAuxConsumerConsumption() {
        return averageAuxConsumerConsumption;
    }

    public @Nullable EnergyConsumptionMeasurement getAverageRecuperation() {
        return averageRecuperation;
    }

    public @Nullable DistanceMeasurement getRangeGainDistance() {
        return rangeGainDistance;
    }

    public @Nullable DistanceMeasurement getZeroEmissionDistance() {
        return zeroEmissionDistance;
    }

    /**
     * Compares all fifteen fields with null-aware equality. The getClass check means a Trip never
     * equals an instance of a subclass. A field added to Trip must be added here and in hashCode
     * to keep the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Trip trip = (Trip) o;

        if (!tripID.equals(trip.tripID)) return false;
        if (!tripType.equals(trip.tripType)) return false;
        if (averageElectricEngineConsumption != null ? !averageElectricEngineConsumption.equals(
                trip.averageElectricEngineConsumption) : trip.averageElectricEngineConsumption
                != null)
            return false;
        if (averageFuelConsumption != null ? !averageFuelConsumption.equals(trip
                .averageFuelConsumption) : trip.averageFuelConsumption != null)
            return false;
        if (averageSpeed != null ? !averageSpeed.equals(trip.averageSpeed) : trip.averageSpeed !=
                null)
            return false;
        if (mileage != null ? !mileage.equals(trip.mileage) : trip.mileage != null) return false;
        if (startMileage != null ? !startMileage.equals(trip.startMileage) : trip
                .startMileage != null)
            return false;
        if (traveltime != null ? !traveltime.equals(trip.traveltime) : trip.traveltime != null)
            return false;
        if (timestamp != null ? !timestamp.equals(trip.timestamp) : trip.timestamp != null)
            return false;
        if (reportReason != null ? !reportReason.equals(trip.reportReason) : trip.reportReason !=
                null)
            return false;
        if (overallMileage != null ? !overallMileage.equals(trip.overallMileage) : trip
                .overallMileage != null)
            return false;
        if (averageAuxConsumerConsumption != null ? !averageAuxConsumerConsumption.equals(
                trip.averageAuxConsumerConsumption) : trip.averageAuxConsumerConsumption != null)
            return false;
        if (averageRecuperation != null ? !averageRecuperation.equals(trip.averageRecuperation) :
                trip.averageRecuperation != null)
            return false;
        if (rangeGainDistance != null ? !rangeGainDistance.equals(trip.rangeGainDistance) : trip
                .rangeGainDistance != null)
            return false;
        return zeroEmissionDistance != null ? zeroEmissionDistance.equals
                (trip.zeroEmissionDistance) : trip.zeroEmissionDistance == null;

    }

    /**
     * Folds the same fields as equals, in the same order, using the usual multiply-by-31 step. A
     * null field contributes 0, so equal Trips always hash alike.
     */
    @Override
    public int hashCode() {
        int result = tripID.hashCode();
        result = 31 * result + tripType.hashCode();
        result = 31 * result + (averageElectricEngineConsumption != null ?
                averageElectricEngineConsumption.hashCode() : 0);
        result = 31 * result + (averageFuelConsumption != null ? averageFuelConsumption.hashCode()
                : 0);
        result = 31 * result + (averageSpeed != null ? averageSpeed.hashCode() : 0);
        result = 31 * result + (mileage != null ? mileage.hashCode() : 0);
        result = 31 * result + (startMileage != null ? startMileage.hashCode() : 0);
        result = 31 * result + (traveltime != null ? traveltime.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (reportReason != null ? reportReason.hashCode() : 0);
        result = 31 * result + (overallMileage != null ? overallMileage.hashCode() : 0);
        result = 31 * result + (averageAuxConsumerConsumption != null ?
                averageAuxConsumerConsumption.hashCode() : 0);
        result = 31 * result + (averageRecuperation != null ? averageRecuperation.hashCode() : 0);
        result = 31 * result + (rangeGainDistance != null ? rangeGainDistance.hashCode() : 0);
        result = 31 * result + (zeroEmissionDistance != null ? zeroEmissionDistance.hashCode() : 0);
        return result;
    }

    /**
     * Lists every field for logging. String fields are wrapped in quotes, so a null reportReason
     * prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "Trip{" +
                "tripID='" + tripID + '\'' +
                ", tripType='" + tripType + '\'' +
                ", startMileage=" + startMileage +
                ", overallMileage=" + overallMileage +
                ", mileage=" + mileage +
                ", traveltime=" + traveltime +
                ", timestamp=" + timestamp +
                ", reportReason='" + reportReason + '\'' +
                ", averageSpeed=" + averageSpeed +
                ", averageElectricEngineConsumption=" + averageElectricEngineConsumption +
                ", averageFuelConsumption=" + averageFuelConsumption +
                ", averageAuxConsumerConsumption=" + averageAuxConsumerConsumption +
                ", averageRecuperation=" + averageRecuperation +
                ", rangeGainDistance=" + rangeGainDistance +
                ", zeroEmissionDistance=" + zeroEmissionDistance +
                '}';
    }

}
