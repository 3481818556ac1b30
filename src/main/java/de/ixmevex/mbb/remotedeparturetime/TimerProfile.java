/*
 * Immutable model of one timer profile: two required operation flags plus an optional name, target
 * charge level, night rate flag and window, maximum charge current and heater source. It speaks
 * two JSON dialects. The package-private JSONObject constructor reads, and toJsonBody writes, the
 * keys profileName, nightRateTimeStart, nightRateTimeEnd and chargeMaxCurrent, with night rate
 * times as hour-minute UTC strings. serialize and deserialize instead use the SERIALIZED_* keys
 * and encode the times as TIMESTAMP values. equals, hashCode and toString each cover all nine
 * fields.
 */
package de.ixmevex.mbb.remotedeparturetime;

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
 * Model for a timer profile.
 */
public class TimerProfile implements JSONSerializable {
    /**
     * Keys of the serialize/deserialize format only. deserialize spells the same names as string
     * literals, so renaming a constant here means changing that literal too, or stored profiles
     * stop reading back.
     */
    private static final String SERIALIZED_NAME = "name";
    private static final String SERIALIZED_OPERATION_CHARGING = "operationCharging";
    private static final String SERIALIZED_OPERATION_CLIMATISATION = "operationClimatisation";
    private static final String SERIALIZED_TARGET_CHARGE_LEVEL = "targetChargeLevel";
    private static final String SERIALIZED_NIGHT_RATE_ACTIVE = "nightRateActive";
    private static final String SERIALIZED_NIGHT_RATE_START = "nightRateStart";
    private static final String SERIALIZED_NIGHT_RATE_END = "nightRateEnd";
    private static final String SERIALIZED_MAXIMUM_CHARGE_CURRENT = "maximumChargeCurrent";
    private static final String SERIALIZED_HEATER_SOURCE = "heaterSource";
    private static final long serialVersionUID = -4959375766493937698L;

    /**
     * The name of the timer profile.
     */
    @Nullable
    private final String name;

    /**
     * Whether the operation charging shall be performed.
     */
    private final boolean operationCharging;

    /**
     * Whether the operation climatisation shall be performed.
     */
    private final boolean operationClimatisation;

    /**
     * Whether night rate shall be activated.
     */
    @Nullable
    private final Boolean nightRateActive;

    /**
     * The target charge level.
     */
    @Nullable
    private final Integer targetChargeLevel;

    /**
     * The start time of the night rate in UTC time zone.
     */
    @Nullable
    private final Timestamp nightRateStart;

    /**
     * The end time of the night rate in UTC time zone.
     */
    @Nullable
    private final Timestamp nightRateEnd;

    /**
     * The maximum charge current.
     */
    @Nullable
    private final Integer maximumChargeCurrent;

    /**
     * The heater source.
     */
    @HeaterSource
    @Nullable
    private final String heaterSource;

    /**
     * @exclude
     */
    TimerProfile(@NonNull JSONObject serialized) throws JSONException {
        // Reads the dialect that toJsonBody writes. Only operationCharging and
        // operationClimatisation use decode rather than decodeOptional; every other key may be
        // absent and then leaves its field null.
        name = JSON.decodeOptional(Encodable.STRING, serialized, "profileName");
        operationCharging = JSON.decode(Encodable.BOOLEAN, serialized, "operationCharging");
        operationClimatisation = JSON.decode(Encodable.BOOLEAN, serialized, "operationClimatisation");
        targetChargeLevel = JSON.decodeOptional(Encodable.INTEGER, serialized, "targetChargeLevel");
        nightRateActive = JSON.decodeOptional(Encodable.BOOLEAN, serialized, "nightRateActive");
        // The decodeOptional result goes straight into fromHourMinuteUtcStringOptional, which
        // turns the hour-minute UTC string into a Timestamp. getShortTimeUtc in toJsonBody turns
        // it back into a string.
        nightRateStart = Timestamp.fromHourMinuteUtcStringOptional(JSON.decodeOptional(Encodable.STRING, serialized, "nightRateTimeStart"));
        nightRateEnd = Timestamp.fromHourMinuteUtcStringOptional(JSON.decodeOptional(Encodable.STRING, serialized, "nightRateTimeEnd"));
        maximumChargeCurrent = JSON.decodeOptional(Encodable.INTEGER, serialized, "chargeMaxCurrent");
        heaterSource = JSON.decodeOptional(Encodable.STRING, serialized, "heaterSource");
    }

