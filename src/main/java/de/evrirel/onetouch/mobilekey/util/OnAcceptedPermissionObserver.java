/*
 * Callback fired when a permission is accepted, which callers may invoke on any thread.
 */
package de.evrirel.onetouch.mobilekey.util;

import android.support.annotation.AnyThread;

import de.evrirel.onetouch.viewmodel.ShouldShowAlertDialogObserver;

public interface OnAcceptedPermissionObserver extends ShouldShowAlertDialogObserver {
    @AnyThread
    void onAcceptedPermission();
}
