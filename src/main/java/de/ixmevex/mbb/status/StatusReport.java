/*
 * Holds one snapshot of remote vehicle status and converts it between the raw status response, a
 * FieldDict and a flat JSON form. Construction from a response goes JSONObject → parseResponse →
 * FieldDict → the FieldDict constructor, which reads single values by StatusReportKey and hands
 * nested parts to DriveStatus, OilStatus, BodyStatus, ServiceStatus, LightStatus and TyresStatus.
 * serialize writes each field under its SERIALIZED_* key, and deserialize reads those keys back
 * through the all-fields constructor. Every field is final and may be null, so callers must handle
 * any missing value.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.JSON_ARRAY;
import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;
import static de.ixmevex.jsonutility.JSON.encodeNonNull;

/**
 * Class that takes care of decoding parts of the remote status report information.
 */
public class StatusReport implements JSONSerializable {

  private static final long serialVersionUID = 756363590737852409L;

  /**
   * serialize writes under these keys and deserialize reads the same keys back, so renaming one
   * means JSON that is already stored no longer fills that field.
   */
  private static final String SERIALIZED_STATUS_DATE = "statusDate";
  private static final String SERIALIZED_STATE_OF_CHARGE_IN_PERCENT = "stateOfChargeInPercent";
  private static final String SERIALIZED_FUEL_LEVEL_IN_PERCENT = "fuelLevelInPercent";
  private static final String SERIALIZED_PARKING_BRAKE = "parkingBrake";
  private static final String SERIALIZED_TOTAL_RANGE = "totalRange";
  private static final String SERIALIZED_MILEAGE = "mileage";
  private static final String SERIALIZED_PRIMARY_DRIVE = "primaryDrive";
  private static final String SERIALIZED_SECONDARY_DRIVE = "secondaryDrive";
  private static final String SERIALIZED_OIL_STATUS = "oilStatus";
  private static final String SERIALIZED_BODY = "body";
  private static final String SERIALIZED_SERVICE = "service";
  private static final String SERIALIZED_PARKING_LIGHT = "parkingLight";
  private static final String SERIALIZED_TYRES_STATUS = "tyresStatus";

  /**
   * Status date.
   */
  @Nullable
  private final Timestamp statusDate;

  /**
   * Fuel level.
   */
  @Nullable
  private final Integer fuelLevelInPercent;

  /**
   * State of battery charge.
   */
  @Nullable
  private final Integer stateOfChargeInPercent;

  /**
   * State of parking brake.
   */
  @ParkingBrakeStatusType
  @Nullable
  private final Integer parkingBrake;

  /**
   * Total range.
   */
  @Nullable
  private final DistanceMeasurement totalRange;

  /**
   * Mileage.
   */
  @Nullable
  private final DistanceMeasurement mileage;

  /**
   * Primary drive.
   */
  @Nullable
  private final DriveStatus primaryDrive;

  /**
   * Secondary drive.
   */
  @Nullable
  private final DriveStatus secondaryDrive;

  /**
   * Oil level status.
   */
  @Nullable
  private final OilStatus oilStatus;

  /**
   * Body status.
   */
  @Nullable
  private final BodyStatus body;

  /**
   * Service status.
   */
  @Nullable
  private final ServiceStatus service;

  /**
   * Status of parking light.
   */
  @Nullable
  private final LightStatus parkingLight;

  /**
   * Status of tyres.
   */
  @Nullable
  private final TyresStatus tyresStatus;

  /**
   * Parses the raw response into a FieldDict and then fills the fields from it. Any exception from
   * parseResponse or from the FieldDict constructor reaches the caller, so no partly built report
   * is ever returned.
   */
  StatusReport(@NonNull final JSONObject jsonObject) throws Exception {
    this(parseResponse(jsonObject));
  }