    /**
     * Stores each argument as given, with no range or consistency checks. This constructor serves
     * code-built profiles and deserialize; data in the profileName dialect goes through the
     * JSONObject constructor.
     */
    public TimerProfile(@Nullable String name,
                        boolean operationCharging,
                        boolean operationClimatisation,
                        @Nullable Integer targetChargeLevel,
                        @Nullable Boolean nightRateActive,
                        @Nullable Timestamp nightRateStart,
                        @Nullable Timestamp nightRateEnd,
                        @Nullable Integer maximumChargeCurrent,
                        @Nullable @HeaterSource String heaterSource) {
        this.name = name;
        this.operationCharging = operationCharging;
        this.operationClimatisation = operationClimatisation;
        this.targetChargeLevel = targetChargeLevel;
        this.nightRateActive = nightRateActive;
        this.nightRateStart = nightRateStart;
        this.nightRateEnd = nightRateEnd;
        this.maximumChargeCurrent = maximumChargeCurrent;
        this.heaterSource = heaterSource;
    }

    /**
     * @exclude
     */
    @Nullable
    static TimerProfile deserialize(@NonNull JSONObject serialized) {
        // Starts as null, so any JSONException from a decode call or the constructor is logged and
        // null is returned. Callers must handle a null result rather than an exception.
        TimerProfile deserialized = null;
        try {
            // Arguments must stay in the constructor's parameter order (targetChargeLevel before
            // nightRateActive, heaterSource last), which differs from the key order serialize
            // writes in. The literal keys must match the SERIALIZED_* constants.
            deserialized = new TimerProfile(
                    JSON.decodeOptional(Encodable.STRING, serialized, "name"),
                    JSON.decode(Encodable.BOOLEAN, serialized, "operationCharging"),
                    JSON.decode(Encodable.BOOLEAN, serialized, "operationClimatisation"),
                    JSON.decodeOptional(Encodable.INTEGER, serialized, "targetChargeLevel"),
                    JSON.decodeOptional(Encodable.BOOLEAN, serialized, "nightRateActive"),
                    JSON.decodeOptional(Encodable.TIMESTAMP, serialized, "nightRateStart"),
                    JSON.decodeOptional(Encodable.TIMESTAMP, serialized, "nightRateEnd"),
                    JSON.decodeOptional(Encodable.INTEGER, serialized, "maximumChargeCurrent"),
                    JSON.decodeOptional(Encodable.STRING, serialized, "heaterSource")
            );
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize timer profile from %s.", serialized);
        }
        return deserialized;
    }

