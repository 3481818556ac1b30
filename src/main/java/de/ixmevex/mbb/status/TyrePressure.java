/*
 * Holds one pressure reading of a tyre: an int status code from TyreStatus.PressureStatus and an
 * optional PressureMeasurement. create builds it from a report Field by its text id. The valid id
 * requires a numeric value and maps the unit string to a unit code, the unsupported and invalid
 * ids carry only a status, and any other id throws. serialize and deserialize carry the two values
 * through a JSON object under two keys, and deserialize gives null when neither value is present
 * or the JSON cannot be read.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.status.exceptions.MBBStatusReportInvalidTextIdException;
import de.ixmevex.mbb.status.exceptions.MBBStatusReportValueMissingException;
import de.ixmevex.measurement.PressureMeasurement;
import de.ixmevex.utility.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TyrePressure implements JSONSerializable {
    private static final long serialVersionUID = -1339185894239672601L;

    private static final String SERIALIZED_PRESSURE_STATUS = "pressureStatus";
    private static final String SERIALIZED_PRESSURE = "pressure";

    /**
     * Holds one of the PressureStatus codes; create always sets it, but deserialize can leave it
     * null when only a pressure is stored.
     */
    @TyreStatus.PressureStatus
    @Nullable
    private final Integer pressureStatus;
    /**
     * Set by create only for the valid text id; the unsupported and invalid cases keep it null.
     */
    @Nullable
    private final PressureMeasurement pressure;

    TyrePressure(@Nullable @TyreStatus.PressureStatus Integer pressureStatus, @Nullable PressureMeasurement pressure) {
        this.pressureStatus = pressureStatus;
        this.pressure = pressure;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();
        // Each field is written with encodeNonNull and read back with decodeOptional in
        // deserialize, so the keys used here and there must stay in step.
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, serialized, this.pressure, SERIALIZED_PRESSURE);
        JSON.encodeNonNull(Encodable.INTEGER, serialized, this.pressureStatus, SERIALIZED_PRESSURE_STATUS);
        return serialized;
    }

    @Nullable
    static TyrePressure deserialize(@Nullable JSONObject serialized) {
        TyrePressure deserialized = null;
        if (serialized != null) {
            try {
                Integer pressureStatus = JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_PRESSURE_STATUS);
                PressureMeasurement pressureMeasurement = PressureMeasurement.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_PRESSURE));
                // An object holding neither value decodes to null rather than to an empty
                // TyrePressure.
                if (pressureStatus != null || pressureMeasurement != null) {
                    deserialized = new TyrePressure(pressureStatus, pressureMeasurement);
                }
            } catch (JSONException e) {
                // A JSON error is logged and the method returns null, the same result as absent
                // data.
                L.e(e, "Failed to deserialize TyrePressure from %s", serialized);
            }
        }
        return deserialized;
    }

    @Nullable
    static TyrePressure create(@Nullable Field pressureField) throws MBBException {
        TyrePressure pressure = null;
        // A null field yields null without error, so a missing report field simply drops out.
        if (pressureField != null) {
            PressureMeasurement parsedPressure;
            @TyreStatus.PressureStatus Integer parsedPressureStatus;
            String currentPressureFieldTextId = pressureField.getTextId();
            // A null text id is passed through defaultString before the switch, because switching
            // on a null String throws NullPointerException.
            switch (StringUtil.defaultString(currentPressureFieldTextId)) {
                case TyreStatus.TEXT_ID_TYRE_VALID:
                    Double currentPressureFieldValue = pressureField.getOptionalDoubleValue();
                    // The valid text id needs a numeric value; without one the exception rejects
                    // this reading instead of building a status with no pressure.
                    if (currentPressureFieldValue == null) {
                        throw new MBBStatusReportValueMissingException("Value for " + pressureField.getId() + " not found.");
                    }
                    String pressureFieldUnit = pressureField.getUnit();
                    // Unit code passed to PressureMeasurement; "kPa" and unknown units map to 0.
                    int unit = 0;
                    if (pressureFieldUnit != null) {
                        // Matching is case-sensitive: "Bar" gives 1 and "PSI" gives 2, but "bar"
                        // or "psi" match no case and stay 0.
                        switch (pressureFieldUnit) {
                            case "Bar":
                                unit = 1;
                                break;
                            case "PSI":
                                unit = 2;
                                break;
                            case "kPa":
                                unit = 0;
                                break;
                        }
                    }
                    parsedPressure = new PressureMeasurement(currentPressureFieldValue, unit);
                    parsedPressureStatus = TyreStatus.PressureStatus.VALID;
                    break;
                case TyreStatus.TEXT_ID_TYRE_UNSUPPORTED:
                    parsedPressure = null;
                    parsedPressureStatus = TyreStatus.PressureStatus.UNSUPPORTED;
                    break;
                case TyreStatus.TEXT_ID_TYRE_INVALID:
                    parsedPressure = null;
                    parsedPressureStatus = TyreStatus.PressureStatus.INVALID;
                    break;
                default:
                    // Any text id outside the three constants throws, and the exception passes
                    // through TyreStatus.create to its caller.
                    throw new MBBStatusReportInvalidTextIdException("TextId for " + pressureField.getId() + " not valid " + currentPressureFieldTextId);
            }
            pressure = new TyrePressure(parsedPressureStatus, parsedPressure);
        }
        return pressure;
    }

    @TyreStatus.PressureStatus
    @Nullable
    public Integer getPressureStatus() {
        return pressureStatus;
    }

    @Nullable
    public PressureMeasurement getPressure() {
        return pressure;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TyrePressure that = (TyrePressure) o;

        // Both fields are compared null-safely, and hashCode combines the same two fields, so
        // equal objects hash alike.
        return (this.pressureStatus != null ? this.pressureStatus.equals(that.pressureStatus) : that.pressureStatus == null)
                && (this.pressure != null ? this.pressure.equals(that.pressure) : that.pressure == null);
    }

    @Override
    public int hashCode() {
        // For example, status VALID (2) with no pressure hashes to 31 * 2 + 0 = 62.
        int result = this.pressureStatus != null ? this.pressureStatus.hashCode() : 0;
        result = 31 * result + (this.pressure != null ? this.pressure.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TyrePressure{" +
                "pressureStatus=" + pressureStatus +
                ", pressure=" + pressure +
                '}';
    }
}