  /**
   * Fills every field from an already flattened FieldDict. Plain values are looked up by
   * StatusReportKey. Drive and light statuses are built from single looked-up fields, while oil,
   * body, service and tyre statuses get the whole dict and pick their own keys.
   */
  StatusReport(@NonNull final FieldDict fieldDict) throws Exception {
    // Status date
    this.statusDate = fieldDict.getSentDate(StatusReportKey.UTC_TIME_STATUS);

    // Fuel level
    this.fuelLevelInPercent = fieldDict.getOptionalIntegerValue(StatusReportKey.FUEL_LEVEL_IN_PERCENTAGE);

    // State of battery charge
    this.stateOfChargeInPercent = fieldDict.getOptionalIntegerValue(StatusReportKey.STATE_OF_CHARGE);

    // State of parking brake
    this.parkingBrake = fieldDict.getOptionalIntegerValue(StatusReportKey.PARKING_BRAKE);

    // Primary drive
    this.primaryDrive = DriveStatus.create(
        fieldDict.getOptionalField(StatusReportKey.PRIMARY_DRIVE),
        fieldDict.getOptionalField(StatusReportKey.PRIMARY_RANGE)
    );

    // Secondary drive
    this.secondaryDrive = DriveStatus.create(
        fieldDict.getOptionalField(StatusReportKey.SECONDARY_DRIVE),
        fieldDict.getOptionalField(StatusReportKey.SECONDARY_RANGE)
    );

    // Oil status
    this.oilStatus = OilStatus.create(fieldDict);

    // Body status
    this.body = BodyStatus.create(fieldDict);

    // Service status
    this.service = ServiceStatus.create(fieldDict);

    // Status of parking light
    this.parkingLight = LightStatus.create(fieldDict.getOptionalField(StatusReportKey.LIGHT_STATUS));

    // Status of tyres
    this.tyresStatus = TyresStatus.create(fieldDict);

    // Total range
    final Integer totalRange = fieldDict.getOptionalIntegerValue(StatusReportKey.TOTAL_RANGE);
    // The raw value is taken as kilometres, so 420 becomes DistanceMeasurement(420, KILOMETER).
    // The else branch is needed because a final field must be assigned exactly once on every path.
    if (totalRange != null) {
      this.totalRange = new DistanceMeasurement(totalRange, DistanceUnit.KILOMETER);
    }
    else {
      this.totalRange = null;
    }

    // Mileage
    final Integer mileage = fieldDict.getOptionalIntegerValue(StatusReportKey.KILOMETER_STATUS);
    // Mileage follows the same rule, reading the KILOMETER_STATUS value as kilometres and storing
    // null when it is absent.
    if (mileage != null) {
      this.mileage = new DistanceMeasurement(mileage, DistanceUnit.KILOMETER);
    }
    else {
      this.mileage = null;
    }
  }

  /**
   * Sets each field as given, with no checks. It is used by deserialize. Here parkingBrake comes
   * after parkingLight, which differs from the field order, so callers must follow this parameter
   * order.
   */
  StatusReport(
      @Nullable final Timestamp statusDate,
      @Nullable final Integer fuelLevelInPercent,
      @Nullable final Integer stateOfChargeInPercent,
      @Nullable final DistanceMeasurement totalRange,
      @Nullable final DistanceMeasurement mileage,
      @Nullable final DriveStatus primaryDrive,
      @Nullable final DriveStatus secondaryDrive,
      @Nullable final OilStatus oilStatus,
      @Nullable final BodyStatus body,
      @Nullable final ServiceStatus service,
      @Nullable final LightStatus parkingLight,
      @Nullable @ParkingBrakeStatusType final Integer parkingBrake,
      @Nullable final TyresStatus tyresStatus
  ) {
    this.statusDate = statusDate;
    this.fuelLevelInPercent = fuelLevelInPercent;
    this.stateOfChargeInPercent = stateOfChargeInPercent;
    this.totalRange = totalRange;
    this.mileage = mileage;
    this.primaryDrive = primaryDrive;
    this.secondaryDrive = secondaryDrive;
    this.oilStatus = oilStatus;
    this.body = body;
    this.service = service;
    this.parkingLight = parkingLight;
    this.parkingBrake = parkingBrake;
    this.tyresStatus = tyresStatus;
  }