    /**
     * @exclude
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        // Nullable fields go through encodeNonNull and the two primitive flags through encode.
        // This mirrors decodeOptional and decode in deserialize, where only the two flags are read
        // with decode.
        JSONObject json = new JSONObject();
        JSON.encodeNonNull(Encodable.STRING, json, name, SERIALIZED_NAME);
        JSON.encode(Encodable.BOOLEAN, json, operationCharging, SERIALIZED_OPERATION_CHARGING);
        JSON.encode(Encodable.BOOLEAN, json, operationClimatisation, SERIALIZED_OPERATION_CLIMATISATION);
        JSON.encodeNonNull(Encodable.STRING, json, heaterSource, SERIALIZED_HEATER_SOURCE);
        JSON.encodeNonNull(Encodable.INTEGER, json, targetChargeLevel, SERIALIZED_TARGET_CHARGE_LEVEL);
        JSON.encodeNonNull(Encodable.BOOLEAN, json, nightRateActive, SERIALIZED_NIGHT_RATE_ACTIVE);
        JSON.encodeNonNull(Encodable.TIMESTAMP, json, nightRateStart, SERIALIZED_NIGHT_RATE_START);
        JSON.encodeNonNull(Encodable.TIMESTAMP, json, nightRateEnd, SERIALIZED_NIGHT_RATE_END);
        JSON.encodeNonNull(Encodable.INTEGER, json, maximumChargeCurrent, SERIALIZED_MAXIMUM_CHARGE_CURRENT);
        return json;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public boolean isOperationCharging() {
        return operationCharging;
    }

    public boolean isOperationClimatisation() {
        return operationClimatisation;
    }

    @Nullable
    public Integer getTargetChargeLevel() {
        return targetChargeLevel;
    }

    @Nullable
    public Boolean getNightRateActive() {
        return nightRateActive;
    }

    @Nullable
    public Timestamp getNightRateStart() {
        return nightRateStart;
    }

    @Nullable
    public Timestamp getNightRateEnd() {
        return nightRateEnd;
    }

    @Nullable
    public Integer getMaximumChargeCurrent() {
        return maximumChargeCurrent;
    }

    @Nullable
    @HeaterSource
    public String getHeaterSource() {
        return heaterSource;
    }

    /**
     * Compares all nine fields, null-aware for the boxed and reference ones; the Timestamp fields
     * rely on Timestamp.equals. A field added to the class must also be added here, in hashCode
     * and in both JSON dialects.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimerProfile that = (TimerProfile) o;

        if (operationCharging != that.operationCharging) return false;
        if (operationClimatisation != that.operationClimatisation) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (heaterSource != null ? !heaterSource.equals(that.heaterSource) : that.heaterSource != null)
            return false;
        if (targetChargeLevel != null ? !targetChargeLevel.equals(that.targetChargeLevel) : that.targetChargeLevel != null)
            return false;
        if (nightRateActive != null ? !nightRateActive.equals(that.nightRateActive) : that.nightRateActive != null)
            return false;
        if (nightRateStart != null ? !nightRateStart.equals(that.nightRateStart) : that.nightRateStart != null)
            return false;
        if (nightRateEnd != null ? !nightRateEnd.equals(that.nightRateEnd) : that.nightRateEnd != null)
            return false;
        return maximumChargeCurrent != null ? maximumChargeCurrent.equals(that.maximumChargeCurrent) : that.maximumChargeCurrent == null;

    }

    @Override
    public int hashCode() {
        // Folds the same nine fields that equals uses with the usual 31 multiplier, counting null
        // as 0 and booleans as 1 or 0. Example: with every nullable field null and both flags
        // true, the result is 32 after the flags and 32 × 31^5 = 916132832 after the five
        // remaining null fields.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (heaterSource != null ? heaterSource.hashCode() : 0);
        result = 31 * result + (operationCharging ? 1 : 0);
        result = 31 * result + (operationClimatisation ? 1 : 0);
        result = 31 * result + (targetChargeLevel != null ? targetChargeLevel.hashCode() : 0);
        result = 31 * result + (nightRateActive != null ? nightRateActive.hashCode() : 0);
        result = 31 * result + (nightRateStart != null ? nightRateStart.hashCode() : 0);
        result = 31 * result + (nightRateEnd != null ? nightRateEnd.hashCode() : 0);
        result = 31 * result + (maximumChargeCurrent != null ? maximumChargeCurrent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimerProfile{" +
                "name='" + name + '\'' +
                ", operationCharging=" + operationCharging +
                ", operationClimatisation=" + operationClimatisation +
                ", targetChargeLevel=" + targetChargeLevel +
                ", nightRateActive=" + nightRateActive +
                ", nightRateStart=" + nightRateStart +
                ", nightRateEnd=" + nightRateEnd +
                ", maximumChargeCurrent=" + maximumChargeCurrent +
                ", heaterSource='" + heaterSource + '\'' +
                '}';
    }

    /**
     * @exclude
     */
    @NonNull
    JSONObject toJsonBody() {
        // Builds an object in the dialect the JSONObject constructor reads, using its key names
        // rather than the SERIALIZED_* constants. Night rate times are written as short UTC time
        // strings.
        JSONObject body = new JSONObject();
        JSON.encodeNonNull(Encodable.STRING, body, name, "profileName");
        JSON.encode(Encodable.BOOLEAN, body, operationCharging, "operationCharging");
        JSON.encode(Encodable.BOOLEAN, body, operationClimatisation, "operationClimatisation");
        JSON.encodeNonNull(Encodable.STRING, body, heaterSource, "heaterSource");
        JSON.encodeNonNull(Encodable.INTEGER, body, targetChargeLevel, "targetChargeLevel");
        JSON.encodeNonNull(Encodable.BOOLEAN, body, nightRateActive, "nightRateActive");
        // An explicit null check is needed because getShortTimeUtc must be called on an instance;
        // a null start or end time is simply left out of the body.
        if (nightRateStart != null) {
            JSON.encode(Encodable.STRING, body, nightRateStart.getShortTimeUtc(), "nightRateTimeStart");
        }
        if (nightRateEnd != null) {
            JSON.encode(Encodable.STRING, body, nightRateEnd.getShortTimeUtc(), "nightRateTimeEnd");
        }
        JSON.encodeNonNull(Encodable.INTEGER, body, maximumChargeCurrent, "chargeMaxCurrent");
        return body;
    }

}
