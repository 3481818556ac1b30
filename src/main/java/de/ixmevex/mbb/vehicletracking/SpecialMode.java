/*
 * Value describing a special mode: a mode string, a maximum duration and an optional end time. It
 * has two JSON forms. The server form is read by the package-private constructor: maxDuration is a
 * plain number of minutes and endTime is an optional RFC 3339 string. The local form is written by
 * serialize and read by deserialize or deserializeThrows: maxDuration is a nested TimeMeasurement
 * object and endTime uses the TIMESTAMP encoding. Callers building a request use the public
 * constructor, which leaves the end time null.
 */
package de.ixmevex.mbb.vehicletracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.measurement.TimeUnit;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialMode implements JSONSerializable {
  /**
   * Groups the known mode strings; nothing in this class checks a mode against them, and the JSON
   * constructors keep any string they read.
   */
  @Retention(RetentionPolicy.RUNTIME)
  public @interface Mode {
    String GARAGE = "garage";
    String TRANSPORT = "transport";
    String FORCED_DISARM = "forcedDisarm";
  }

  private static final long serialVersionUID = 645007795086556080L;

  // ------------------------------------------------------------------------
  // MARK: - Constants

  private static final String SERIALIZED_END_TIME = "endTime";
  /**
   * Same key names as the server form, but the values have a different shape, as described in
   * deserializeThrows.
   */
  private static final String SERIALIZED_MAX_DURATION = "maxDuration";
  private static final String SERIALIZED_MODE = "mode";


  // ------------------------------------------------------------------------
  // MARK: - Properties

  @NonNull
  private final TimeMeasurement maxDuration;

  @Mode
  @NonNull
  private final String mode;

  @Nullable
  private final Timestamp endTime;

  /**
   * Canonical constructor; its argument order differs from the public one.
   */
  private SpecialMode(@NonNull TimeMeasurement maxDuration, @NonNull String mode, @Nullable Timestamp endTime) {
    this.maxDuration = maxDuration;
    this.mode = mode;
    this.endTime = endTime;
  }

  // ------------------------------------------------------------------------
  // MARK: - Introspection

  public SpecialMode(@Mode @NonNull String mode, @NonNull TimeMeasurement maxDuration) {
    // The end time stays null, so serialize omits it for locally created modes.
    this(maxDuration, mode, null);
  }

  SpecialMode(@NonNull JSONObject jsonObject) throws JSONException {
    // In the server form the duration number is taken as minutes, so 120 becomes a 120-minute
    // TimeMeasurement; a missing endTime gives a null end time.
    this(
        new TimeMeasurement(JSON.decode(Encodable.DOUBLE, jsonObject, SERIALIZED_MAX_DURATION), TimeUnit.MINUTE),
        JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_MODE),
        Timestamp.fromRfc3339StringOptional(JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_END_TIME)));
  }


  // ------------------------------------------------------------------------
  // MARK: - Static methods

  @Nullable
  public static SpecialMode deserialize(@Nullable JSONObject serialized) {
    // Returns null both for null input and for any JSONException; the exception is logged as an
    // error.
    @Nullable SpecialMode specialMode = null;

    if (serialized != null) {
      try {
        specialMode = deserializeThrows(serialized);
      } catch (JSONException e) {
        L.e(e, "deserialize(): Unable to deserialize special mode from %s", serialized);
      }
    }

    return specialMode;
  }

  @NonNull
  static SpecialMode deserializeThrows(@NonNull JSONObject serialized) throws JSONException {
    // Expects maxDuration as a nested object; a null result from TimeMeasurement.deserialize is
    // turned into a JSONException, so callers see a single failure type.
    TimeMeasurement maxDuration = TimeMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_MAX_DURATION));

    if (maxDuration == null) {
      throw new JSONException("maxDuration is missing.");
    }

    return new SpecialMode(
        maxDuration,
        JSON.decode(Encodable.STRING, serialized, SERIALIZED_MODE),
        JSON.decodeOptional(Encodable.TIMESTAMP, serialized, SERIALIZED_END_TIME));
  }


  // ------------------------------------------------------------------------
  // MARK: - JSONSerializable

  @NonNull
  @Override
  public JSONObject serialize() {
    // The duration is written as a nested TimeMeasurement so that deserializeThrows can read it
    // back; the end time is passed through encodeNonNull.
    JSONObject serialized = JSON.encode(Encodable.JSON_SERIALIZABLE, this.maxDuration, SERIALIZED_MAX_DURATION);
    JSON.encode(Encodable.STRING, serialized, this.mode, SERIALIZED_MODE);
    JSON.encodeNonNull(Encodable.TIMESTAMP, serialized, this.endTime, SERIALIZED_END_TIME);

    return serialized;
  }


  // ------------------------------------------------------------------------
  // MARK: - Accessors

  @Nullable
  public Timestamp getEndTime() {
    return this.endTime;
  }

  @NonNull
  public TimeMeasurement getMaxDuration() {
    return this.maxDuration;
  }

  @Mode
  @NonNull
  public String getMode() {
    return this.mode;
  }


  // ------------------------------------------------------------------------
  // MARK: - Equatable

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }

    SpecialMode that = (SpecialMode) o;

    // End times are compared null-safely: two nulls are equal and one null against a value is
    // unequal.
    return !(this.endTime != null ? !this.endTime.equals(that.endTime) : that.endTime != null)
        && this.maxDuration.equals(that.maxDuration)
        && this.mode.equals(that.mode);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal modes hash alike.
    int result = this.endTime != null ? this.endTime.hashCode() : 0;
    result = 31 * result + this.maxDuration.hashCode();
    result = 31 * result + this.mode.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "SpecialMode{"
        + "endTime=" + this.endTime
        + ", maxDuration=" + this.maxDuration
        + ", mode='" + this.mode + '\''
        + '}';
  }

}
