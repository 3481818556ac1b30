/*
 * Shows a list of sent destinations backed by a SentDestinationsPOIManger, whose child managers
 * may be nested inside FusedPOIManager instances. flattenPOIManagers unwraps that nesting, and
 * serviceCount, errorCount and the owner lookup for saving all work on the flattened list. After a
 * failed refresh, errors from enabled managers are grouped by their description text, and one
 * error banner per distinct description names the affected vehicles. Deletion fans out one
 * concurrent delete per item inside a coroutine behind a progress overlay. Saving goes to the
 * manager that owns the item, or to the base class when no owner is found.
 */
package de.evrirel.onetouch.navigation.context.myaudidestinations

import de.evrirel.onetouch.R
import de.evrirel.onetouch.formatter.StringFormatter
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.context.DetailPOIViewModel
import de.evrirel.onetouch.navigation.context.list.POIListViewModel
import de.evrirel.onetouch.navigation.here.poimanager.HerePOIManager
import de.evrirel.onetouch.navigation.here.poimanager.ReceivedDestinationPOIManager
import de.evrirel.onetouch.navigation.manager.FusedPOIManager
import de.evrirel.onetouch.navigation.manager.MBBServicePOIManager
import de.evrirel.onetouch.navigation.manager.NavFail
import de.evrirel.onetouch.navigation.manager.POIManager
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationNotificationHelper
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationServicePOIManager
import de.evrirel.onetouch.navigation.poiviewmodel.HerePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.MyAudiDestinationPOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.util.BackendExceptionUtil
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.logger.L
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

/**
 * POIListViewModel for the my audi destinations context
 */
