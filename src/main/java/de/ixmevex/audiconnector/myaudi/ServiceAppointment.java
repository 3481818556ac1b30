/*
 * Models a vehicle service appointment: vehicle id, partner, odometer reading, requested times,
 * lifecycle timestamps, and the service, repair and handover details, all held in final fields.
 * Instances come from two JSON layouts. The public constructor parses a flat layout with keys such
 * as partnerKvpsid, odometerUnit and preferredDate. serialize writes a nested layout under the
 * SERIALIZED_ keys, and the static deserialize reads that layout back. Timestamps in the flat
 * layout arrive as UTC strings and pass through decodeTimestamp or decodeOptionalTimestamp, while
 * the nested layout stores them through Encodable.TIMESTAMP.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is final and is assigned once in one of the two constructors, so no field is
 * reassigned after construction. equals, hashCode and toString all cover the same eighteen fields.
 */
public class ServiceAppointment implements JSONSerializable {

    private static final long serialVersionUID = -6482530459694554628L;

    /**
     * Key names of the nested layout. serialize writes through these constants and deserialize
     * reads through the same ones, so renaming a constant means JSON written under the old name is
     * no longer found on the next deserialize.
     */
    private final static String SERIALIZED_VIN = "vin";
    private final static String SERIALIZED_PARTNER = "partner";
    private final static String SERIALIZED_CONFIRMATION = "confirmation";
    private final static String SERIALIZED_CONFIRMATION_NOTES = "confirmationNotes";
    private final static String SERIALIZED_INTERNAL_ODOMETER = "internalOdometer";
    private final static String SERIALIZED_ALTERNATIVE_TIME = "alternativeTime";
    private final static String SERIALIZED_PREFERRED_TIME = "preferredTime";
    private final static String SERIALIZED_SERVICES = "services";
    private final static String SERIALIZED_WISH = "wish";
    private final static String SERIALIZED_STATUS = "status";
    private final static String SERIALIZED_REPLACEMENT_MOBILITY = "replacementMobility";
    private final static String SERIALIZED_REPAIR_COSTS = "repairCosts";
    private final static String SERIALIZED_HANDOVER_TO_SERVICE = "handoverToService";
    private final static String SERIALIZED_REPAIRS = "repairs";
    private final static String SERIALIZED_START_DATE = "startDate";
    private final static String SERIALIZED_HANDOVER_TO_CUSTOMER = "handoverToCustomer";
    private final static String SERIALIZED_CREATED_DATE = "createdDate";
    private final static String SERIALIZED_MODIFIED_DATE = "modifiedDate";

    /**
     * Codes tagged on the status field. They are compared as plain strings, and the class never
     * checks that a decoded value is one of them.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Status {
        String CANCELLED = "03";
        String COMPLETED = "02";
        String PENDING = "00";
        String SCHEDULED = "01";
        String IN_PROGRESS = "04";
    }

    /**
     * Codes for the confirmation field. RUNTIME retention keeps the annotation visible to
     * reflection, but the field still holds whatever string the JSON carried, unchecked.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Confirmation {
        String FIRST = "01";
        String FOURTH = "04";
        String SECOND = "02";
        String THIRD = "03";
    }

    /**
     * Codes tagged on handoverToService; like the other code sets, they are documentation only and
     * are not enforced when decoding.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ServiceHandoverMethod {
        String FIFTH = "05";
        String FIRST = "01";
        String FOURTH = "04";
        String SECOND = "02";
        String THIRD = "03";
    }

    /**
     * Codes tagged on handoverToCustomer, stored unchecked as raw strings.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CustomerHandoverMethod {
        String FIRST = "01";
        String SECOND = "02";
        String THIRD = "03";
    }

    /**
     * Only one value is named here; isReplacementMobilityNecessary compares the stored string
     * against it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Mobility {
        String NECESSARY = "NECESSARY";
    }

    /**
     * Required in both layouts; equals and hashCode dereference it without a null check.
     */
    @NonNull
    private final String vin;
    @Status
    @Nullable
    private final String status;
    @NonNull
    private final Partner partner;
    /**
     * In the flat layout this is built from odometerValue and the unit code chosen by the switch
     * in the constructor.
     */
    @NonNull
    private final DistanceMeasurement internalOdometer;
    @NonNull
    private final AppointmentTime preferredTime;
    /**
     * Null unless the flat layout held both alternativeDate and alternativeDaytime; in the nested
     * layout it is whatever AppointmentTime.deserialize returns for the alternativeTime entry.
     */
    @Nullable
    private final AppointmentTime alternativeTime;
    @Nullable
    private final Timestamp startDate;
    @Nullable
    private final Timestamp createdDate;
    @Nullable
    private final Timestamp modifiedDate;
    /**
     * Required list. Order matters for equals and hashCode, because List.equals compares element
     * by element.
     */
    @NonNull
    private final List<String> services;
    @Nullable
    private final String wish;
    @Nullable
    private final List<String> repairs;
    @Nullable
    private final List<String> repairCosts;
    @Mobility
    @Nullable
    private final String replacementMobility;
    @Confirmation
    @Nullable
    private final String confirmation;
    @Nullable
    private final List<String> confirmationNotes;
    @ServiceHandoverMethod
    @Nullable
    private final String handoverToService;
    @CustomerHandoverMethod
    @Nullable
    private final String handoverToCustomer;


