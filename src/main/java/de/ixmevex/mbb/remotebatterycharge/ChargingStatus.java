package de.ixmevex.mbb.remotebatterycharge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@code ChargingStatus} class represents the current state of the charging process.
 *
 * @see ChargerStatus
 */
public class ChargingStatus implements JSONSerializable {
    /**
     * The key for the serialized value of {@link #chargingState}.
     */
    private static final String SERIALIZED_CHARGING_STATE = "chargingState";

    /**
     * The key for the serialized value of {@link #errorCode}.
     */
    private static final String SERIALIZED_ERROR_CODE = "errorCode";

    /**
     * The key for the serialized value of {@link #externalPowerSupplyState}.
     */
    private static final String SERIALIZED_EXTERNAL_POWER_SUPPLY_STATE = "externalPowerSupplyState";

    /**
     * The key for the serialized value of {@link #chargingMode}.
     */
    private static final String SERIALIZED_CHARGING_MODE = "chargingMode";

    /**
     * The key for the serialized value of {@link #chargingReason}.
     */
    private static final String SERIALIZED_CHARGING_REASON = "chargingReason";

    /**
     * The key for the serialized value of {@link #energyFlow}.
     */
    private static final String SERIALIZED_ENERGY_FLOW = "energyFlow";

    private static final long serialVersionUID = 4719677356570839865L;

    /**
     * The detailed charge state currently used.
     */
    private final @ChargingState @NonNull String chargingState;

    /**
     * An error code indicating a fail within the charging process.
     */
    private final @ChargeErrorCode int errorCode;

    /**
     * The external power supply state
     */
    private final @ExternalPowerSupplyState @NonNull String externalPowerSupplyState;

    /**
     * The charging mode currently used or previously
     * in case an error occured or a charging process was already finished.
     */
    private final @ChargingMode @NonNull String chargingMode;

    /**
     * The charging reason currently used or previously
     * in case an error occured or a charging process was already finished.
     */
    private final @ChargingReason @NonNull String chargingReason;

    /**
     * The energy flow direction.
     */
    private final @EnergyFlow @NonNull String energyFlow;

    /**
     * Creates and initializes a new {@code ChargingStatus} instance.
     *
     * @param chargingState           the detailed charge state currently used
     * @param errorCode               an error code indicating a fail within the charging process
     * @param externalPowerSupplyState the external power supply state
     * @param chargingMode            the charging mode currently used
     * @param chargingReason          the charging reason currently used
     * @param energyFlow              the energy flow direction
     */
    ChargingStatus(
            @ChargingState @NonNull String chargingState,
            @ChargeErrorCode int errorCode,
            @ExternalPowerSupplyState @NonNull String externalPowerSupplyState,
            @ChargingMode @NonNull String chargingMode,
            @ChargingReason @NonNull String chargingReason,
            @EnergyFlow @NonNull String energyFlow) {
        super();

        this.chargingState = chargingState;
        this.errorCode = errorCode;
        this.externalPowerSupplyState = externalPowerSupplyState;
        this.chargingMode = chargingMode;
        this.chargingReason = chargingReason;
        this.energyFlow = energyFlow;
    }