  @Nullable
  static StatusReport deserialize(@Nullable final JSONObject serialized) {
    // A null input gives a null result instead of an exception, so a holder without a stored
    // report simply gets no report.
    if (serialized == null) {
      return null;
    }

    // Each value is read under its SERIALIZED_* key, and nested objects are rebuilt by their own
    // deserialize methods. The arguments must match the constructor's parameter order exactly,
    // because several neighbouring parameters share a type.
    try {
      return new StatusReport(
          JSON.decodeOptional(TIMESTAMP, serialized, SERIALIZED_STATUS_DATE),
          JSON.decodeOptional(INTEGER, serialized, SERIALIZED_FUEL_LEVEL_IN_PERCENT),
          JSON.decodeOptional(INTEGER, serialized, SERIALIZED_STATE_OF_CHARGE_IN_PERCENT),
          DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_TOTAL_RANGE)),
          DistanceMeasurement.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_MILEAGE)),
          DriveStatus.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_PRIMARY_DRIVE)),
          DriveStatus.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_SECONDARY_DRIVE)),
          OilStatus.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_OIL_STATUS)),
          BodyStatus.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_BODY)),
          ServiceStatus.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_SERVICE)),
          LightStatus.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_PARKING_LIGHT)),
          JSON.decodeOptional(INTEGER, serialized, SERIALIZED_PARKING_BRAKE),
          TyresStatus.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_TYRES_STATUS))
      );
    }
    catch (final JSONException e) {
      // A JSONException from any single entry is logged and discards the whole report, so the
      // caller receives null rather than a partial object.
      L.w(e, "deserialize(): Unable to deserialize status report from %s.", serialized);
    }
    // This is reached only after the logged exception above, because a successful decode returns
    // inside the try.
    return null;
  }

  /**
   * Extract the list of {@link Field Fields} from a JSON Response and return a {@link FieldDict FieldDict}.
   *
   * @param fullStatusReport The JSON Response.
   * @return The {@link FieldDict FieldDict}.
   * @throws JSONException If parsing goes wrong.
   */
  @NonNull
  static FieldDict parseResponse(@NonNull final JSONObject fullStatusReport) throws JSONException {
    // Collects the field objects from every entry of vehicleData.data, keeping their order. For
    // example, data [{field:[a,b]}, {x:1}, {field:[c]}] gives [a, b, c]. Duplicate fields are kept
    // and passed to FieldDict unchanged.
    final List<Field> fields = new ArrayList<>();

    final JSONArray dataArray = JSON.decode(JSON_ARRAY, fullStatusReport, "vehicleData", "data");
    for (int i = 0; i < dataArray.length(); ++i) {
      // getJSONObject throws a JSONException when an element is not an object, so a single
      // malformed element aborts the whole parse.
      final Object fieldElement = dataArray.getJSONObject(i).opt("field");
      // opt returns null for a missing key. A field entry that is missing or is not an array is
      // skipped, and the remaining entries are still read.
      if (fieldElement == null || !(fieldElement instanceof JSONArray)) {
        continue;
      }

      final JSONArray fieldElementArray = (JSONArray) fieldElement;
      for (int j = 0; j < fieldElementArray.length(); ++j) {
        final Field field = new Field(fieldElementArray.getJSONObject(j));
        fields.add(field);
      }
    }
    return new FieldDict(fields);
  }

  @Override
  @NonNull
  public JSONObject serialize() {
    // Each non-null field is written under the key that deserialize reads. Nested values are
    // written through their own serialize methods via JSON_SERIALIZABLE, so the output nests one
    // JSON object per sub-status.
    final JSONObject serialized = new JSONObject();

    encodeNonNull(TIMESTAMP, serialized, this.statusDate, SERIALIZED_STATUS_DATE);
    encodeNonNull(INTEGER, serialized, this.fuelLevelInPercent, SERIALIZED_FUEL_LEVEL_IN_PERCENT);
    encodeNonNull(JSON_SERIALIZABLE, serialized, this.mileage, SERIALIZED_MILEAGE);
    encodeNonNull(INTEGER, serialized, this.parkingBrake, SERIALIZED_PARKING_BRAKE);
    encodeNonNull(INTEGER, serialized, this.stateOfChargeInPercent, SERIALIZED_STATE_OF_CHARGE_IN_PERCENT);
    encodeNonNull(JSON_SERIALIZABLE, serialized, this.totalRange, SERIALIZED_TOTAL_RANGE);

    encodeNonNull(JSON_SERIALIZABLE, serialized, this.primaryDrive, SERIALIZED_PRIMARY_DRIVE);
    encodeNonNull(JSON_SERIALIZABLE, serialized, this.secondaryDrive, SERIALIZED_SECONDARY_DRIVE);

    encodeNonNull(JSON_SERIALIZABLE, serialized, this.oilStatus, SERIALIZED_OIL_STATUS);

    encodeNonNull(JSON_SERIALIZABLE, serialized, this.body, SERIALIZED_BODY);

    encodeNonNull(JSON_SERIALIZABLE, serialized, this.service, SERIALIZED_SERVICE);

    encodeNonNull(JSON_SERIALIZABLE, serialized, this.parkingLight, SERIALIZED_PARKING_LIGHT);

    encodeNonNull(JSON_SERIALIZABLE, serialized, this.tyresStatus, SERIALIZED_TYRES_STATUS);

    return serialized;
  }

  /**
   * These accessors return the stored references directly and compute nothing. Any of them may
   * return null when the source had no value.
   */
  @Nullable
  public Timestamp getStatusDate() {
    return this.statusDate;
  }

  @Nullable
  public Integer getFuelLevelInPercent() {
    return this.fuelLevelInPercent;
  }

  @Nullable
  public Integer getStateOfChargeInPercent() {
    return this.stateOfChargeInPercent;
  }

  @Nullable
  public DistanceMeasurement getTotalRange() {
    return this.totalRange;
  }

  @Nullable
  public DistanceMeasurement getMileage() {
    return this.mileage;
  }

  @Nullable
  public DriveStatus getPrimaryDrive() {
    return this.primaryDrive;
  }

  @Nullable
  public DriveStatus getSecondaryDrive() {
    return this.secondaryDrive;
  }

  @Nullable
  public OilStatus getOilStatus() {
    return this.oilStatus;
  }

  @Nullable
  public BodyStatus getBody() {
    return this.body;
  }

  @Nullable
  public ServiceStatus getService() {
    return this.service;
  }

  @Nullable
  public LightStatus getParkingLight() {
    return this.parkingLight;
  }

  @Nullable
  public Integer getParkingBrake() {
    // This is the raw integer from the response, constrained by ParkingBrakeStatusType rather than
    // mapped to another type.
    return this.parkingBrake;
  }

  @Nullable
  public TyresStatus getTyresStatus() {
    return this.tyresStatus;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final StatusReport that = (StatusReport) o;

    // Compares all thirteen fields null-safely. Two nulls count as equal, while a null and a
    // non-null value do not.
    return (statusDate != null ? statusDate.equals(that.statusDate) : that.statusDate == null)
        && (fuelLevelInPercent != null ? fuelLevelInPercent.equals(that.fuelLevelInPercent) : that.fuelLevelInPercent == null)
        && (stateOfChargeInPercent != null ? stateOfChargeInPercent.equals(that.stateOfChargeInPercent) : that.stateOfChargeInPercent == null)
        && (totalRange != null ? totalRange.equals(that.totalRange) : that.totalRange == null)
        && (mileage != null ? mileage.equals(that.mileage) : that.mileage == null)
        && (primaryDrive != null ? primaryDrive.equals(that.primaryDrive) : that.primaryDrive == null)
        && (secondaryDrive != null ? secondaryDrive.equals(that.secondaryDrive) : that.secondaryDrive == null)
        && (oilStatus != null ? oilStatus.equals(that.oilStatus) : that.oilStatus == null)
        && (body != null ? body.equals(that.body) : that.body == null)
        && (service != null ? service.equals(that.service) : that.service == null)
        && (parkingLight != null ? parkingLight.equals(that.parkingLight) : that.parkingLight == null)
        && (parkingBrake != null ? parkingBrake.equals(that.parkingBrake) : that.parkingBrake == null)
        && (tyresStatus != null ? tyresStatus.equals(that.tyresStatus) : that.tyresStatus == null);
  }

  @Override
  public int hashCode() {
    // Combines the same thirteen fields that equals uses, multiplying by 31 at each step, with
    // null contributing 0. Reports that are equal therefore hash alike, and a report with every
    // field null hashes to 0. A field added to equals must also be added here.
    int result = statusDate != null ? statusDate.hashCode() : 0;
    result = 31 * result + (fuelLevelInPercent != null ? fuelLevelInPercent.hashCode() : 0);
    result = 31 * result + (stateOfChargeInPercent != null ? stateOfChargeInPercent.hashCode() : 0);
    result = 31 * result + (totalRange != null ? totalRange.hashCode() : 0);
    result = 31 * result + (mileage != null ? mileage.hashCode() : 0);
    result = 31 * result + (primaryDrive != null ? primaryDrive.hashCode() : 0);
    result = 31 * result + (secondaryDrive != null ? secondaryDrive.hashCode() : 0);
    result = 31 * result + (oilStatus != null ? oilStatus.hashCode() : 0);
    result = 31 * result + (body != null ? body.hashCode() : 0);
    result = 31 * result + (service != null ? service.hashCode() : 0);
    result = 31 * result + (parkingLight != null ? parkingLight.hashCode() : 0);
    result = 31 * result + (parkingBrake != null ? parkingBrake.hashCode() : 0);
    result = 31 * result + (tyresStatus != null ? tyresStatus.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Nested values appear through their own toString and null fields print as "null". This is
    // meant for logging, not for parsing.
    return "StatusReport{" +
        "statusDate=" + statusDate +
        ", fuelLevelInPercent=" + fuelLevelInPercent +
        ", stateOfChargeInPercent=" + stateOfChargeInPercent +
        ", totalRange=" + totalRange +
        ", mileage=" + mileage +
        ", primaryDrive=" + primaryDrive +
        ", secondaryDrive=" + secondaryDrive +
        ", oilStatus=" + oilStatus +
        ", body=" + body +
        ", service=" + service +
        ", parkingLight=" + parkingLight +
        ", parkingBrake=" + parkingBrake +
        ", tyresStatus=" + tyresStatus +
        '}';
  }
}