class MyAudiDestinationPOIListViewModel(
        myAudiDestinationPOIManager: SentDestinationsPOIManger,
        navigationContext: NavigationContext
) :
        POIListViewModel<POIViewModel, SentDestinationsPOIManger>(myAudiDestinationPOIManager, navigationContext) {

    /**
     * flatten all sub POIManagers


     * @return List containing all (FusedPOIManager freed) POIManager
     */
    val flattedPOIManagers: List<POIManager<*>>
        get() = flattenPOIManagers((navigationObjectManager as SentDestinationsPOIManger).poiManagers)

    /**
     * @return number of services, i.e. number of my audi destinations backends we talk to
     */
    val serviceCount: Int
        get() = flattedPOIManagers.size

    /**
     * @return amount of services that returned an error on getting their POIs
     */
    val errorCount: Int
        get() = flattedPOIManagers
                .mapNotNull { it.getRefreshError() }
                .size


    /**
     * The detail view model gets the same manager, cast to SentDestinationsPOIManger, and the same
     * navigation context as this list.
     */
    override fun createDetailViewModel(viewModel: POIViewModel): DetailPOIViewModel<SentDestinationsPOIManger> =
            MyAudiDetailPOIViewModel(viewModel, navigationObjectManager as SentDestinationsPOIManger, navigationContext)


    override fun didRefresh(refreshResult: RefreshResult) {
        super.didRefresh(refreshResult)
        // The base handling runs first on every result, but banners are built only when the
        // refresh state is FAILED.
        if (refreshResult.state == RefreshResult.State.FAILED) {

            // errors might be from different services
            val uniqueErrors = HashMap<String, MutableList<VehicleViewModel>>()
            // This loop walks the top-level poiManagers as stored, not the flattened list, so a
            // FusedPOIManager is asked for its error as a single unit.
            for (poiManager in (navigationObjectManager as SentDestinationsPOIManger).poiManagers) {
                // Disabled managers are skipped even if they hold an error from an earlier
                // refresh.
                if (poiManager.isEnabled.get()) {
                    // check if errors have been received
                    val error = poiManager.getRefreshError() ?: continue
                    // The map key is the localized description, not the exception. Two managers
                    // that fail with different exceptions but the same description text share one
                    // entry and so one banner.
                    val errorMsg = BackendExceptionUtil.getErrorMessage(error)
                            .getDescription(applicationContext)

                    // first time this error occurs -> create a new entry in the list
                    var vehiclesForError: MutableList<VehicleViewModel>? = uniqueErrors [errorMsg]
                    // A new list is stored in the map only for MBBServicePOIManager or
                    // HerePOIManager. An error from any other manager type adds no entry.
                    if (vehiclesForError == null) {
                        vehiclesForError = ArrayList<VehicleViewModel>()
                        if (poiManager is MBBServicePOIManager<*, *>) {
                            // An MBB service manager adds its single vehicle. A HERE manager adds
                            // all of its supported vehicles. For example, one MBB failure and one
                            // HERE failure with two vehicles, both with the same description, give
                            // a list of three.
                            vehiclesForError.add(poiManager.vehicle)
                            uniqueErrors [errorMsg] = vehiclesForError
                        } else if (poiManager is HerePOIManager) {
                            vehiclesForError.addAll(poiManager.supportedVehicles)
                            uniqueErrors [errorMsg] = vehiclesForError
                        }
                    } else {
                        // other vehicles have the same error -> add them
                        if (poiManager is MBBServicePOIManager<*, *>) {
                            // A later manager with the same description extends the existing list,
                            // which already sits in the map, so no re-put is needed.
                            vehiclesForError.add(poiManager.vehicle)
                        } else if (poiManager is HerePOIManager) {
                            vehiclesForError.addAll(poiManager.supportedVehicles)
                        }
                    }
                }
            }
            for ((key, value) in uniqueErrors) {
                // Vehicles whose name observable holds null are left out, so the enumeration can
                // have fewer names than the list has vehicles.
                val vins = value.mapNotNull {
                    it.vehicleName.get()
                }

                // The vehicle names are joined into one enumeration and placed into the banner
                // title. The error description is passed separately as the banner's second
                // argument.
                val msg = getString(R.string.navigation_my_audi_destinations_refresh_error_banner_title,
                        StringFormatter.formatToEnumerationAnd(applicationContext, vins))

                InAppNotificationManager.getInstance().addNotification(ErrorNotificationViewModel(msg, key))

            }
        }
    }

    override fun delete(toDelete: Collection<POIViewModel>) {
        L.d(
                "delete() called with: " +
                        "toDelete = [%s]",
                toDelete
        )
        // A plural resource is chosen by item count, so deleting one item and deleting several
        // items can show different overlay text.
        val progressMessage = getQuantityString(R.plurals.navigation_my_audi_destinations_delete_progress_overlay, toDelete
                .size)
        ProgressManager.getInstance().showProgress(progressMessage)
        // All deletes start at once as async children of this coroutine. Awaiting them in list
        // order makes navResults line up with the order of toDelete.
        launch {
            val deferredResults = toDelete
                        .map { it as POIViewModel }
                        .map { async { (navigationObjectManager as SentDestinationsPOIManger).delete(it) } }
            val navResults =deferredResults.map { it.await() }

            L.d("delete finished %s", navResults)

            // The overlay is hidden only after every delete has completed. A single summary
            // notification is then built from all results.
            ProgressManager.getInstance().hideProgress()
            MyAudiDestinationNotificationHelper.showDeleteNotification(applicationContext, navResults)
        }
    }

    /**
     * Save element. Overridden for ProgressManager for POIManager.save(..)
     */
    override fun saveElement(editElement: POIViewModel) {
        ProgressManager.getInstance()
                .showProgress(this.getString(R.string.navigation_my_audi_destinations_rename_progress_overlay))

        // rename is done on the original service.
        val poiManger = poiManagerForPOIViewModel(editElement)
        // When an owning manager exists, the overlay is hidden inside its save callback, which
        // runs whether the save succeeds or fails.
        if (poiManger != null) {
            poiManger.save(editElement) {
                L.d("save callback for editElement " + editElement + " with result " + it)
                ProgressManager.getInstance().hideProgress()

                // Only a NavFail result raises a banner. Any other result just removes the
                // overlay.
                if (it is NavFail) {
                    val msg =
                            getString(R.string.navigation_my_audi_destinations_rename_error_banner_title, editElement.title.valueOrEmpty)

                    InAppNotificationManager
                            .getInstance()
                            .addNotification(ErrorNotificationViewModel(msg, BackendExceptionUtil.getErrorMessage(it.throwable)
                                    .getDescription(applicationContext)))
                }
            }
        } else {
            // No owning manager was found, so the base implementation handles the save.
            super.saveElement(editElement)
        }
    }

    /**
     * For a MyAudiDestinationPOIViewModel, returns the first MyAudiDestinationServicePOIManager
     * whose vehicle VIN equals the item's VIN. For a HerePOIViewModel, returns the first
     * ReceivedDestinationPOIManager without checking the item. For any other type, returns null.
     */
    private fun poiManagerForPOIViewModel(poiViewModel: POIViewModel): POIManager<*>? {
        if (poiViewModel is MyAudiDestinationPOIViewModel) {
            for (poiManager in flattedPOIManagers) {
                if ((poiManager as? MyAudiDestinationServicePOIManager)?.vehicle?.vin == poiViewModel.vehicle.vin) {
                    return poiManager
                }
            }
        } else if (poiViewModel is HerePOIViewModel) {
            for (poiManager in flattedPOIManagers) {
                if (poiManager is ReceivedDestinationPOIManager) {
                    return poiManager
                }
            }
        }
        return null
    }

    /**
     * Retrieve the flatted version of poiManagers. This is needed for [FusedPOIManager]

     * @param poiManagers POIManagers which might contain FusedPOIManager
     */
    private fun flattenPOIManagers(poiManagers: List<POIManager<*>>): List<POIManager<*>> {
        // Works depth first and keeps the original order, with fused wrappers replaced by their
        // children. For example, [A, Fused[B, Fused[C]], D] becomes [A, B, C, D]. An empty input
        // gives an empty list.
        val all = ArrayList<POIManager<*>>()
        for (poiManager in poiManagers) {
            if (poiManager is FusedPOIManager<*, *>) {
                val flattedPOIManagers = flattenPOIManagers(poiManager.poiManagers)
                all.addAll(flattedPOIManagers)
            } else {
                all.add(poiManager)
            }
        }
        return all
    }
}