    /**
     * Parses the flat layout. Required values go through JSON.decode; optional ones go through
     * decodeOptional or decodeListOptional and fill the nullable fields. A malformed timestamp or
     * an unknown odometer unit is turned into a JSONException, so callers handle every parse
     * problem through one exception type.
     */
    @SuppressWarnings("ConstantConditions")
    public ServiceAppointment(@NonNull JSONObject jsonObject) throws JSONException {
        vin = JSON.decode(Encodable.STRING, jsonObject, "vin");
        status = JSON.decodeOptional(Encodable.STRING, jsonObject, "status");
        // The partner is assembled from two flat keys, passed in the order kvpsid, then tenant.
        partner = new Partner(
                JSON.decode(Encodable.STRING, jsonObject, "partnerKvpsid"),
                JSON.decode(Encodable.STRING, jsonObject, "partnerTenant")
        );
        int odometerUnit;
        // Maps the unit text to the code DistanceMeasurement takes: KM gives 0 and MILES gives 2.
        // The match is exact and case-sensitive, so "km" or "Miles" falls to the default and
        // throws.
        switch (JSON.decode(Encodable.STRING, jsonObject, "odometerUnit")) {
            case "KM":
                odometerUnit = 0;
                break;
            case "MILES":
                odometerUnit = 2;
                break;
            default:
                throw new JSONException("invalid unit provided for odometer");
        }
        internalOdometer = new DistanceMeasurement(
                JSON.decode(Encodable.DOUBLE, jsonObject, "odometerValue"), odometerUnit);
        // preferredDate must be a valid UTC string; otherwise decodeTimestamp logs the key and
        // throws.
        preferredTime = new AppointmentTime(
                decodeTimestamp(jsonObject, "preferredDate"),
                JSON.decode(Encodable.STRING, jsonObject, "preferredDaytime")
        );
        // Both parts are first read as optional strings only to test whether they are present.
        // When date and daytime are both present, the date is read again and parsed. If either is
        // missing, the other is dropped, so a date without a daytime yields no alternative time. A
        // present but malformed date still throws.
        final String alternativeDateValue = JSON.decodeOptional(Encodable.STRING, jsonObject, "alternativeDate");
        final String alternativeDaytimeValue = JSON.decodeOptional(Encodable.STRING, jsonObject, "alternativeDaytime");
        if (alternativeDateValue != null && alternativeDaytimeValue != null) {
            alternativeTime = new AppointmentTime(
                    decodeTimestamp(jsonObject, "alternativeDate"),
                    alternativeDaytimeValue
            );
        } else {
            alternativeTime = null;
        }
        // Optional timestamps. Note that the flat key for createdDate is createDate.
        startDate = decodeOptionalTimestamp(jsonObject, "startDate");
        createdDate = decodeOptionalTimestamp(jsonObject, "createDate");
        modifiedDate = decodeOptionalTimestamp(jsonObject, "modifiedDate");
        // Flat keys differ from the nested ones: serviceTypes becomes services, serviceWish
        // becomes wish, confirmedType becomes confirmation, and the two handOverMethod keys become
        // the handover fields.
        services = JSON.decodeList(Encodable.STRING, jsonObject, "serviceTypes");
        wish = JSON.decodeOptional(Encodable.STRING, jsonObject, "serviceWish");
        repairs = JSON.decodeListOptional(Encodable.STRING, jsonObject, "repairDescriptions");
        repairCosts = JSON.decodeListOptional(Encodable.STRING, jsonObject, "repairCostEstimations");
        replacementMobility = JSON.decodeOptional(Encodable.STRING, jsonObject, "replacementMobility");
        confirmation = JSON.decodeOptional(Encodable.STRING, jsonObject, "confirmedType");
        confirmationNotes = JSON.decodeListOptional(Encodable.STRING, jsonObject, "confirmationNotes");
        handoverToService = JSON.decodeOptional(Encodable.STRING, jsonObject, "handOverMethodToPartner");
        handoverToCustomer = JSON.decodeOptional(Encodable.STRING, jsonObject, "handOverMethodToCustomer");
    }

