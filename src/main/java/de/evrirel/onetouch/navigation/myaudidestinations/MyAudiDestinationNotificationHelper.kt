/*
 * Turns the outcome of adding or deleting MyAudi destinations into a single in-app banner. The
 * public entry points flatten each result tree into its leaf results with flattenResults and pass
 * them, with an ADD or DELETE mode, to showMultipleNotifications. That method posts one feedback
 * banner when every leaf succeeded and one error banner otherwise. Error titles name the vehicles
 * involved, which are looked up from each result's poiManager through vehiclesForResult and
 * vehicleForPOIManager. A null result or collection is ignored and posts nothing.
 */
package de.evrirel.onetouch.navigation.myaudidestinations

import android.content.Context
import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel
import de.evrirel.onetouch.navigation.here.poimanager.HerePOIManager
import de.evrirel.onetouch.navigation.manager.NavCompoundResult
import de.evrirel.onetouch.navigation.manager.NavFail
import de.evrirel.onetouch.navigation.manager.NavResult
import de.evrirel.onetouch.navigation.manager.NavSingleResult
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.kotlin.enumeration
import de.evrirel.onetouch.vehicle.VehicleViewModel

/**
 * Provides easy access to the required notifications for MyAudi Destination.
 */
object MyAudiDestinationNotificationHelper {
    /**
     * Picks between the send and delete string resources; every banner text is chosen per mode.
     */
    private enum class Mode {
        ADD,
        DELETE
    }

    @JvmStatic
    fun showAddNotification(context: Context, result: NavResult<out POIViewModel>?) {
        if (result != null) {
            showMultipleNotifications(context, flattenResults(result), Mode.ADD)
        }
    }

    @JvmStatic
    fun showDeleteNotification(context: Context, result: NavResult<out POIViewModel>?) {
        if (result != null) {
            showMultipleNotifications(context, flattenResults(result), Mode.DELETE)
        }
    }

    /**
     * Overload for several independent results: the leaves of all of them are merged, so the user
     * sees one banner in total rather than one per result.
     */
    @JvmStatic
    fun showDeleteNotification(context: Context, results: Collection<NavResult<out POIViewModel>>?) {
        if (results != null) {
            showMultipleNotifications(context, results.flatMap { flattenResults(it) }, Mode.DELETE)
        }
    }

    /**
     * Depth-first walk that keeps failures and single results as they are and descends into every
     * child of a compound, so nesting depth does not matter. For example, a compound holding
     * [single A, compound [fail B, single C]] yields [A, B, C] in that order. The casts to the
     * invariant type only change how the list is typed, and the list is only read afterwards.
     */
    private fun flattenResults(result: NavResult<out POIViewModel>): List<NavResult<POIViewModel>> {
        val flattenedResults = mutableListOf<NavResult<POIViewModel>>()

        fun collect(result: NavResult<out POIViewModel>) {
            when (result) {
                is NavFail -> flattenedResults.add(result as NavResult<POIViewModel>)
                is NavSingleResult -> flattenedResults.add(result as NavResult<POIViewModel>)
                is NavCompoundResult<*, out POIViewModel> -> result.results.forEach { (_, result) ->
                    collect(result)
                }
            }
        }

        collect(result)

        return flattenedResults
    }

