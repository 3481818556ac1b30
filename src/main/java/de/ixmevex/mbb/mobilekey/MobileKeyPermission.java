/*
 * Holds one mobile key permission record and converts it to and from JSON. Instances come from two
 * JSON layouts. The package-private constructor reads a layout with keys such as permissionId and
 * mkNutzerPortalId and parses UTC timestamp strings. deserialize reads exactly what serialize
 * writes, using the SERIALIZED_* keys and the TIMESTAMP encoding. All fields are final except
 * frontendAlias and removalState, which package code can change through setters after
 * construction. equals, hashCode and toString each cover all nineteen fields, so two records match
 * only when every value matches, including the two mutable ones.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.Encodable.TIMESTAMP;

public class MobileKeyPermission implements JSONSerializable {
    private static final long serialVersionUID = 1748528159104383198L;

    /**
     * Keys of the layout that serialize writes and deserialize reads; each is used on both sides,
     * so renaming one makes deserialize stop finding values written under the old name. Several of
     * them, such as id, vin, state and secureElementId, are also read by the JSON constructor, so
     * a rename changes that layout as well.
     */
    private static final String SERIALIZED_ID = "id";
    private static final String SERIALIZED_VIN = "vin";
    private static final String SERIALIZED_SECURE_ELEMENT_ID = "secureElementId";
    private static final String SERIALIZED_NUTZER_PORTAL_ID = "nutzerPortalId";
    private static final String SERIALIZED_NUTZER_USER_NAME = "nutzerUserName";
    private static final String SERIALIZED_VERWALTER_PORTAL_ID = "verwalterPortalId";
    private static final String SERIALIZED_VERWALTER_USER_NAME = "verwalterUserName";
    private static final String SERIALIZED_STATE = "state";
    private static final String SERIALIZED_INSTALLATION_STATE = "installationState";
    private static final String SERIALIZED_ENDING_REASON = "endingReason";
    private static final String SERIALIZED_FRONTEND_ALIAS = "frontendAlias";
    private static final String SERIALIZED_EXPIRATION_TIMESTAMP = "expirationTimestamp";
    private static final String SERIALIZED_V_TAN_EXPIRATION_TIMESTAMP = "vTanExpirationTimestamp";
    private static final String SERIALIZED_TIMESTAMP_STATE_CHANGED = "timestampStateChanged";
    private static final String SERIALIZED_TIMESTAMP_CREATED = "timestampCreated";
    private static final String SERIALIZED_TIMESTAMP_ENDED = "timestampEnded";
    private static final String SERIALIZED_TIMESTAMP_CONFIRMED = "timestampConfirmed";
    private static final String SERIALIZED_TIMESTAMP_ACCEPTED = "timestampAccepted";
    private static final String SERIALIZED_REMOVAL_STATE = "removalState";

    @NonNull
    private final String id;
    @NonNull
    private final String vin;
    @Nullable
    private final String secureElementId;
    @NonNull
    private final String nutzerPortalId;
    @NonNull
    private final String nutzerUserName;
    @NonNull
    private final String verwalterPortalId;
    @NonNull
    private final String verwalterUserName;
    /**
     * Required in both layouts: both readers fetch it with the non-optional decode, and serialize
     * always writes it with encode.
     */
    @PermissionState
    @NonNull
    private final String state;
    @PermissionInstallationState
    @Nullable
    private final String installationState;
    @PermissionEndingReason
    @Nullable
    private final String endingReason;
    @Nullable
    private final Timestamp expirationTimestamp;
    /**
     * The only required timestamp: both readers use the non-optional path for it, and serialize
     * writes it with encode rather than encodeNonNull.
     */
    @NonNull
    private final Timestamp timestampStateChanged;
    @Nullable
    private final Timestamp timestampCreated;
    @Nullable
    private final Timestamp timestampConfirmed;
    @Nullable
    private final Timestamp timestampAccepted;
    @Nullable
    private final Timestamp timestampEnded;
    @Nullable
    private final Timestamp vTanExpirationTimestamp;
    /**
     * Unlike the fields above, this one and removalState are not final, because setFrontendAlias
     * and setRemovalState change them after construction; both feed equals and hashCode, so an
     * instance hashes differently after either changes.
     */
    @Nullable
    private String frontendAlias;
    @MobileKeyRemovalState
    @Nullable
    private String removalState;

    /**
     * Called only by deserialize; it stores each argument as given without checks, so the NonNull
     * contracts rest on how the caller decoded the values.
     */
    private MobileKeyPermission(@NonNull String id, @NonNull String vin, @Nullable String secureElementId,
                                @NonNull String nutzerPortalId, @NonNull String nutzerUserName,
                                @NonNull String verwalterPortalId, @NonNull String verwalterUserName,
                                @PermissionState @NonNull String state,
                                @Nullable @PermissionInstallationState String installationState,
                                @Nullable @PermissionEndingReason String endingReason,
                                @Nullable Timestamp expirationTimestamp, @NonNull Timestamp timestampStateChanged,
                                @Nullable Timestamp timestampCreated, @Nullable Timestamp timestampConfirmed,
                                @Nullable Timestamp timestampAccepted, @Nullable Timestamp timestampEnded,
                                @Nullable Timestamp vTanExpirationTimestamp, @Nullable String frontendAlias,
                                @Nullable @MobileKeyRemovalState String removalState) {
        this.id = id;
        this.vin = vin;
        this.secureElementId = secureElementId;
        this.nutzerPortalId = nutzerPortalId;
        this.nutzerUserName = nutzerUserName;
        this.verwalterPortalId = verwalterPortalId;
        this.verwalterUserName = verwalterUserName;
        this.state = state;
        this.installationState = installationState;
        this.endingReason = endingReason;
        this.expirationTimestamp = expirationTimestamp;
        this.timestampStateChanged = timestampStateChanged;
        this.timestampCreated = timestampCreated;
        this.timestampConfirmed = timestampConfirmed;
        this.timestampAccepted = timestampAccepted;
        this.timestampEnded = timestampEnded;
        this.vTanExpirationTimestamp = vTanExpirationTimestamp;
        this.frontendAlias = frontendAlias;
        this.removalState = removalState;
    }

    /**
     * Reads the second JSON layout, whose keys differ from the SERIALIZED_* names for the portal
     * ids, the user names and the fallback id and secure element id keys. Any failure surfaces as
     * JSONException, including a badly formatted timestampStateChanged.
     */
    MobileKeyPermission(@NonNull JSONObject json) throws JSONException {
        // The id comes from "id" unless that is blank, in which case the required "permissionId"
        // is read. For example, with "id":"a1" and "permissionId":"p7" the id is a1 and
        // permissionId is never read; only when "id" is blank does it become p7.
        String id = JSON.decodeOptional(STRING, json, SERIALIZED_ID);
        if (!StringUtil.isBlank(id)) {
            this.id = id;
        } else {
            this.id = JSON.decode(STRING, json, "permissionId");
        }
        // vin and state use the same key names here as in the serialize layout.
        this.vin = JSON.decode(STRING, json, SERIALIZED_VIN);
        // These four keys carry an mk prefix in this layout, unlike the SERIALIZED_* names that
        // serialize writes, so the JSON this constructor accepts is not the JSON serialize
        // produces.
        this.nutzerPortalId = JSON.decode(STRING, json, "mkNutzerPortalId");
        this.nutzerUserName = JSON.decode(STRING, json, "mkNutzerUserName");
        this.verwalterPortalId = JSON.decode(STRING, json, "mkVerwalterPortalId");
        this.verwalterUserName = JSON.decode(STRING, json, "mkVerwalterUserName");
        this.state = JSON.decode(STRING, json, SERIALIZED_STATE);
        // Same fallback as for the id, except that the second key is also read as optional, so
        // secureElementId can stay null when neither key holds a value.
        String secureElementId = JSON.decodeOptional(STRING, json, SERIALIZED_SECURE_ELEMENT_ID);
        if (!StringUtil.isBlank(secureElementId)) {
            this.secureElementId = secureElementId;
        } else {
            this.secureElementId = JSON.decodeOptional(STRING, json, "assignedSecureElementId");
        }
        // These optional strings are read under the same SERIALIZED_* names that serialize writes.
        this.frontendAlias = JSON.decodeOptional(STRING, json, SERIALIZED_FRONTEND_ALIAS);
        this.endingReason = JSON.decodeOptional(STRING, json, SERIALIZED_ENDING_REASON);
        this.installationState = JSON.decodeOptional(STRING, json, SERIALIZED_INSTALLATION_STATE);
        this.removalState = JSON.decodeOptional(STRING, json, SERIALIZED_REMOVAL_STATE);
        // The state change time is the one required timestamp. The Timestamp format exception is
        // rethrown as JSONException, so callers of this constructor handle a single checked
        // exception type for all bad input.
        try {
            this.timestampStateChanged = Timestamp.fromUtcString(JSON.decode(STRING, json,
                    "timestampStateChanged"));
        } catch (Timestamp.TimestampFormatException exception) {
            L.e(exception, "MobileKeyPermission(): timestampStateChanged has wrong format.");
            // The new JSONException carries only this message; the format exception itself is
            // passed just to the L.e call above.
            throw new JSONException("timestampStateChanged has wrong format.");
        }
        // The remaining timestamps go through fromUtcStringOptional, which receives whatever
        // decodeOptional returned for the key; these fields stay nullable.
        this.expirationTimestamp = Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(STRING, json, SERIALIZED_EXPIRATION_TIMESTAMP));
        this.vTanExpirationTimestamp = Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(STRING, json, SERIALIZED_V_TAN_EXPIRATION_TIMESTAMP));
        this.timestampCreated = Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(STRING, json, "timestampCreated"));
        this.timestampAccepted = Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(STRING, json, "timestampAccepted"));
        this.timestampConfirmed = Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(STRING, json, "timestampConfirmed"));
        this.timestampEnded = Timestamp.fromUtcStringOptional(
                JSON.decodeOptional(STRING, json, "timestampEnded"));
    }

    /**
     * Rebuilds an instance from JSON produced by serialize. Each SERIALIZED_* key is read back
     * with the encoding it was written with, STRING or TIMESTAMP. Required fields use decode and
     * nullable ones use decodeOptional, matching the encode and encodeNonNull calls in serialize
     * one for one.
     */
    @NonNull
    static MobileKeyPermission deserialize(@NonNull JSONObject json) throws JSONException {
        // The argument order must match the private constructor's parameter list exactly. Most
        // arguments share the type String or Timestamp, so swapping two of them still compiles but
        // stores values in the wrong fields.
        return new MobileKeyPermission(
                JSON.decode(STRING, json, SERIALIZED_ID),
                JSON.decode(STRING, json, SERIALIZED_VIN),
                JSON.decodeOptional(STRING, json, SERIALIZED_SECURE_ELEMENT_ID),
                JSON.decode(STRING, json, SERIALIZED_NUTZER_PORTAL_ID),
                JSON.decode(STRING, json, SERIALIZED_NUTZER_USER_NAME),
                JSON.decode(STRING, json, SERIALIZED_VERWALTER_PORTAL_ID),
                JSON.decode(STRING, json, SERIALIZED_VERWALTER_USER_NAME),
                JSON.decode(STRING, json, SERIALIZED_STATE),
                JSON.decodeOptional(STRING, json, SERIALIZED_INSTALLATION_STATE),
                JSON.decodeOptional(STRING, json, SERIALIZED_ENDING_REASON),
                JSON.decodeOptional(TIMESTAMP, json, SERIALIZED_EXPIRATION_TIMESTAMP),
                JSON.decode(TIMESTAMP, json, SERIALIZED_TIMESTAMP_STATE_CHANGED),
                JSON.decodeOptional(TIMESTAMP, json, SERIALIZED_TIMESTAMP_CREATED),
                JSON.decodeOptional(TIMESTAMP, json, SERIALIZED_TIMESTAMP_CONFIRMED),
                JSON.decodeOptional(TIMESTAMP, json, SERIALIZED_TIMESTAMP_ACCEPTED),
                JSON.decodeOptional(TIMESTAMP, json, SERIALIZED_TIMESTAMP_ENDED),
                JSON.decodeOptional(TIMESTAMP, json, SERIALIZED_V_TAN_EXPIRATION_TIMESTAMP),
                JSON.decodeOptional(STRING, json, SERIALIZED_FRONTEND_ALIAS),
                JSON.decodeOptional(STRING, json, SERIALIZED_REMOVAL_STATE));
    }

    /**
     * Writes all nineteen fields under the SERIALIZED_* keys. Required fields go through encode
     * and nullable ones through encodeNonNull, mirroring the decode and decodeOptional split in
     * deserialize.
     */
    @Override
    @NonNull
    public JSONObject serialize() {
        // This first call creates the JSONObject; every later call adds to that same object.
        JSONObject json = JSON.encode(STRING, id, SERIALIZED_ID);
        JSON.encode(STRING, json, vin, SERIALIZED_VIN);
        JSON.encode(STRING, json, nutzerPortalId, SERIALIZED_NUTZER_PORTAL_ID);
        JSON.encode(STRING, json, nutzerUserName, SERIALIZED_NUTZER_USER_NAME);
        JSON.encode(STRING, json, verwalterPortalId, SERIALIZED_VERWALTER_PORTAL_ID);
        JSON.encode(STRING, json, verwalterUserName, SERIALIZED_VERWALTER_USER_NAME);
        JSON.encode(STRING, json, state, SERIALIZED_STATE);

        // Nullable fields are written through encodeNonNull, and deserialize reads each of them
        // back with decodeOptional.
        JSON.encodeNonNull(STRING, json, secureElementId, SERIALIZED_SECURE_ELEMENT_ID);
        JSON.encodeNonNull(STRING, json, endingReason, SERIALIZED_ENDING_REASON);
        JSON.encodeNonNull(STRING, json, frontendAlias, SERIALIZED_FRONTEND_ALIAS);
        JSON.encodeNonNull(TIMESTAMP, json, expirationTimestamp, SERIALIZED_EXPIRATION_TIMESTAMP);
        JSON.encodeNonNull(TIMESTAMP, json, vTanExpirationTimestamp, SERIALIZED_V_TAN_EXPIRATION_TIMESTAMP);
        // Placed among optional fields but written with encode, since deserialize requires this
        // key.
        JSON.encode(TIMESTAMP, json, timestampStateChanged, SERIALIZED_TIMESTAMP_STATE_CHANGED);
        JSON.encodeNonNull(TIMESTAMP, json, timestampCreated, SERIALIZED_TIMESTAMP_CREATED);
        JSON.encodeNonNull(TIMESTAMP, json, timestampAccepted, SERIALIZED_TIMESTAMP_ACCEPTED);
        JSON.encodeNonNull(TIMESTAMP, json, timestampConfirmed, SERIALIZED_TIMESTAMP_CONFIRMED);
        JSON.encodeNonNull(TIMESTAMP, json, timestampEnded, SERIALIZED_TIMESTAMP_ENDED);
        JSON.encodeNonNull(STRING, json, removalState, SERIALIZED_REMOVAL_STATE);
        JSON.encodeNonNull(STRING, json, installationState, SERIALIZED_INSTALLATION_STATE);
        return json;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public String getSecureElementId() {
        return secureElementId;
    }

    @NonNull
    public String getVIN() {
        return vin;
    }

    @NonNull
    public String getNutzerPortalId() {
        return nutzerPortalId;
    }

    @NonNull
    public String getNutzerUserName() {
        return nutzerUserName;
    }

    @NonNull
    public String getVerwalterPortalId() {
        return verwalterPortalId;
    }

    @NonNull
    public String getVerwalterUserName() {
        return verwalterUserName;
    }

    @PermissionState
    @NonNull
    public String getState() {
        return state;
    }

    @PermissionInstallationState
    @Nullable
    public String getInstallationState() {
        return installationState;
    }

    @PermissionEndingReason
    @Nullable
    public String getEndingReason() {
        return endingReason;
    }

    @Nullable
    public String getFrontendAlias() {
        return frontendAlias;
    }

    /**
     * Package-private; a new alias changes this instance's equals and hashCode results and its
     * serialized output.
     */
    void setFrontendAlias(@Nullable String frontendAlias) {
        this.frontendAlias = frontendAlias;
    }

    @Nullable
    public Timestamp getExpirationTime() {
        return expirationTimestamp;
    }

    @NonNull
    public Timestamp getTimestampStateChanged() {
        return timestampStateChanged;
    }

    @Nullable
    public Timestamp getTimestampCreated() {
        return timestampCreated;
    }

    @Nullable
    public Timestamp getTimestampConfirmed() {
        return timestampConfirmed;
    }

    @Nullable
    public Timestamp getTimestampAccepted() {
        return timestampAccepted;
    }

    @Nullable
    public Timestamp getTimestampEnded() {
        return timestampEnded;
    }

    @Nullable
    public Timestamp getVTanExpirationTimestamp() {
        return vTanExpirationTimestamp;
    }

    @MobileKeyRemovalState
    @Nullable
    public String getRemovalState() {
        return removalState;
    }

    /**
     * Package-private like setFrontendAlias, with the same effect on equals, hashCode and
     * serialize.
     */
    void setRemovalState(@Nullable @MobileKeyRemovalState String removalState) {
        this.removalState = removalState;
    }

    /**
     * Two objects are equal only when they have exactly the same class and all nineteen fields
     * match; because getClass is compared rather than instanceof, a subclass instance never equals
     * a plain MobileKeyPermission.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MobileKeyPermission that = (MobileKeyPermission) o;

        // NonNull fields call equals directly. Each nullable field uses !(a != null ? !a.equals(b)
        // : b != null), which is true when both are null or a.equals(b). For example, null against
        // null passes, null against "x" fails because b != null, and "x" against null fails inside
        // String.equals.
        return id.equals(that.id) &&
                vin.equals(that.vin) &&
                !(secureElementId != null ?
                        !secureElementId.equals(that.secureElementId) :
                        that.secureElementId != null) &&
                nutzerPortalId.equals(that.nutzerPortalId) &&
                nutzerUserName.equals(that.nutzerUserName) &&
                verwalterPortalId.equals(that.verwalterPortalId) &&
                verwalterUserName.equals(that.verwalterUserName) &&
                state.equals(that.state) &&
                !(installationState != null ?
                        !installationState.equals(that.installationState) :
                        that.installationState != null) &&
                !(endingReason != null ?
                        !endingReason.equals(that.endingReason) :
                        that.endingReason != null) &&
                !(expirationTimestamp != null ?
                        !expirationTimestamp.equals(that.expirationTimestamp) :
                        that.expirationTimestamp != null) &&
                timestampStateChanged.equals(that.timestampStateChanged) &&
                !(timestampCreated != null ?
                        !timestampCreated.equals(that.timestampCreated) :
                        that.timestampCreated != null) &&
                !(timestampConfirmed != null ?
                        !timestampConfirmed.equals(that.timestampConfirmed) :
                        that.timestampConfirmed != null) &&
                !(timestampAccepted != null ?
                        !timestampAccepted.equals(that.timestampAccepted) :
                        that.timestampAccepted != null) &&
                !(timestampEnded != null ?
                        !timestampEnded.equals(that.timestampEnded) :
                        that.timestampEnded != null) &&
                !(vTanExpirationTimestamp != null ?
                        !vTanExpirationTimestamp.equals(that.vTanExpirationTimestamp) :
                        that.vTanExpirationTimestamp != null) &&
                !(frontendAlias != null ?
                        !frontendAlias.equals(that.frontendAlias) :
                        that.frontendAlias != null) &&
                !(removalState != null ?
                        !removalState.equals(that.removalState) :
                        that.removalState != null);

    }

    /**
     * Folds the same fields as equals, in the same order, multiplying by 31 before each addition
     * and adding 0 for a null field, so equal objects get equal hashes. After two steps the result
     * is id.hashCode() * 31 + vin.hashCode().
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + vin.hashCode();
        result = 31 * result + (secureElementId != null ? secureElementId.hashCode() : 0);
        result = 31 * result + nutzerPortalId.hashCode();
        result = 31 * result + nutzerUserName.hashCode();
        result = 31 * result + verwalterPortalId.hashCode();
        result = 31 * result + verwalterUserName.hashCode();
        result = 31 * result + state.hashCode();
        result = 31 * result + (installationState != null ? installationState.hashCode() : 0);
        result = 31 * result + (endingReason != null ? endingReason.hashCode() : 0);
        result = 31 * result + (expirationTimestamp != null ? expirationTimestamp.hashCode() : 0);
        result = 31 * result + timestampStateChanged.hashCode();
        result = 31 * result + (timestampCreated != null ? timestampCreated.hashCode() : 0);
        result = 31 * result + (timestampConfirmed != null ? timestampConfirmed.hashCode() : 0);
        result = 31 * result + (timestampAccepted != null ? timestampAccepted.hashCode() : 0);
        result = 31 * result + (timestampEnded != null ? timestampEnded.hashCode() : 0);
        result = 31 * result + (vTanExpirationTimestamp != null ? vTanExpirationTimestamp.hashCode() : 0);
        result = 31 * result + (frontendAlias != null ? frontendAlias.hashCode() : 0);
        result = 31 * result + (removalState != null ? removalState.hashCode() : 0);
        return result;
    }

    /**
     * Prints every field. String fields are wrapped in single quotes, so a null string prints as
     * 'null'. Timestamps print through their own toString without quotes.
     */
    @Override
    public String toString() {
        return "MobileKeyPermission{" +
                "id='" + id + '\'' +
                ", vin='" + vin + '\'' +
                ", secureElementId='" + secureElementId + '\'' +
                ", nutzerPortalId='" + nutzerPortalId + '\'' +
                ", nutzerUserName='" + nutzerUserName + '\'' +
                ", verwalterPortalId='" + verwalterPortalId + '\'' +
                ", verwalterUserName='" + verwalterUserName + '\'' +
                ", state='" + state + '\'' +
                ", installationState='" + installationState + '\'' +
                ", endingReason='" + endingReason + '\'' +
                ", expirationTimestamp=" + expirationTimestamp +
                ", timestampStateChanged=" + timestampStateChanged +
                ", timestampCreated=" + timestampCreated +
                ", timestampConfirmed=" + timestampConfirmed +
                ", timestampAccepted=" + timestampAccepted +
                ", timestampEnded=" + timestampEnded +
                ", vTanExpirationTimestamp=" + vTanExpirationTimestamp +
                ", frontendAlias='" + frontendAlias + '\'' +
                ", removalState='" + removalState + '\'' +
                '}';
    }

}