    /**
     * Used only by deserialize. It stores each argument as given, list references included, and
     * checks nothing, so nullness here follows from what the JSON helpers and the nested
     * deserialize calls return.
     */
    private ServiceAppointment(
            @NonNull String vin,
            @Nullable String status,
            @NonNull Partner partner,
            @NonNull DistanceMeasurement internalOdometer,
            @NonNull AppointmentTime preferredTime,
            @Nullable AppointmentTime alternativeTime,
            @Nullable Timestamp startDate,
            @Nullable Timestamp createdDate,
            @Nullable Timestamp modifiedDate,
            @NonNull List<String> services,
            @Nullable String wish,
            @Nullable List<String> repairs,
            @Nullable List<String> repairCosts,
            @Nullable String replacementMobility,
            @Nullable String confirmation,
            @Nullable List<String> confirmationNotes,
            @Nullable String handoverToService,
            @Nullable String handoverToCustomer) {
        this.vin = vin;
        this.status = status;
        this.partner = partner;
        this.internalOdometer = internalOdometer;
        this.preferredTime = preferredTime;
        this.alternativeTime = alternativeTime;
        this.startDate = startDate;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
        this.services = services;
        this.wish = wish;
        this.repairs = repairs;
        this.repairCosts = repairCosts;
        this.replacementMobility = replacementMobility;
        this.confirmation = confirmation;
        this.confirmationNotes = confirmationNotes;
        this.handoverToService = handoverToService;
        this.handoverToCustomer = handoverToCustomer;
    }

    /**
     * Rebuilds an instance from the layout produced by serialize. Null input returns null. Any
     * JSONException raised while reading is logged as a warning and also yields null, so callers
     * get the same null result for absent and unreadable data.
     */
    @Nullable
    public static ServiceAppointment deserialize(@Nullable JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }

