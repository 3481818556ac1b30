/*
 * Pairs a StatusReport, which may be null, with the time it was stored. The package-visible
 * constructor stamps the current time, while the private constructor restores a time read back by
 * deserialize. serialize writes the time and nests the report's own JSON under "statusReport", and
 * deserialize reverses this.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.JSON_OBJECT;
import static de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;
import static de.ixmevex.jsonutility.JSON.encodeNonNull;

/**
 * A {@link StatusReport StatusReport} with a refresh timestamp.
 */
public class StoredReport implements JSONSerializable {

  private static final long serialVersionUID = 4113563930684717709L;

  private static final String SERIALIZED_REFRESH_TIME = "refreshTime";
  private static final String SERIALIZED_STATUS_REPORT = "statusReport";

  /**
   * Date and time at which the status report has been refreshed for the last time.
   */
  @NonNull
  private Timestamp refreshTime;

  /**
   * The current status report corresponding to the last refresh.
   */
  @Nullable
  private StatusReport statusReport;

  /**
   * Initialize this StoredReport with a given StatusReport. The refreshTime gets initialized with the current Date.
   *
   * @param statusReport The status report.
   */
  StoredReport(@Nullable final StatusReport statusReport) {
    // The timestamp is taken here at construction, so it records when this holder was created, not
    // the report's own statusDate.
    this.refreshTime = Timestamp.createFromNow();
    this.statusReport = statusReport;
  }

  private StoredReport(@NonNull final Timestamp refreshTime, @Nullable final StatusReport statusReport) {
    this.refreshTime = refreshTime;
    this.statusReport = statusReport;
  }

  @Nullable
  static StoredReport deserialize(@Nullable final JSONObject serialized) {
    if (serialized == null) {
      return null;
    }

    try {
      // The refresh time is read with JSON.decode while the report uses decodeOptional.
      // StatusReport.deserialize returns null on bad input instead of throwing, so a malformed
      // nested report leaves a holder with only its time.
      return new StoredReport(
          JSON.decode(TIMESTAMP, serialized, SERIALIZED_REFRESH_TIME),
          StatusReport.deserialize(JSON.decodeOptional(JSON_OBJECT, serialized, SERIALIZED_STATUS_REPORT))
      );
    }
    catch (final JSONException e) {
      // A JSONException is logged and the method returns null, so callers must treat null as
      // "nothing usable stored".
      L.w(e, "deserialize(): Unable to deserialize stored report from %s.", serialized);
    }
    return null;
  }

  @Override
  @NonNull
  public JSONObject serialize() {

    // JSON.encode creates the object already holding the timestamp, and the report is then added
    // to that same object. This order matters because encodeNonNull writes into an existing
    // object.
    final JSONObject serialized = JSON.encode(TIMESTAMP, this.refreshTime, SERIALIZED_REFRESH_TIME);
    encodeNonNull(JSON_SERIALIZABLE, serialized, this.statusReport, SERIALIZED_STATUS_REPORT);

    return serialized;
  }

  /**
   * @return the refresh time.
   */
  @NonNull
  public Timestamp getRefreshTime() {
    return this.refreshTime;
  }

  /**
   * @return the status report.
   */
  @Nullable
  public StatusReport getStatusReport() {
    return this.statusReport;
  }

  @Override
  public boolean equals(@Nullable final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final StoredReport that = (StoredReport) o;

    // refreshTime is declared non-null, so it is compared directly. Only the report needs the
    // null-safe comparison below.
    if (!this.refreshTime.equals(that.refreshTime)) {
      return false;
    }
    return (this.statusReport != null ? this.statusReport.equals(that.statusReport) : that.statusReport == null);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, with a null report adding 0, so equal holders hash
    // alike.
    int result = this.refreshTime.hashCode();
    result = 31 * result + (this.statusReport != null ? this.statusReport.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StoredReport{" + "refreshTime=" + this.refreshTime + ", statusReport=" + this.statusReport + '}';
  }
}
