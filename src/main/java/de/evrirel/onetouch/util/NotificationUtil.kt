/*
 * Builds error and feedback banners and posts them to the singleton `InAppNotificationManager`.
 * `showErrorAffectingVehicle` turns a `CompoundRefreshResult` into one banner. It keeps the
 * failures that concern the vehicle and reduces their error descriptions to a single message. It
 * then builds a title from the distinct, sorted task descriptions, naming up to four tasks. The
 * other methods post fixed or given texts.
 */
package de.evrirel.onetouch.util

import android.content.Context
import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel
import de.evrirel.onetouch.util.loadables.CompoundRefreshResult
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.logger.L
import kotlin.jvm.JvmStatic

object NotificationUtil {
    // Shows the refresh error notification for a single failed refresh.
    @JvmStatic
    fun showNotificationForRefreshError(context: Context) {
        // A count of 1 selects the singular plural form of the title.
        showRefreshErrorNotification(context, 1)
    }

    @JvmStatic fun showErrorAffectingVehicle(context: Context, vehicle: Vehicle?, refreshResult: CompoundRefreshResult) {
        // A null task gives `null != false`, which is true, so failures without a task are always
        // kept. So are tasks whose `affects` is true.
        val failedVehicleTasks = refreshResult.failedTasks.filter { (task, _) -> task?.affects(vehicle) != false }
        // Descriptions are deduplicated so that several tasks failing for the same reason count as
        // one message.
        val errorMessages = failedVehicleTasks.map { (task, error) ->
            BackendExceptionUtil.getErrorMessage(error).getDescription(context).also { errorMessageDescription ->
                L.d("showErrorAffectingVehicle(): The refresh task '${task?.javaClass?.simpleName}' maps to user facing error description '$errorMessageDescription'.")
            }
        }.distinct()
        val errorMessage = when {
            // The specific text is used only when every kept failure yields the same description.
            // Zero descriptions or two different ones fall back to the generic message.
            errorMessages.size == 1 -> errorMessages[0]
            else -> context.getString(R.string.vehicle_dashboard_refresh_failed_error_banner_message)
        }

        // Failures without a task add no name. Sorting makes the title order independent of task
        // order.
        val failedTaskDescription = failedVehicleTasks.mapNotNull { it.first?.userFacingDescription(context) }.distinct().sorted()
        val title = if (failedTaskDescription.size == 1) {
            context.getString(R.string.vehicle_dashboard_refresh_summary_failed_error_banner_title_one, failedTaskDescription[0])

        } else if (failedTaskDescription.isEmpty() or (failedTaskDescription.size > 4)) {
            // Used for zero names or five or more. The quantity is the count of names, so an empty
            // list selects the zero form.
            context.resources.getQuantityString(R.plurals.vehicle_dashboard_refresh_failed_error_banner_title, failedTaskDescription.size)

        } else {
            // Between 2 and 4 tasks: all but the last are joined with commas, the last one follows the final separator.
            val notificationTitleComponent1 = failedTaskDescription.take(failedTaskDescription.size - 1).joinToString(", ")
            val finalComponentSeparator = context.getString(R.string.vehicle_dashboard_refresh_summary_failed_error_banner_title_final_component_separator)
            // With names Climate, Doors and Lights, this builds "Climate, Doors <separator>
            // Lights".
            val notificationTitleComponent2 = "$notificationTitleComponent1 $finalComponentSeparator ${failedTaskDescription[failedTaskDescription.size - 1]}"
            context.getString(R.string.vehicle_dashboard_refresh_summary_failed_error_banner_title_other, notificationTitleComponent2)
        }

        InAppNotificationManager.getInstance().addNotification(ErrorNotificationViewModel(title, errorMessage))
    }

    @JvmStatic
    fun showRefreshErrorNotification(context: Context, refreshErrorCount: Int) {
        val errorMessage = context.getString(R.string.vehicle_dashboard_refresh_failed_error_banner_message)
        // The count only selects the plural form of the title; the message text stays the same.
        val errorTitle = context.resources.getQuantityString(R.plurals.vehicle_dashboard_refresh_failed_error_banner_title, refreshErrorCount)

        InAppNotificationManager.getInstance().addNotification(ErrorNotificationViewModel(errorTitle, errorMessage))
    }

    @JvmStatic
    fun showNotAvailableInDemoModeNotification(context: Context) {
        // Shows the demo-mode text as a feedback banner, passing false as the second
        // `addNotification` argument.
        InAppNotificationManager.getInstance().addNotification(FeedbackNotificationViewModel(context.getString(R.string.general_error_mock_response_not_implemented_title)), false)
    }

    @JvmStatic
    fun showFeedbackNotification(text: String) {
        // The text is shown as given, without any resource lookup.
        InAppNotificationManager.getInstance().addNotification(FeedbackNotificationViewModel(text))
    }
}
