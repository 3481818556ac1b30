/*
 * Package-private contract for the localized success and error titles shown for a pending action.
 */
package de.evrirel.onetouch.vehicle.services;

import android.support.annotation.Nullable;

interface UserFacingPendingAction {
    @Nullable String getLocalizedSuccessTitle();
    @Nullable String getLocalizedErrorTitle();
}