    private fun showMultipleNotifications(context: Context, flattenedResult: Collection<NavResult<out POIViewModel>>, mode: Mode) {
        when {
            // Success path: distinct POI values are counted by equality. The same destination sent
            // to three vehicles gives three results but one value, so it still gets the singular
            // message with the destination title. Two different destinations get the plural
            // message.
            flattenedResult.all { it.successful } -> {
                val uniqueEntries = flattenedResult.groupBy { it.value }.size

                InAppNotificationManager.getInstance().addNotification(
                    FeedbackNotificationViewModel(when {
                        uniqueEntries == 1 -> when (mode) {
                            Mode.ADD -> context.getString(
                                R.string.navigation_onlinedestinations_send_poi_success_banner_message,
                                flattenedResult.first().value.title.valueOrEmpty
                            )
                            Mode.DELETE -> context.getString(
                                R.string.navigation_onlinedestinations_delete_poi_success_banner_message,
                                flattenedResult.first().value.title.valueOrEmpty
                            )
                        }
                        else -> when (mode) {
                            Mode.ADD -> context.getString(R.string.navigation_onlinedestinations_send_pois_success_banner_message)
                            Mode.DELETE -> context.getString(R.string.navigation_onlinedestinations_delete_pois_success_banner_message)
                        }
                    })
                )
            }
            // Reached when at least one leaf is unsuccessful. From here on only NavFail leaves are
            // used, because they carry the throwable and the vehicle context the message needs.
            flattenedResult.any() -> {
                val failedResult = flattenedResult.mapNotNull { it as? NavFail }

                val failedUniqueEntries = failedResult.groupBy { it.value }.size

                // Counts distinct localized error descriptions rather than exception types, so two
                // exceptions that map to the same text count as one.
                val failedUniqueErrors = failedResult.groupBy { BackendExceptionUtil.getErrorMessage(it.throwable).getDescription(context) }.size
                // Groups by each failure's own vehicle list, so this counts distinct vehicle sets
                // rather than single vehicles.
                val failedUniqueVehicles = failedResult.groupBy { vehiclesForResult(listOf(it)) }.size

                val poiName = failedResult.first().value.title.valueOrEmpty

                // Title choice, checked in order: one POI with at most three vehicle sets names
                // both the POI and the vehicles; several POIs with at most three sets name only
                // the vehicles; one POI with more sets names only the POI; anything else is
                // generic. Example: destination X failing on vehicles A and B gives
                // failedUniqueEntries 1 and failedUniqueVehicles 2, so the first branch applies
                // with an enumeration of A and B.
                val title = when {
                    failedUniqueEntries == 1 && failedUniqueVehicles <= 3 -> when (mode) {
                        Mode.ADD -> context.getString(
                            R.string.navigation_onlinedestinations_send_poi_error_banner_title,
                            poiName,
                            vehiclesEnumerationForResult(context, failedResult)
                        )
                        Mode.DELETE -> context.getString(
                            R.string.navigation_onlinedestinations_delete_one_poi_error_banner_title,
                            poiName,
                            vehiclesEnumerationForResult(context, failedResult)
                        )
                    }
                    failedUniqueEntries > 1 && failedUniqueVehicles <= 3 -> when (mode) {
                        Mode.ADD -> context.getString(
                            R.string.navigation_onlinedestinations_send_poi_one_vehicle_error_banner_title,
                            vehiclesEnumerationForResult(context, failedResult)
                        )
                        Mode.DELETE -> context.getString(
                            R.string.navigation_onlinedestinations_delete_poi_one_vehicle_error_banner_title,
                            vehiclesEnumerationForResult(context, failedResult)
                        )
                    }
                    failedUniqueEntries == 1 -> when (mode) {
                        Mode.ADD -> context.getString(
                            R.string.navigation_onlinedestinations_send_one_poi_genereic_error_banner_title,
                            poiName
                        )
                        Mode.DELETE -> context.getString(
                            R.string.navigation_onlinedestinations_delete_one_poi_generic_error_banner_title,
                            poiName
                        )
                    }
                    else -> when (mode) {
                        Mode.ADD -> context.getString(R.string.navigation_onlinedestinations_send_poi_generic_error_banner_title)
                        Mode.DELETE -> context.getString(R.string.navigation_onlinedestinations_delete_poi_generic_error_banner_title)
                    }
                }

                // When all failures share one description it is shown as is; mixed errors fall
                // back to a generic description.
                val description = when {
                    failedUniqueErrors == 1 -> BackendExceptionUtil.getErrorMessage(failedResult.first().throwable).getDescription(context)
                    else -> context.getString(R.string.navigation_onlinedestinations_poi_generic_error_banner_description)
                }

                InAppNotificationManager.getInstance().addNotification(
                    ErrorNotificationViewModel(title, description)
                )
            }
        }
    }

    /**
     * Duplicates are dropped because several results can come from managers that cover the same
     * vehicle.
     */
    private fun vehiclesForResult(result: List<NavResult<out POIViewModel>>): List<VehicleViewModel> =
        result.flatMap { vehicleForPOIManager(it.poiManager) }.distinct()

    private fun vehiclesEnumerationForResult(context: Context, result: List<NavResult<out POIViewModel>>): String {
        // The names are passed to enumeration, whose string fills the vehicle placeholder in the
        // error titles.
        val vehicles = vehiclesForResult(result).map { it.vehicleName.get() }

        return vehicles.enumeration(context, true)
    }

    /**
     * Maps the manager that produced a result to its vehicles. A HERE manager covers its supported
     * vehicles and a MyAudi destination service manager covers exactly one. Any other manager
     * contributes none, so its vehicle does not appear in the enumeration.
     */
    private fun vehicleForPOIManager(navigationObjectManager: NavigationObjectManager<*, *>): List<VehicleViewModel> = when (navigationObjectManager) {
        is HerePOIManager -> navigationObjectManager.supportedVehicles
        is MyAudiDestinationServicePOIManager -> listOf(navigationObjectManager.vehicle)
        else -> emptyList()
    }
}
