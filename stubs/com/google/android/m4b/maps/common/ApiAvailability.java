// Stand-in for the maps SDK client API of com.google.android.m4b (not served): only the members its connection classes call.
package com.google.android.m4b.maps.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.m4b.maps.connection.LifecycleFragment;
import com.google.android.m4b.maps.connection.ResolutionCallback;

/**
 * Whether the maps services are available on the device. Here they always are (code 0), and no
 * error can be resolved by the user.
 */
public class ApiAvailability {

    private static final ApiAvailability INSTANCE = new ApiAvailability();

    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

    public int checkAvailability(Context context) {
        return 0;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public boolean showErrorDialogFragment(Activity activity, LifecycleFragment fragment, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        return false;
    }

    public Dialog showPendingDialog(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new AlertDialog.Builder(activity).setOnCancelListener(cancelListener).create();
        dialog.show();
        return dialog;
    }

    /** The services are never being updated here, so the callback is never due. */
    public void registerCallback(Context context, ResolutionCallback callback) {
    }
}
