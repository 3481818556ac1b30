/*
 * Holds the mobile key service status for one user and vehicle: role, role security level, license
 * counts, fleet mode and activation flags, all fixed at construction. The package constructor
 * reads the backend layout, where every value sits below "serviceStatusMobileKey" and the license
 * counts use the backend names "mkLicensesCount" and "mkLicensesFreeCount". The pair serialize and
 * deserialize uses a flat layout with the SERIALIZED_* keys instead. The two layouts are not
 * interchangeable: backend JSON must go through the constructor, and JSON from serialize through
 * deserialize. equals and hashCode both cover all eight fields.
 */
package de.ixmevex.mbb.mobilekey;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.rolesandrights.SecurityLevel;
import de.ixmevex.mbb.rolesandrights.UserRole;

import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.jsonutility.Encodable.BOOLEAN;
import static de.ixmevex.jsonutility.Encodable.INTEGER;
import static de.ixmevex.jsonutility.Encodable.STRING;
import static de.ixmevex.jsonutility.JSON.decode;
import static de.ixmevex.jsonutility.JSON.decodeDefault;
import static de.ixmevex.jsonutility.JSON.decodeOptional;
import static de.ixmevex.jsonutility.JSON.encode;
import static de.ixmevex.jsonutility.JSON.encodeNonNull;
import static de.ixmevex.logger.L.w;

public class MobileKeyServiceStatus implements JSONSerializable {

    private static final long serialVersionUID = 3752600129113346419L;

    /**
     * Keys of the flat layout shared by serialize and deserialize. Renaming one means JSON written
     * under the old name fails in deserialize if the key is required, or silently comes back as
     * null if it is optional.
     */
    private static final String SERIALIZED_USER_ROLE = "userRole";
    private static final String SERIALIZED_USER_ROLE_SECURITY_LEVEL = "userRoleSecurityLevel";
    private static final String SERIALIZED_TOTAL_LICENSES_COUNT = "totalLicensesCount";
    private static final String SERIALIZED_FREE_LICENSES_COUNT = "freeLicensesCount";
    private static final String SERIALIZED_FLEET_MODE = "fleetMode";
    private static final String SERIALIZED_MOBILE_KEY_ACTIVATED = "mobileKeyActivated";
    private static final String SERIALIZED_SMART_CARD_ACTIVATED = "smartCardActivated";
    private static final String SERIALIZED_USER_ACTIVATION_STATUS = "userActivationStatus";

    /**
     * The boxed fields are null when the source JSON lacked the value, and serialize then leaves
     * the key out; only mobileKeyActivated, a primitive, always has a value.
     */
    @Nullable
    private final Integer totalLicensesCount;
    @Nullable
    private final Integer freeLicensesCount;
    @Nullable
    private final Boolean fleetMode;
    @Nullable
    private final Boolean smartCardActivated;
    @UserRole
    @NonNull
    private final String userRole;
    @SecurityLevel
    @NonNull
    private final String userRoleSecurityLevel;
    @Nullable
    private final String userActivationStatus;
    private final boolean mobileKeyActivated;

    /**
     * Assigns only and checks nothing, so the non-null role and security level rest on the
     * callers' decode calls, which do not use an optional variant for them.
     */
    private MobileKeyServiceStatus(@UserRole @NonNull String userRole,
                                   @SecurityLevel @NonNull String userRoleSecurityLevel,
                                   @Nullable Integer totalLicensesCount,
                                   @Nullable Integer freeLicensesCount,
                                   @Nullable Boolean fleetMode,
                                   boolean mobileKeyActivated,
                                   @Nullable Boolean smartCardActivated,
                                   @Nullable String userActivationStatus
    ) {

        this.userRole = userRole;
        this.userRoleSecurityLevel = userRoleSecurityLevel;
        this.totalLicensesCount = totalLicensesCount;
        this.freeLicensesCount = freeLicensesCount;
        this.fleetMode = fleetMode;
        this.mobileKeyActivated = mobileKeyActivated;
        this.smartCardActivated = smartCardActivated;
        this.userActivationStatus = userActivationStatus;
    }

