/*
 * Builds an ACTION_CALL intent once requestPermissionOrPerform reports the user's answer, and
 * routes both failure paths to InAppNotificationManager as error notifications sharing one title
 * but with different messages.
 */
package de.evrirel.onetouch.util.kotlin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel

/**
 * Calls a number. Requests the CALL_PHONE permission first, and shows an error notification if it is denied or no app can place the call.
 */
@SuppressLint("MissingPermission")
fun Activity.callNumber(number: String) {
    // The lambda receives the permission outcome, and the call is attempted only when it is true.
    requestPermissionOrPerform(this, Manifest.permission.CALL_PHONE, { userAcceptedPermission ->
        if (userAcceptedPermission) {
            try {
                Intent(Intent.ACTION_CALL).apply {
                    // The flag starts the handling app in a new task instead of stacking it onto
                    // this activity's task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The number is inserted unchanged, so "0301234" becomes "tel:0301234".
                    data = Uri.parse("tel:$number")
                    // The qualified receiver is needed because inside apply, this refers to the
                    // Intent.
                    this@callNumber.startActivity(this)
                }
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed app handles ACTION_CALL.
                ErrorNotificationViewModel(
                    getString(R.string.general_error_call_error),
                    getString(R.string.general_error_no_application_found)
                ).let {
                    InAppNotificationManager.getInstance().addNotification(it)
                }
            }
        } else {
            ErrorNotificationViewModel(
                getString(R.string.general_error_call_error),
                getString(R.string.general_error_no_call_permission)
            ).let {
                InAppNotificationManager.getInstance().addNotification(it)
            }
        }
    })
}
