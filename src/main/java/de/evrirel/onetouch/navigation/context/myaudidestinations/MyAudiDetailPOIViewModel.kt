/*
 * Tracks whether the selected POI on the sent-destinations detail screen may be deleted, and
 * passes that state to the card view model it creates. Selecting a POI turns deletion on and
 * selecting a placeholder turns it off. The inner card reads the same ObservableBoolean, so bound
 * views update when the flag changes. Saving and deleting go through the POI manager, and their
 * callbacks show notifications.
 */
package de.evrirel.onetouch.navigation.context.myaudidestinations

import android.databinding.ObservableBoolean

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.context.DetailPOIViewModel
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationNotificationHelper
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel

class MyAudiDetailPOIViewModel(
        poiViewModel: POIViewModel,
        poiManager: SentDestinationsPOIManger,
        navigationContext: NavigationContext)
    : DetailPOIViewModel<SentDestinationsPOIManger>(poiViewModel, poiManager, navigationContext)
{
    /**
     * Starts true. Every card returns this same instance, so a set() here reaches each view bound
     * through canDeletePOI().
     */
    private val canDeletePOI = ObservableBoolean(true)

    override fun addAndSelectPOI()
    {
        // The flag is set before delegating to super, so it matches the new selection by the time
        // super runs.
        canDeletePOI.set(true)
        super.addAndSelectPOI()
    }

    override fun addAndSelectPlaceholder()
    {
        // Choosing a placeholder turns deletion off, and only addAndSelectPOI turns it back on.
        canDeletePOI.set(false)
        super.addAndSelectPlaceholder()
    }

    override fun createDetailPOICardViewModel(startRoutePlanningDelegate: POIDetailsCardViewModel.StartRoutePlanningDelegate): DetailPOICardViewModel
    {
        return MyAudiPOICardViewModel(startRoutePlanningDelegate)
    }

    inner class MyAudiPOICardViewModel(startRoutePlanningDelegate: POIDetailsCardViewModel.StartRoutePlanningDelegate) : DetailPOICardViewModel(startRoutePlanningDelegate)
    {
        override fun canDeletePOI(): ObservableBoolean = canDeletePOI

        override fun sendMyAudiDestination(poiViewModel: POIViewModel)
        {
            val sendMyAudiDestinations = sendMyAudiDestinations
            // Marks this POI as being saved. The save callback resets the entry to false, then
            // records the impression and shows the add notification with the result.
            sendMyAudiDestinations[poiViewModel] = true
            poiManager.save(poiViewModel) { result ->
                this@MyAudiPOICardViewModel.sendMyAudiDestinations[poiViewModel] = false
                registerUserImpression(result)
                MyAudiDestinationNotificationHelper.showAddNotification(applicationContext, result)
            }
        }

        override fun deletePOI(poiViewModel: POIViewModel)
        {
            // Deletion does not change canDeletePOI. The callback only reports the result through
            // a notification.
            poiManager.delete(poiViewModel) { result ->
                MyAudiDestinationNotificationHelper.showDeleteNotification(applicationContext, result)
            }
        }
    }
}
