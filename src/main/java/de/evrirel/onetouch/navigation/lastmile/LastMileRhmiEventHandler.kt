/*
 * Reacts to the vehicle connection dropping. If the active route still has a final destination
 * with a location, it builds an RHMI LastMileEvent with that coordinate and the vehicle's vin. It
 * then posts a high-importance notification whose tap opens MainActivity carrying the serialized
 * event. simulateLastMile enters the same path with a given coordinate, and both paths pass the
 * stored setting check and the vin check in startLastMile before showNotification runs.
 */
package de.evrirel.onetouch.navigation.lastmile

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import de.evrirel.onetouch.MainActivity
import de.evrirel.onetouch.R
import de.evrirel.onetouch.persistence.PersistenceHelper
import de.evrirel.onetouch.profile.settings.app.lastmile.LastMileSettingsViewModel
import de.evrirel.onetouch.rhmi.RhmiDataService
import de.evrirel.onetouch.util.kotlin.toCoordinate
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.geokit.Coordinate
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.AbstractQuartettApplication

/**
 * Offers the last mile when the vehicle's head unit goes away while it guides to a destination:
 * a notification that opens route planning to that destination (see [LastMileEventReceiver]). The
 * notification is only shown while the last mile setting is on (default on).
 */
class LastMileRhmiEventHandler(private val vehicle: Vehicle, private val rhmiDataService: RhmiDataService) : RhmiDataService.RhmiEventHandler {

    companion object {
        /**
         * Serves both as the notification id and as the PendingIntent request code, so a new last
         * mile replaces the earlier notification and its intent.
         */
        private const val NOTIFICATION_ID = 685098123
        private const val CHANNEL_ID = "last_mile"
    }

    /**
     * RhmiDataService tells of the lost vehicle before it clears the route, so the route is still
     * readable here.
     */
    override fun onVehicleAvailableChanged(isAvailable: Boolean) {
        if (!isAvailable) {
            val route = rhmiDataService.activeRhmiRoute
            // Only an active route counts; a missing destination, a missing location or a failed
            // conversion leaves destination null, and nothing is shown.
            val destination = if (route != null && route.isActive) route.finalDestination?.location.toCoordinate() else null
            if (destination != null) {
                startLastMile(destination)
            }
        }
    }

    /**
     * Offers the last mile to the given destination as if the vehicle had just been left.
     */
    fun simulateLastMile(destination: Coordinate) {
        startLastMile(destination)
    }

    private fun startLastMile(destination: Coordinate) {
        val context = AbstractQuartettApplication.getAppContext()
        // restore gives null when nothing is stored. Only an explicit false stops here, so a user
        // who never touched the setting still gets the notification.
        val enabled = PersistenceHelper.restore<Boolean>(context, LastMileSettingsViewModel.KEY_LAST_MILE_NOTIFICATION_ENABLED_SETTING, Boolean::class.java)
        if (enabled == false) {
            L.d("startLastMile(): last mile notification is switched off")
            return
        }
        val vin = vehicle.vin
        // The event cannot be built without the vin, so the request is logged and dropped.
        if (vin == null) {
            L.w("startLastMile(): vehicle has no vin")
            return
        }
        showNotification(context, LastMileEvent(destination, LastMileEvent.Type.RHMI, vin))
    }

    private fun showNotification(context: Context, event: LastMileEvent) {
        // Without a NotificationManager the method returns quietly.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val title = context.getString(R.string.settings_appsettings_last_mile_notification_switch_title)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; creating one that already exists does not
            // duplicate it, so doing it before every notification is enough. The setting's title
            // doubles as the channel name.
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH))
        }
        val intent = Intent(context, MainActivity::class.java)
        // Brings a running MainActivity to the front instead of starting another one; the event
        // travels as a serialized string extra.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.action = Intent.ACTION_VIEW
        intent.putExtra(LastMileEvent.LAST_MILE_NOTIFICATION_EXTRA_KEY, event.serialize().toString())
        val pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(rhmiDataService.activeRhmiRoute?.finalDestination?.let {
                    // The text is read from the route at display time: formattedString if present,
                    // otherwise street and house number joined by a space, then the city after a
                    // comma. For example, street "Main St", no house number and city "B City" give
                    // "Main St, B City". A simulated last mile with no active route gets no text.
                    it.formattedString ?: listOfNotNull(listOfNotNull(it.street, it.houseNumber).joinToString(" "), it.city).joinToString(", ")
                })
                .setCategory(Notification.CATEGORY_NAVIGATION)
                .setSmallIcon(R.drawable.icon_notification_small_24dp)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()
        notificationManager.notify(NOTIFICATION_ID, notification)
    }
}