    // Reads the backend response, where all values are nested below "serviceStatusMobileKey".
    MobileKeyServiceStatus(@NonNull JSONObject serialized) throws JSONException {
        // Role and security level go through decode, not decodeOptional, so a response without
        // them fails with JSONException. mobileKeyActivated falls back to true through
        // decodeDefault: a serviceStatusMobileKey object without that key yields
        // isMobileKeyActivated() == true.
        this(
                decode(
                        STRING,
                        serialized,
                        "serviceStatusMobileKey",
                        "userRole"
                ),
                decode(
                        STRING,
                        serialized,
                        "serviceStatusMobileKey",
                        "userRoleSecurityLevel"
                ),
                decodeOptional(
                        INTEGER,
                        serialized,
                        "serviceStatusMobileKey",
                        "mkLicensesCount"
                ),
                decodeOptional(
                        INTEGER,
                        serialized,
                        "serviceStatusMobileKey",
                        "mkLicensesFreeCount"
                ),
                decodeOptional(
                        BOOLEAN,
                        serialized,
                        "serviceStatusMobileKey",
                        "fleetMode"
                ),
                decodeDefault(
                        BOOLEAN,
                        true,
                        serialized,
                        "serviceStatusMobileKey",
                        "mobileKeyActivated"
                ),
                decodeOptional(
                        BOOLEAN,
                        serialized,
                        "serviceStatusMobileKey",
                        "smartCardActivated"
                ),
                decodeOptional(
                        STRING,
                        serialized,
                        "serviceStatusMobileKey",
                        "userActivationStatus"
                )
        );
    }

    /**
     * Rebuilds an instance from the flat layout written by serialize. It returns null both for
     * null input and when decoding throws JSONException, so callers cannot tell the two apart.
     * Unlike the backend constructor, mobileKeyActivated is read with decode and has no default
     * here, which works because serialize always writes it.
     */
    @Nullable
    static MobileKeyServiceStatus deserialize(@Nullable JSONObject serialized) {
        MobileKeyServiceStatus mobileKeyServiceStatus = null;

        if (serialized != null) {
            try {
                mobileKeyServiceStatus = new MobileKeyServiceStatus(
                        decode(STRING, serialized, SERIALIZED_USER_ROLE),
                        decode(STRING, serialized, SERIALIZED_USER_ROLE_SECURITY_LEVEL),
                        decodeOptional(INTEGER, serialized, SERIALIZED_TOTAL_LICENSES_COUNT),
                        decodeOptional(INTEGER, serialized, SERIALIZED_FREE_LICENSES_COUNT),
                        decodeOptional(BOOLEAN, serialized, SERIALIZED_FLEET_MODE),
                        decode(BOOLEAN, serialized, SERIALIZED_MOBILE_KEY_ACTIVATED),
                        decodeOptional(BOOLEAN, serialized, SERIALIZED_SMART_CARD_ACTIVATED),
                        decodeOptional(STRING, serialized, SERIALIZED_USER_ACTIVATION_STATUS)
                );
            } catch (JSONException e) {
                // The warning includes the whole input object, which helps show which key was
                // missing or had the wrong type.
                w(e, "deserialize(): Unable to deserialize mobile key service status from %s.",
                        serialized);
            }
        }

        return mobileKeyServiceStatus;
    }

    /**
     * Writes role, security level and mobileKeyActivated unconditionally and the nullable fields
     * through encodeNonNull. A round trip through deserialize restores every field: decodeOptional
     * gives null for each key left out.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        // This three-argument encode creates the object that the later calls add to.
        JSONObject serialized = encode(STRING, userRole, SERIALIZED_USER_ROLE);
        encode(STRING, serialized, userRoleSecurityLevel, SERIALIZED_USER_ROLE_SECURITY_LEVEL);
        encode(BOOLEAN, serialized, mobileKeyActivated, SERIALIZED_MOBILE_KEY_ACTIVATED);
        encodeNonNull(STRING, serialized, userActivationStatus, SERIALIZED_USER_ACTIVATION_STATUS);
        encodeNonNull(INTEGER, serialized, totalLicensesCount, SERIALIZED_TOTAL_LICENSES_COUNT);
        encodeNonNull(INTEGER, serialized, freeLicensesCount, SERIALIZED_FREE_LICENSES_COUNT);
        encodeNonNull(BOOLEAN, serialized, smartCardActivated, SERIALIZED_SMART_CARD_ACTIVATED);
        encodeNonNull(BOOLEAN, serialized, fleetMode, SERIALIZED_FLEET_MODE);

        return serialized;
    }

    /**
     * Null when the backend response had no mkLicensesCount.
     */
    @Nullable
    public Integer getTotalLicensesCount() {
        return totalLicensesCount;
    }

