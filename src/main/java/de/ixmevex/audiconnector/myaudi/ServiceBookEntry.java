/*
 * Holds one immutable service book record (job description, job number, odometer reading, service
 * date, document id) and converts it between two JSON shapes. The public constructor reads the
 * remote shape, where the odometer arrives as separate value and unit fields and the date as a UTC
 * string, and it throws JSONException on any bad field. serialize and deserialize use a storage
 * shape keyed by the SERIALIZED_ constants, with the odometer nested as its own object, and
 * deserialize reports failure by returning null. ServiceDocument extends this class and builds on
 * both paths.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBookEntry implements JSONSerializable {
    private static final long serialVersionUID = 6228889364471136198L;

    /**
     * Keys of the storage shape, written by serialize and read by deserialize; the public
     * constructor reads the remote shape with its own literal keys, which differ for the odometer.
     */
    private static final String SERIALIZED_JOB_DESCRIPTION = "jobDescription";
    private static final String SERIALIZED_JOB_NUMBER = "jobNumber";
    private static final String SERIALIZED_ODOMETER = "odometer";
    private static final String SERIALIZED_SERVICE_DATE = "serviceDate";
    private static final String SERIALIZED_SERVICE_DOCUMENT_ID = "serviceDocumentId";

    @NonNull
    private final String jobDescription;
    @NonNull
    private final String jobNumber;
    @NonNull
    private final DistanceMeasurement odometer;
    @NonNull
    private final Timestamp serviceDate;
    @NonNull
    private final String serviceDocumentId;

    /**
     * The arguments are evaluated left to right, so the first missing or mistyped field ends
     * parsing with its JSONException. An odometer unit other than MILES or KM, or a date not in
     * UTC form, also surfaces as JSONException through the two static helpers. They must be static
     * because they run before this object exists.
     */
    public ServiceBookEntry(@NonNull JSONObject jsonObject) throws JSONException {
        this(
                JSON.decode(Encodable.STRING, jsonObject, "jobDescription"),
                JSON.decode(Encodable.STRING, jsonObject, "jobNumber"),
                new DistanceMeasurement(
                        JSON.decode(Encodable.INTEGER, jsonObject, "odometerValue"),
                        getOdometerDistanceUnit(JSON.decode(Encodable.STRING, jsonObject, "odometerUnit"))
                ),
                decodeServiceDate(jsonObject),
                JSON.decode(Encodable.STRING, jsonObject, "serviceDocumentId")
        );
    }

    /**
     * Package-private so ServiceDocument can rebuild the base fields from a deserialized entry; it
     * stores the references as given and checks nothing.
     */
    ServiceBookEntry(@NonNull String jobDescription, @NonNull String jobNumber, @NonNull DistanceMeasurement odometer, @NonNull Timestamp serviceDate, @NonNull String serviceDocumentId) {
        this.jobDescription = jobDescription;
        this.jobNumber = jobNumber;
        this.odometer = odometer;
        this.serviceDate = serviceDate;
        this.serviceDocumentId = serviceDocumentId;
    }

    @Nullable
    public static ServiceBookEntry deserialize(@NonNull JSONObject serialized) {
        ServiceBookEntry serviceBookEntry = null;

        // Tracks the key being read so the error for a missing odometer can name it; every failure
        // below is caught and becomes a logged warning and a null result.
        String currentlyDecodedField = null;
        try {
            currentlyDecodedField = SERIALIZED_ODOMETER;
            DistanceMeasurement odometer = DistanceMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, currentlyDecodedField));

            // DistanceMeasurement.deserialize can yield null rather than throw, so a null is
            // turned into a JSONException to share the single failure path.
            if (odometer == null) {
                throw new JSONException("Field " + currentlyDecodedField + " not found.");
            }

            currentlyDecodedField = SERIALIZED_JOB_DESCRIPTION;
            String jobDescription = JSON.decode(Encodable.STRING, serialized, currentlyDecodedField);
            currentlyDecodedField = SERIALIZED_JOB_NUMBER;
            String jobNumber = JSON.decode(Encodable.STRING, serialized, currentlyDecodedField);
            currentlyDecodedField = SERIALIZED_SERVICE_DATE;
            // The date is read in Timestamp's storage encoding, not as the UTC string of the
            // remote shape.
            Timestamp serviceDate = JSON.decode(Encodable.TIMESTAMP, serialized, currentlyDecodedField);
            currentlyDecodedField = SERIALIZED_SERVICE_DOCUMENT_ID;
            String serviceDocumentId = JSON.decode(Encodable.STRING, serialized, currentlyDecodedField);
            // Reached only when all five fields decoded; otherwise serviceBookEntry stays null.
            serviceBookEntry = new ServiceBookEntry(jobDescription, jobNumber, odometer, serviceDate, serviceDocumentId);
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize service book entry from %s.", serialized);
        }
        return serviceBookEntry;
    }

    /**
     * @throws JSONException if odometerUnit is neither "KM" nor "MILES".
     */
    @DistanceUnit
    static int getOdometerDistanceUnit(@NonNull String odometerUnit) throws JSONException {
        // The match is exact and case-sensitive: "MILES" gives 2 and "KM" gives 0, while "km" or
        // "Miles" reach the throw below.
        if (odometerUnit.equals("MILES")) {
            return 2;
        } else if (odometerUnit.equals("KM")) {
            return 0;
        }

        throw new JSONException("Field odometerUnit was neither KM nor MILES");
    }

    @NonNull
    private static Timestamp decodeServiceDate(@NonNull JSONObject jsonObject) throws JSONException {
        final String serviceDateString = JSON.decode(Encodable.STRING, jsonObject, "serviceDate");
        try {
            // Timestamp's own format error is logged and rethrown as JSONException, so the
            // constructor and its callers handle one exception type.
            return Timestamp.fromUtcString(serviceDateString);
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e,
                    "decodeServiceDate(): serviceDate is not in utc time stamp format.");
            throw new JSONException("serviceDate is not in utc time stamp format.");
        }
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The three-argument encode starts a new object, and each later four-argument call adds
        // one key to it. ServiceDocument appends its own keys to the object returned here.
        JSONObject serialized = JSON.encode(Encodable.STRING, jobDescription, SERIALIZED_JOB_DESCRIPTION);
        JSON.encode(Encodable.STRING, serialized, jobNumber, SERIALIZED_JOB_NUMBER);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, odometer, SERIALIZED_ODOMETER);
        JSON.encode(Encodable.TIMESTAMP, serialized, serviceDate, SERIALIZED_SERVICE_DATE);
        JSON.encode(Encodable.STRING, serialized, serviceDocumentId, SERIALIZED_SERVICE_DOCUMENT_ID);

        return serialized;
    }

    @NonNull
    public String getJobDescription() {
        return jobDescription;
    }

    @NonNull
    public String getJobNumber() {
        return jobNumber;
    }

    @NonNull
    public DistanceMeasurement getOdometer() {
        return odometer;
    }

    @NonNull
    public Timestamp getServiceDate() {
        return serviceDate;
    }

    @NonNull
    public String getServiceDocumentId() {
        return serviceDocumentId;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an entry never equals a ServiceDocument with the
        // same base fields, which keeps equals symmetric with the subclass override.
        if (o == null || getClass() != o.getClass()) return false;

        ServiceBookEntry that = (ServiceBookEntry) o;

        if (!jobDescription.equals(that.jobDescription)) return false;
        if (!jobNumber.equals(that.jobNumber)) return false;
        if (!odometer.equals(that.odometer)) return false;
        if (!serviceDate.equals(that.serviceDate)) return false;
        return serviceDocumentId.equals(that.serviceDocumentId);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, so equal entries hash equally; the
        // multiply by 31 may overflow, and Java defines that as wrapping.
        int result = jobDescription.hashCode();
        result = 31 * result + jobNumber.hashCode();
        result = 31 * result + odometer.hashCode();
        result = 31 * result + serviceDate.hashCode();
        result = 31 * result + serviceDocumentId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ServiceBookEntry{" +
                "jobDescription='" + jobDescription + '\'' +
                ", jobNumber='" + jobNumber + '\'' +
                ", odometer=" + odometer +
                ", serviceDate=" + serviceDate +
                ", serviceDocumentId='" + serviceDocumentId + '\'' +
                '}';
    }
}