        try {
            // Arguments are evaluated in parameter order, so the first key that throws stops
            // decoding of all keys after it.
            return new ServiceAppointment(
                    JSON.decode(Encodable.STRING, jsonObject, SERIALIZED_VIN),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_STATUS),
                    Partner.deserialize(JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_PARTNER)),
                    DistanceMeasurement.deserialize(JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_INTERNAL_ODOMETER)),
                    AppointmentTime.deserialize(JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_PREFERRED_TIME)),
                    AppointmentTime.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_ALTERNATIVE_TIME)),
                    JSON.decodeOptional(Encodable.TIMESTAMP, jsonObject, SERIALIZED_START_DATE),
                    JSON.decodeOptional(Encodable.TIMESTAMP, jsonObject, SERIALIZED_CREATED_DATE),
                    JSON.decodeOptional(Encodable.TIMESTAMP, jsonObject, SERIALIZED_MODIFIED_DATE),
                    JSON.decodeList(Encodable.STRING, jsonObject, SERIALIZED_SERVICES),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_WISH),
                    JSON.decodeListOptional(Encodable.STRING, jsonObject, SERIALIZED_REPAIRS),
                    JSON.decodeListOptional(Encodable.STRING, jsonObject, SERIALIZED_REPAIR_COSTS),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_REPLACEMENT_MOBILITY),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_CONFIRMATION),
                    JSON.decodeListOptional(Encodable.STRING, jsonObject, SERIALIZED_CONFIRMATION_NOTES),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_HANDOVER_TO_SERVICE),
                    JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_HANDOVER_TO_CUSTOMER)
            );
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize service appointment time from %s.", jsonObject);
            return null;
        }
    }

    /**
     * Writes the nested layout. JSON.encode creates the result object holding vin, and each later
     * call adds one key to that same object. The NonNull variants skip null fields, so an absent
     * optional value leaves no key at all rather than a JSON null, which the decodeOptional reads
     * in deserialize expect.
     */
    @NonNull
    @SuppressWarnings("ConstantConditions")
    @Override
    public JSONObject serialize() {
        JSONObject result = JSON.encode(Encodable.STRING, vin, SERIALIZED_VIN);
        JSON.encodeNonNull(Encodable.STRING, result, status, SERIALIZED_STATUS);
        JSON.encode(Encodable.JSON_SERIALIZABLE, result, partner, SERIALIZED_PARTNER);
        JSON.encode(Encodable.JSON_SERIALIZABLE, result, internalOdometer, SERIALIZED_INTERNAL_ODOMETER);
        JSON.encode(Encodable.JSON_SERIALIZABLE, result, preferredTime, SERIALIZED_PREFERRED_TIME);
        JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, result, alternativeTime, SERIALIZED_ALTERNATIVE_TIME);
        JSON.encodeNonNull(Encodable.TIMESTAMP, result, startDate, SERIALIZED_START_DATE);
        JSON.encodeNonNull(Encodable.TIMESTAMP, result, createdDate, SERIALIZED_CREATED_DATE);
        JSON.encodeNonNull(Encodable.TIMESTAMP, result, modifiedDate, SERIALIZED_MODIFIED_DATE);
        JSON.encodeCollection(Encodable.STRING, result, services, SERIALIZED_SERVICES);
        JSON.encodeNonNull(Encodable.STRING, result, wish, SERIALIZED_WISH);
        JSON.encodeCollectionNonNull(Encodable.STRING, result, repairs, SERIALIZED_REPAIRS);
        JSON.encodeCollectionNonNull(Encodable.STRING, result, repairCosts, SERIALIZED_REPAIR_COSTS);
        JSON.encodeNonNull(Encodable.STRING, result, replacementMobility, SERIALIZED_REPLACEMENT_MOBILITY);
        JSON.encodeNonNull(Encodable.STRING, result, confirmation, SERIALIZED_CONFIRMATION);
        JSON.encodeCollectionNonNull(Encodable.STRING, result, confirmationNotes, SERIALIZED_CONFIRMATION_NOTES);
        JSON.encodeNonNull(Encodable.STRING, result, handoverToService, SERIALIZED_HANDOVER_TO_SERVICE);
        JSON.encodeNonNull(Encodable.STRING, result, handoverToCustomer, SERIALIZED_HANDOVER_TO_CUSTOMER);
        return result;
    }

    /**
     * Three-valued result. It is null when no replacementMobility value exists, true when the
     * value equals NECESSARY exactly, and false for any other string. For example, lower-case
     * "necessary" gives false.
     */
    @Nullable
    public Boolean isReplacementMobilityNecessary() {
        return null == replacementMobility ? null : Mobility.NECESSARY.equals(replacementMobility);
    }

    @NonNull
    public String getVin() {
        return vin;
    }

    @Nullable
    public String getStatus() {
        return status;
    }

    @NonNull
    public Partner getPartner() {
        return partner;
    }

    @NonNull
    public DistanceMeasurement getInternalOdometer() {
        return internalOdometer;
    }

    @NonNull
    public AppointmentTime getPreferredTime() {
        return preferredTime;
    }

    @Nullable
    public AppointmentTime getAlternativeTime() {
        return alternativeTime;
    }

    @Nullable
    public Timestamp getStartDate() {
        return startDate;
    }

    @Nullable
    public Timestamp getCreatedDate() {
        return createdDate;
    }

    @Nullable
    public Timestamp getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Returns the stored list itself. Changes made through it show up in this instance and in its
     * equals, hashCode and serialize results.
     */
    @NonNull
    public List<String> getServices() {
        return services;
    }

    @Nullable
    public String getWish() {
        return wish;
    }

    @Nullable
    public List<String> getRepairs() {
        return repairs;
    }

    @Nullable
    public List<String> getRepairCosts() {
        return repairCosts;
    }

    @Nullable
    public String getReplacementMobility() {
        return replacementMobility;
    }

    @Nullable
    public String getConfirmation() {
        return confirmation;
    }

    @Nullable
    public List<String> getConfirmationNotes() {
        return confirmationNotes;
    }

    @Nullable
    public String getHandoverToService() {
        return handoverToService;
    }

    @Nullable
    public String getHandoverToCustomer() {
        return handoverToCustomer;
    }

    /**
     * Compares all eighteen fields. Required fields are dereferenced directly, and nullable fields
     * count two nulls as equal. The getClass comparison means an instance of a subclass is never
     * equal to a plain ServiceAppointment.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceAppointment that = (ServiceAppointment) o;

        return vin.equals(that.vin)
                && (status != null ? status.equals(that.status) : that.status == null)
                && partner.equals(that.partner)
                && internalOdometer.equals(that.internalOdometer)
                && preferredTime.equals(that.preferredTime)
                && (alternativeTime != null ? alternativeTime.equals(that.alternativeTime) : that.alternativeTime == null)
                && (startDate != null ? startDate.equals(that.startDate) : that.startDate == null)
                && (createdDate != null ? createdDate.equals(that.createdDate) : that.createdDate == null)
                && (modifiedDate != null ? modifiedDate.equals(that.modifiedDate) : that.modifiedDate == null)
                && services.equals(that.services)
                && (wish != null ? wish.equals(that.wish) : that.wish == null)
                && (repairs != null ? repairs.equals(that.repairs) : that.repairs == null)
                && (repairCosts != null ? repairCosts.equals(that.repairCosts) : that.repairCosts == null)
                && (replacementMobility != null ? replacementMobility.equals(that.replacementMobility) : that.replacementMobility == null)
                && (confirmation != null ? confirmation.equals(that.confirmation) : that.confirmation == null)
                && (confirmationNotes != null ? confirmationNotes.equals(that.confirmationNotes) : that.confirmationNotes == null)
                && (handoverToService != null ? handoverToService.equals(that.handoverToService) : that.handoverToService == null)
                && (handoverToCustomer != null ? handoverToCustomer.equals(that.handoverToCustomer) : that.handoverToCustomer == null);

    }

    /**
     * Folds the same eighteen fields in the same order as equals, multiplying by 31 at each step
     * and letting int arithmetic wrap. A null field adds 0. For example, an absent status leaves
     * result at 31 * vin.hashCode() after the second step.
     */
    @Override
    public int hashCode() {
        int result = vin.hashCode();
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + partner.hashCode();
        result = 31 * result + internalOdometer.hashCode();
        result = 31 * result + preferredTime.hashCode();
        result = 31 * result + (alternativeTime != null ? alternativeTime.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (createdDate != null ? createdDate.hashCode() : 0);
        result = 31 * result + (modifiedDate != null ? modifiedDate.hashCode() : 0);
        result = 31 * result + services.hashCode();
        result = 31 * result + (wish != null ? wish.hashCode() : 0);
        result = 31 * result + (repairs != null ? repairs.hashCode() : 0);
        result = 31 * result + (repairCosts != null ? repairCosts.hashCode() : 0);
        result = 31 * result + (replacementMobility != null ? replacementMobility.hashCode() : 0);
        result = 31 * result + (confirmation != null ? confirmation.hashCode() : 0);
        result = 31 * result + (confirmationNotes != null ? confirmationNotes.hashCode() : 0);
        result = 31 * result + (handoverToService != null ? handoverToService.hashCode() : 0);
        result = 31 * result + (handoverToCustomer != null ? handoverToCustomer.hashCode() : 0);
        return result;
    }

    /**
     * String fields are wrapped in single quotes, so a null prints inside them, as in
     * status='null'. Nested objects and lists rely on their own toString.
     */
    @Override
    public String toString() {
        return "ServiceAppointment{" +
                "vin='" + vin + '\'' +
                ", status='" + status + '\'' +
                ", partner=" + partner +
                ", internalOdometer=" + internalOdometer +
                ", preferredTime=" + preferredTime +
                ", alternativeTime=" + alternativeTime +
                ", startDate=" + startDate +
                ", createdDate=" + createdDate +
                ", modifiedDate=" + modifiedDate +
                ", services=" + services +
                ", wish='" + wish + '\'' +
                ", repairs=" + repairs +
                ", repairCosts=" + repairCosts +
                ", replacementMobility='" + replacementMobility + '\'' +
                ", confirmation='" + confirmation + '\'' +
                ", confirmationNotes=" + confirmationNotes +
                ", handoverToService='" + handoverToService + '\'' +
                ", handoverToCustomer='" + handoverToCustomer + '\'' +
                '}';
    }

    /**
     * Reads the key as an optional string and hands the result, which may be null, to
     * Timestamp.fromUtcStringOptional. It touches no instance fields, which lets the constructor
     * call it before every final field is assigned.
     */
    @Nullable
    private Timestamp decodeOptionalTimestamp(@NonNull JSONObject jsonObject, @NonNull String key) throws JSONException {
        return Timestamp.fromUtcStringOptional(JSON.decodeOptional(Encodable.STRING, jsonObject, key));
    }

    /**
     * Reads a required UTC string and parses it. A TimestampFormatException is logged with the key
     * name and rethrown as a JSONException, so the constructor's throws clause covers it and the
     * format error does not escape as a separate type.
     */
    @NonNull
    private Timestamp decodeTimestamp(@NonNull JSONObject jsonObject, @NonNull String jsonKey) throws JSONException {
        try {
            return Timestamp.fromUtcString(JSON.decode(Encodable.STRING, jsonObject, jsonKey));
        } catch (Timestamp.TimestampFormatException e) {
            L.e(e, "decodeTimestamp(): %s is not in utc time stamp format.", jsonKey);
            throw new JSONException(jsonKey + " is not in utc time stamp format.");
        }
    }

}