    /**
     * Null when the backend response had no mkLicensesFreeCount.
     */
    @Nullable
    public Integer getFreeLicensesCount() {
        return freeLicensesCount;
    }

    @Nullable
    public Boolean isFleetMode() {
        return fleetMode;
    }

    /**
     * True when the backend response did not contain the flag, because of the decodeDefault
     * fallback in the backend constructor.
     */
    public boolean isMobileKeyActivated() {
        return mobileKeyActivated;
    }

    @Nullable
    public Boolean isSmartCardActivated() {
        return smartCardActivated;
    }

    @UserRole
    @NonNull
    public String getUserRole() {
        return userRole;
    }

    @SecurityLevel
    @NonNull
    public String getUserRoleSecurityLevel() {
        return userRoleSecurityLevel;
    }

    @Nullable
    public String getUserActivationStatus() {
        return userActivationStatus;
    }

    @Override
    public String toString() {
        return "MobileKeyServiceStatus{" +
                "userRole='" + userRole + '\'' +
                ", userRoleSecurityLevel='" + userRoleSecurityLevel + '\'' +
                ", totalLicensesCount=" + totalLicensesCount +
                ", freeLicensesCount=" + freeLicensesCount +
                ", fleetMode=" + fleetMode +
                ", mobileKeyActivated=" + mobileKeyActivated +
                ", smartCardActivated=" + smartCardActivated +
                ", userActivationStatus='" + userActivationStatus + '\'' +
                '}';
    }

    /**
     * Requires the exact same class, then compares all eight fields. A null optional field equals
     * only another null.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        MobileKeyServiceStatus that = (MobileKeyServiceStatus) o;

        // userRole and userRoleSecurityLevel are dereferenced without null checks, relying on
        // their non-null contract.
        return mobileKeyActivated == that.mobileKeyActivated && userRole.equals(
                that.userRole) && userRoleSecurityLevel.equals(
                that.userRoleSecurityLevel) && (totalLicensesCount != null ? totalLicensesCount.equals(
                that.totalLicensesCount) : that.totalLicensesCount == null) && (freeLicensesCount != null ? freeLicensesCount.equals(
                that.freeLicensesCount) : that.freeLicensesCount == null) && (fleetMode != null ? fleetMode.equals(
                that.fleetMode) : that.fleetMode == null) && (smartCardActivated != null ? smartCardActivated.equals(
                that.smartCardActivated) : that.smartCardActivated == null) && (userActivationStatus != null ? userActivationStatus.equals(
                that.userActivationStatus) : that.userActivationStatus == null);
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields as equals with the multiplier 31, counting null as 0 and
        // the primitive flag as 1 or 0, so equal objects get equal hashes.
        int result = userRole.hashCode();
        result = 31 * result + userRoleSecurityLevel.hashCode();
        result = 31 * result + (totalLicensesCount != null ? totalLicensesCount.hashCode() : 0);
        result = 31 * result + (freeLicensesCount != null ? freeLicensesCount.hashCode() : 0);
        result = 31 * result + (fleetMode != null ? fleetMode.hashCode() : 0);
        result = 31 * result + (mobileKeyActivated ? 1 : 0);
        result = 31 * result + (smartCardActivated != null ? smartCardActivated.hashCode() : 0);
        result = 31 * result + (userActivationStatus != null ? userActivationStatus.hashCode() : 0);
        return result;
    }

}