    /**
     * Creates and initializes a new {@code ChargingStatus} instance with values parsed from the specified JSON object.
     *
     * @param jsonObject a {@code JSONObject} providing the values to be used for creating a new {@code ChargingStatus}
     *
     * @throws JSONException if accessing the JSON object fails
     *                       <p>
     *                       <b>Note:</b> The specified JSON object must be a valid charging status object.
     */
    ChargingStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this(
                JSON.decode(Encodable.STRING, jsonObject, "chargingState", "content"),
                parseErrorCode(jsonObject),
                JSON.decode(Encodable.STRING, jsonObject, "externalPowerSupplyState", "content"),
                JSON.decode(Encodable.STRING, jsonObject, "chargingMode", "content"),
                JSON.decode(Encodable.STRING, jsonObject, "chargingReason", "content"),
                JSON.decode(Encodable.STRING, jsonObject, "energyFlow", "content")
        );
    }

    /**
     * When "chargingStateErrorCode" is missing the code defaults to 0, which is NO_ERROR. Every
     * other field of this constructor is required.
     */
    private static @ChargeErrorCode int parseErrorCode(@NonNull JSONObject jsonObject) throws JSONException {
        Integer errorCode = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "chargingStateErrorCode", "content");

        // The value is passed through without a range check, so codes outside ChargeErrorCode,
        // including 999 (UNKNOWN), are kept as received.
        return errorCode != null ? errorCode : 0;
    }

    /**
     * Creates and returns a {@code ChargingStatus} object from the specified JSON data.
     *
     * @param serialized the {@code JSONObject} representation of the {@code ChargingStatus} to be deserialized
     *
     * @return The deserialized {@code ChargingStatus} object.
     *
     * @throws JSONException if parsing the JSON fails
     */
    static @NonNull ChargingStatus deserialize(@NonNull JSONObject serialized) throws JSONException {
        // Unlike the remote parser this requires "errorCode", because serialize always writes it;
        // an older serialized form without the key throws.
        return new ChargingStatus(
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_CHARGING_STATE),
                JSON.decode(Encodable.INTEGER, serialized, SERIALIZED_ERROR_CODE),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_EXTERNAL_POWER_SUPPLY_STATE),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_CHARGING_MODE),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_CHARGING_REASON),
                JSON.decode(Encodable.STRING, serialized, SERIALIZED_ENERGY_FLOW)
        );
    }

    /**
     * Returns the {@code JSON} object representation of the property list.
     *
     * @return The {@code JSON} object representation of the property list.
     */
    @Override
    public @NonNull JSONObject serialize() {
        // All six fields are non-null and always written, so the output always carries every key
        // that deserialize expects.
        JSONObject serialized = JSON.encode(Encodable.STRING, chargingState, SERIALIZED_CHARGING_STATE);
        JSON.encode(Encodable.INTEGER, serialized, errorCode, SERIALIZED_ERROR_CODE);
        JSON.encode(Encodable.STRING, serialized, externalPowerSupplyState, SERIALIZED_EXTERNAL_POWER_SUPPLY_STATE);
        JSON.encode(Encodable.STRING, serialized, chargingMode, SERIALIZED_CHARGING_MODE);
        JSON.encode(Encodable.STRING, serialized, chargingReason, SERIALIZED_CHARGING_REASON);
        JSON.encode(Encodable.STRING, serialized, energyFlow, SERIALIZED_ENERGY_FLOW);

        return serialized;
    }

    /**
     * Returns the detailed charge state currently used.
     *
     * @return the detailed charge state currently used
     */
    public @ChargingState @NonNull String getChargingState() {
        return chargingState;
    }

    /**
     * Returns an error code indicating a fail within the charging process.
     *
     * @return an error code indicating a fail within the charging process
     */
    public @ChargeErrorCode int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the external power supply state.
     *
     * @return the external power supply state
     */
    public @ExternalPowerSupplyState @NonNull String getExternalPowerSupplyState() {
        return externalPowerSupplyState;
    }

    /**
     * Returns the charging mode currently used.
     *
     * @return the charging mode currently used
     */
    public @ChargingMode @NonNull String getChargingMode() {
        return chargingMode;
    }

    /**
     * Returns the charging reason currently used.
     *
     * @return the charging reason currently used
     */
    public @ChargingReason @NonNull String getChargingReason() {
        return chargingReason;
    }

    /**
     * Returns the energy flow direction.
     *
     * @return the energy flow direction
     */
    public @EnergyFlow @NonNull String getEnergyFlow() {
        return energyFlow;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargingStatus that = (ChargingStatus) o;

        // The int error code is compared first because it costs less than the string comparisons.
        if (errorCode != that.errorCode) return false;
        if (!chargingState.equals(that.chargingState)) return false;
        if (!externalPowerSupplyState.equals(that.externalPowerSupplyState))
            return false;
        if (!chargingMode.equals(that.chargingMode)) return false;
        if (!chargingReason.equals(that.chargingReason)) return false;
        return energyFlow.equals(that.energyFlow);
    }

    @Override
    public int hashCode() {
        int result = chargingState.hashCode();
        // The raw error code is added directly; for example, state hash h and code 5 give 31 * h +
        // 5 before the next field is mixed in.
        result = 31 * result + errorCode;
        result = 31 * result + externalPowerSupplyState.hashCode();
        result = 31 * result + chargingMode.hashCode();
        result = 31 * result + chargingReason.hashCode();
        result = 31 * result + energyFlow.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ChargingStatus{" +
                "chargingState='" + chargingState + '\'' +
                ", errorCode=" + errorCode +
                ", externalPowerSupplyState='" + externalPowerSupplyState + '\'' +
                ", chargingMode='" + chargingMode + '\'' +
                ", chargingReason='" + chargingReason + '\'' +
                ", energyFlow='" + energyFlow + '\'' +
                '}';
    }
}
