/*
 * Parses a mobile key push message from an Android Bundle and checks that it carries the keys its
 * task needs. The constructor passes the Bundle to the base class and then copies ten optional
 * values into final fields, turning the expiration string into a Timestamp. validate reads the
 * task string and picks the required keys from it. It rejects unknown tasks and missing keys with
 * IllegalArgumentException and sets the forUser and forPrimaryUser flags. equals, hashCode and the
 * toString extension cover every parsed field and both flags.
 */
package de.ixmevex.mbb.mobilekey;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MobileKeyPushNotification extends MBBPushNotification {
    /**
     * Returns a fixed service identifier, the same for every instance of this notification type.
     */
    @NonNull
    @Override
    public String getServiceId() {
        return "mobilekey_sales_v1";
    }

    /**
     * Typedef-style annotation whose string constants are the only task values validate accepts,
     * grouped by which Bundle keys each one needs. Any other task string is rejected in validate.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Task {
        String PERMISSION_RECEIVED = "permissionReceived";
        String PERMISSION_REVOKED = "permissionRevoked";
        String PERMISSION_REMOVED_ID_CHG = "permissionRemoved_IdChg";
        String PERMISSION_REMOVED_PU_CHANGED = "permissionRemoved_PuChanged";
        String PERMISSION_AND_MK_REMOVED_ID_CHG = "permissionAndMkRemoved_IdChg";
        String PERMISSION_AND_MK_REMOVED_PU_CHANGED = "permissionAndMkRemoved_PuChanged";

        String PERMISSION_GRANTED = "permissionGranted";
        String PERMISSION_VTAN_REJECTED = "permissionVTanRejected";
        String PERMISSION_REVOKED_VERWALTER = "permissionRevokedVerwalter";
        String PERMISSION_AND_MK_REVOKED_VERWALTER = "permissionAndMkRevokedVerwalter";
        String MK_INSTALLED = "mkInstalled";
        String MK_RETURNED = "mkReturned";
        String PERMISSION_DECLINED = "permissionDeclined";
		String PERMISSION_RETURNED = "permissionReturned";

		String PERMISSION_AND_MK_REVOKED = "permissionAndMkRevoked";
        String MK_REMOVAL_SUCCEEDED = "mkRemovalSucceeded";
        String MK_REMOVAL_FAILED = "mkRemovalFailed";

        String MK_REMOVAL_SUCCEEDED_VERWALTER = "mkRemovalSucceededVerwalter";
        String MK_REMOVAL_FAILED_VERWALTER = "mkRemovalFailedVerwalter";

        String PERMISSION_EXPIRED = "permissionExpired";
        String PERMISSION_EXPIRES_SOON = "permissionExpiresSoon";
        String PERMISSION_AND_MK_EXPIRED = "permissionAndMkExpired";
        String PERMISSION_AND_MK_EXPIRES_SOON = "permissionAndMkExpiresSoon";

        String PERMISSION_EXPIRED_NUTZER = "permissionExpiredNutzer";
        String PERMISSION_EXPIRES_SOON_NUTZER = "permissionExpiresSoonNutzer";

        String MK_EXPIRED = "mkExpired";
        String MK_EXPIRES_SOON = "mkExpiresSoon";

        String MOBILE_KEY_ACTIVATION_STATE_CHANGED = "mobileKeyActivationStateChanged";
        String SMART_CARD_ACTIVATION_STATE_CHANGED = "smartCardActivationStateChanged";
    }

    /**
     * For the matching state-change task, these are the only two strings validate accepts in
     * mobileKeyActivationState or smartCardActivationState.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActivationState {
        String ACTIVATED = "activated";
        String DEACTIVATED = "deactivated";
    }

    /**
     * Adds the Task annotation to the base getter and returns its value unchanged, marking the
     * result as one of the Task strings.
     */
    @Task
    @NonNull
    @Override
    public String getTask() {
        return super.getTask();
    }

    /**
     * Each field below is read from the Bundle in the constructor and is null when its key is
     * absent. validate only demands the keys the current task needs, so any of these can be null.
     */
    @Nullable
    private final String mkVerwalter;
    @Nullable
    private final String mkVerwalterPortalId;
    @Nullable
    private final String mkNutzer;
    @Nullable
    private final String mkNutzerPortalId;
    @Nullable
    private final String frontendAlias;
    @Nullable
    private final String permissionId;
    @Nullable
    private final String secureElementId;
    /**
     * Built from the expirationTimestamp string by Timestamp.fromUtcStringOptional. An absent key
     * hands it null.
     */
    @Nullable
    private final Timestamp expirationTimestamp;
    /**
     * Holds the raw Bundle string. Its value is only checked against ActivationState when the task
     * is the mobile key state-change task.
     */
    @Nullable
    @ActivationState
    private final String mobileKeyActivationState;
    @Nullable
    @ActivationState
    private final String smartCardActivationState;

    @Nullable
    public String getMkVerwalter() {
        return mkVerwalter;
    }

    @Nullable
    public String getMkVerwalterPortalId() {
        return mkVerwalterPortalId;
    }

    @Nullable
    public String getMkNutzer() {
        return mkNutzer;
    }

    @Nullable
    public String getMkNutzerPortalId() {
        return mkNutzerPortalId;
    }

    @Nullable
    public String getFrontendAlias() {
        return frontendAlias;
    }

    @Nullable
    public String getPermissionId() {
        return permissionId;
    }

    @Nullable
    public String getSecureElementId() {
        return secureElementId;
    }

    @Nullable
    public Timestamp getExpirationTimestamp() {
        return expirationTimestamp;
    }

    @Nullable
    @ActivationState
    public String getMobileKeyActivationState() {
        return mobileKeyActivationState;
    }

    @Nullable
    @ActivationState
    public String getSmartCardActivationState() {
        return smartCardActivationState;
    }

    /**
     * Neither flag is final or initialized, and only validate assigns them, so both stay false
     * unless a task sets them. Because there is no initializer, a value set by validate is kept
     * even when validate runs before this constructor's body.
     */
    private boolean forUser;
    private boolean forPrimaryUser;

    public boolean forUser() {
        return forUser;
    }

    public boolean forPrimaryUser() {
        return forPrimaryUser;
    }

    /**
     * The base constructor runs first with the same Bundle. Bundle.getString then yields null for
     * a missing key or for a value of another type.
     */
    public MobileKeyPushNotification(@NonNull Bundle messageBundle) throws IllegalArgumentException {
        super(messageBundle);
        mkVerwalter = messageBundle.getString("mkVerwalter");
        mkVerwalterPortalId = messageBundle.getString("mkVerwalterPid");
        mkNutzer = messageBundle.getString("mkNutzer");
        mkNutzerPortalId = messageBundle.getString("mkNutzerPid");
        frontendAlias = messageBundle.getString("frontendAlias");
        permissionId = messageBundle.getString("permissionId");
        secureElementId = messageBundle.getString("secureElementId");
        expirationTimestamp = Timestamp.fromUtcStringOptional(messageBundle.getString("expirationTimestamp"));
        mobileKeyActivationState = messageBundle.getString("mobileKeyActivationState");
        smartCardActivationState = messageBundle.getString("smartCardActivationState");
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Compares base class state first, then both flags and every parsed field. Two nullable
        // fields match when both are null or when they are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MobileKeyPushNotification that = (MobileKeyPushNotification) o;

        if (forPrimaryUser != that.forPrimaryUser) return false;
        if (forUser != that.forUser) return false;
        if (mkVerwalter != null ? !mkVerwalter.equals(that.mkVerwalter) : that.mkVerwalter != null)
            return false;
        if (mkVerwalterPortalId != null ? !mkVerwalterPortalId.equals(that.mkVerwalterPortalId) : that.mkVerwalterPortalId != null)
            return false;
        if (mkNutzer != null ? !mkNutzer.equals(that.mkNutzer) : that.mkNutzer != null)
            return false;
        if (mkNutzerPortalId != null ? !mkNutzerPortalId.equals(that.mkNutzerPortalId) : that.mkNutzerPortalId != null)
            return false;
        if (frontendAlias != null ? !frontendAlias.equals(that.frontendAlias) : that.frontendAlias != null)
            return false;
        if (permissionId != null ? !permissionId.equals(that.permissionId) : that.permissionId != null)
            return false;
        if (secureElementId != null ? !secureElementId.equals(that.secureElementId) : that.secureElementId != null)
            return false;
        if (expirationTimestamp != null ? !expirationTimestamp.equals(that.expirationTimestamp) : that.expirationTimestamp != null)
            return false;
        if (mobileKeyActivationState != null ? !mobileKeyActivationState.equals(that.mobileKeyActivationState) : that.mobileKeyActivationState != null)
            return false;
        return smartCardActivationState != null ? smartCardActivationState.equals(that.smartCardActivationState) : that.smartCardActivationState == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals with the 31 multiplier, so equal notifications get equal
        // hash codes. A null field adds 0 and a boolean adds 1 or 0.
        int result = super.hashCode();
        result = 31 * result + (mkVerwalter != null ? mkVerwalter.hashCode() : 0);
        result = 31 * result + (mkVerwalterPortalId != null ? mkVerwalterPortalId.hashCode() : 0);
        result = 31 * result + (mkNutzer != null ? mkNutzer.hashCode() : 0);
        result = 31 * result + (mkNutzerPortalId != null ? mkNutzerPortalId.hashCode() : 0);
        result = 31 * result + (frontendAlias != null ? frontendAlias.hashCode() : 0);
        result = 31 * result + (permissionId != null ? permissionId.hashCode() : 0);
        result = 31 * result + (secureElementId != null ? secureElementId.hashCode() : 0);
        result = 31 * result + (expirationTimestamp != null ? expirationTimestamp.hashCode() : 0);
        result = 31 * result + (mobileKeyActivationState != null ? mobileKeyActivationState.hashCode() : 0);
        result = 31 * result + (smartCardActivationState != null ? smartCardActivationState.hashCode() : 0);
        result = 31 * result + (forPrimaryUser ? 1 : 0);
        result = 31 * result + (forUser ? 1 : 0);
        return result;
    }

    /**
     * Works in two steps. The switch on the task sets which keys must be present. Checks then run
     * in a fixed order, and the first missing key logs the whole Bundle and throws
     * IllegalArgumentException.
     */
    @Override
    protected void validate(@NonNull Bundle messageBundle) throws IllegalArgumentException {
        boolean mkVerwalterValidationRequired = false;
        boolean mkVerwalterPortalIdValidationRequired = false;
        boolean mkNutzerValidationRequired = false;
        boolean mkNutzerPortalIdValidationRequired = false;
        boolean frontendAliasValidationRequired = false;
        boolean permissionIdValidationRequired = false;
        boolean secureElementIdValidationRequired = false;
        boolean expirationTimestampValidationRequired = false;
        boolean mobileKeyActivationStateValidationRequired = false;
        boolean smartCardActivationStateValidationRequired = false;

        // The task comes from the base class state, not from messageBundle. A null task would make
        // the String switch throw NullPointerException instead of reaching the default branch.
        String task = super.getTask();
        switch (task) {
            // This group needs only the Verwalter name and portal id, so the flag step below sets
            // forUser.
            case Task.PERMISSION_RECEIVED:
            case Task.PERMISSION_REVOKED:
            case Task.PERMISSION_REMOVED_ID_CHG:
            case Task.PERMISSION_REMOVED_PU_CHANGED:
            case Task.PERMISSION_AND_MK_REMOVED_ID_CHG:
            case Task.PERMISSION_AND_MK_REMOVED_PU_CHANGED:
                mkVerwalterValidationRequired = true;
                mkVerwalterPortalIdValidationRequired = true;
                break;
            // This group needs the Nutzer name and portal id, the frontend alias and the
            // permission id, so forPrimaryUser is set below.
            case Task.PERMISSION_GRANTED:
            case Task.PERMISSION_VTAN_REJECTED:
            case Task.PERMISSION_REVOKED_VERWALTER:
            case Task.PERMISSION_AND_MK_REVOKED_VERWALTER:
            case Task.MK_INSTALLED:
            case Task.MK_RETURNED:
            case Task.PERMISSION_DECLINED:
			case Task.PERMISSION_RETURNED:
            case Task.MK_REMOVAL_SUCCEEDED_VERWALTER:
            case Task.MK_REMOVAL_FAILED_VERWALTER:
                mkNutzerValidationRequired = true;
                mkNutzerPortalIdValidationRequired = true;
                frontendAliasValidationRequired = true;
                permissionIdValidationRequired = true;
                break;
            // This group needs the Verwalter name and portal id plus the secure element id.
            case Task.PERMISSION_AND_MK_REVOKED:
            case Task.MK_REMOVAL_SUCCEEDED:
            case Task.MK_REMOVAL_FAILED:
                mkVerwalterValidationRequired = true;
                mkVerwalterPortalIdValidationRequired = true;
                secureElementIdValidationRequired = true;
                break;
            // This group needs the same four keys as the Nutzer group plus the expiration
            // timestamp.
            case Task.PERMISSION_EXPIRED:
            case Task.PERMISSION_EXPIRES_SOON:
            case Task.PERMISSION_AND_MK_EXPIRED:
            case Task.PERMISSION_AND_MK_EXPIRES_SOON:
                mkNutzerValidationRequired = true;
                mkNutzerPortalIdValidationRequired = true;
                frontendAliasValidationRequired = true;
                permissionIdValidationRequired = true;
                expirationTimestampValidationRequired = true;
                break;
            // This group needs the Verwalter keys, the secure element id and the expiration
            // timestamp.
            case Task.MK_EXPIRED:
            case Task.MK_EXPIRES_SOON:
                mkVerwalterValidationRequired = true;
                mkVerwalterPortalIdValidationRequired = true;
                secureElementIdValidationRequired = true;
                expirationTimestampValidationRequired = true;
                break;
            // These tasks require the Verwalter keys rather than the Nutzer keys, plus the
            // permission id and the expiration timestamp, so they set forUser.
            case Task.PERMISSION_EXPIRED_NUTZER:
            case Task.PERMISSION_EXPIRES_SOON_NUTZER:
                mkVerwalterValidationRequired = true;
                mkVerwalterPortalIdValidationRequired = true;
                permissionIdValidationRequired = true;
                expirationTimestampValidationRequired = true;
                break;
            // The two state-change tasks need neither Nutzer nor Verwalter keys, so they set the
            // flags directly. The mobile key change sets both flags and the smart card change sets
            // only forPrimaryUser.
            case Task.MOBILE_KEY_ACTIVATION_STATE_CHANGED:
                mobileKeyActivationStateValidationRequired = true;
                forUser = true;
                forPrimaryUser = true;
                break;
            case Task.SMART_CARD_ACTIVATION_STATE_CHANGED:
                smartCardActivationStateValidationRequired = true;
                forPrimaryUser = true;
                break;
            // An unknown task is logged and rejected before any key check, and neither flag is
            // touched.
            default:
                L.e("validate(): Unknown task %s.", task);
                throw new IllegalArgumentException(task + " is unknown.");
        }
        // The flags follow from the required keys: Nutzer keys set forPrimaryUser and Verwalter
        // keys set forUser. For example, MK_EXPIRED sets only forUser and PERMISSION_GRANTED sets
        // only forPrimaryUser. The flags change before the checks below, so they are already set
        // if a check throws.
        forPrimaryUser |= mkNutzerValidationRequired;
        forUser |= mkVerwalterValidationRequired;

        // containsKey only tests presence. A key mapped to null or to a non-string value passes
        // here, while its field, read with getString, stays null.
        if (mkVerwalterValidationRequired && !messageBundle.containsKey("mkVerwalter")) {
            L.e("validate(): mkVerwalter not found in %s.", messageBundle);
            throw new IllegalArgumentException("mkVerwalter not found.");
        }
        if (mkVerwalterPortalIdValidationRequired && !messageBundle.containsKey("mkVerwalterPid")) {
            L.e("validate(): mkVerwalterPid not found in %s.", messageBundle);
            throw new IllegalArgumentException("mkVerwalterPid not found.");
        }
        if (mkNutzerValidationRequired && !messageBundle.containsKey("mkNutzer")) {
            L.e("validate(): mkNutzer not found in %s.", messageBundle);
            throw new IllegalArgumentException("mkNutzer not found.");
        }
        if (mkNutzerPortalIdValidationRequired && !messageBundle.containsKey("mkNutzerPid")) {
            L.e("validate(): mkNutzer not found in %s.", messageBundle);
            throw new IllegalArgumentException("mkNutzerPid not found.");
        }
        if (frontendAliasValidationRequired && !messageBundle.containsKey("frontendAlias")) {
            L.e("validate(): frontendAlias not found in %s.", messageBundle);
            throw new IllegalArgumentException("frontendAlias not found.");
        }
        if (permissionIdValidationRequired && !messageBundle.containsKey("permissionId")) {
            L.e("validate(): permissionId not found in %s.", messageBundle);
            throw new IllegalArgumentException("permissionId not found.");
        }
        if (secureElementIdValidationRequired && !messageBundle.containsKey("secureElementId")) {
            L.e("validate(): secureElementId not found in %s.", messageBundle);
            throw new IllegalArgumentException("secureElementId not found.");
        }
        if (expirationTimestampValidationRequired && !messageBundle.containsKey("expirationTimestamp")) {
            L.e("validate(): expirationTimestamp not found in %s.", messageBundle);
            throw new IllegalArgumentException("expirationTimestamp not found.");
        }
        if (mobileKeyActivationStateValidationRequired && !messageBundle.containsKey("mobileKeyActivationState")) {
            L.e("validate(): mobileKeyActivationState not found in %s.", messageBundle);
            throw new IllegalArgumentException("mobileKeyActivationState not found.");
        }
        // Runs after the presence check so a missing key gets its own message. equals against the
        // constants fails for anything other than the exact strings activated or deactivated,
        // including values that are not strings.
        if (mobileKeyActivationStateValidationRequired && !ActivationState.ACTIVATED.equals(messageBundle.get("mobileKeyActivationState")) && !ActivationState.DEACTIVATED.equals(messageBundle.get("mobileKeyActivationState"))) {
            L.e("validate(): Invalid mobileKeyActivationState in %s.", messageBundle);
            throw new IllegalArgumentException("mobileKeyActivationState is not activated or deactivated");
        }
        if (smartCardActivationStateValidationRequired && !messageBundle.containsKey("smartCardActivationState")) {
            L.e("validate(): requiresSmartCardActivationState not found in %s.", messageBundle);
            throw new IllegalArgumentException("requiresSmartCardActivationState not found.");
        }
        if (smartCardActivationStateValidationRequired && !ActivationState.ACTIVATED.equals(messageBundle.get("smartCardActivationState")) && !ActivationState.DEACTIVATED.equals(messageBundle.get("smartCardActivationState"))) {
            L.e("validate(): Invalid smartCardActivationState in %s.", messageBundle);
            throw new IllegalArgumentException("smartCardActivationState is not activated or deactivated");
        }
    }

    /**
     * Starts with a comma separator so it can follow other fields in a longer description. A null
     * field prints as null, and only the string fields are quoted.
     */
    @NonNull
    @Override
    protected String additionalToStringInformation() {
        return ", mkVerwalter='" + mkVerwalter + '\'' +
                ", mkVerwalterPortalId='" + mkVerwalterPortalId + '\'' +
                ", mkNutzer='" + mkNutzer + '\'' +
                ", mkNutzerPortalId='" + mkNutzerPortalId + '\'' +
                ", frontendAlias='" + frontendAlias + '\'' +
                ", permissionId='" + permissionId + '\'' +
                ", secureElementId='" + secureElementId + '\'' +
                ", expirationTimestamp=" + expirationTimestamp +
                ", mobileKeyActivationState=" + mobileKeyActivationState +
                ", smartCardActivationState=" + smartCardActivationState +
                ", forPrimaryUser=" + forPrimaryUser +
                ", forUser=" + forUser;
    }
}
