/*
 * Turns a deactivation reason code held in the inherited string into an icon and a localized
 * description, each resolved from the given Context.
 */
package de.evrirel.onetouch.observables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.R;

public class ObservableDeactivationReason extends NotifyingObservableString {

    @Nullable
    public Drawable getIcon(@NonNull Context context) {
        String deactivatedVehicleReason = this.get();
        // Only "localVehicleDisabled" gets the privacy-mode icon. Every other code, including
        // null, gets the help icon.
        int drawableId = deactivatedVehicleReason != null && deactivatedVehicleReason.equals("localVehicleDisabled") ?
                R.drawable.icon_privacymode_small_24dp : R.drawable.icon_system_help_small_24dp;
        return ContextCompat.getDrawable(context, drawableId);
    }

    @NonNull
    public String getLocalizedDescription(@NonNull Context context) {
        String reason = get();
        String result;
        if (reason != null) {
            // Null is excluded first because a switch on a null String throws
            // NullPointerException.
            switch (reason) {
                case "switchedOff":
                    result = context.getString(R.string.vehicle_service_disabled_switched_off);
                    break;
                case "localVehicleDisabled":
                    result = context.getString(R.string.vehicle_service_disabled_local_vehicle_disabled);
                    break;
                case "primaryUserNotVerified":
                    result = context.getString(R.string.vehicle_service_disabled_primary_user_not_verified);
                    break;
                case "termsAndConditionsNotAccepted":
                    result = context.getString(R.string.vehicle_service_disabled_terms_and_conditions_not_accepted);
                    break;
                case "deactivated":
                    result = context.getString(R.string.vehicle_service_disabled_deactivated);
                    break;
                case "noActiveLicense":
                    result = context.getString(R.string.vehicle_service_disabled_no_active_license);
                    break;
                // The named codes and any unrecognized string all fall through to the same
                // no-reason text.
                case "noReason":
                case "initiallyDisabled":
                case "unknown":
                default:
                    result = context.getString(R.string.vehicle_service_disabled_no_reason);
                    break;
            }
        } else {
            // A null reason gives the same fallback text as an unknown code, so the result is
            // never null.
            result = context.getString(R.string.vehicle_service_disabled_no_reason);
        }

        return result;
    }
}
