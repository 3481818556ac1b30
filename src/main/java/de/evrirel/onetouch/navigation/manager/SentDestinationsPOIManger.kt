/*
 * Joins the two given destination managers into one FusedPOIManager of POIViewModel, passing them
 * as a list with the received-destination manager first; the class adds no members of its own, so
 * all listing, saving and refreshing comes from FusedPOIManager.
 */
package de.evrirel.onetouch.navigation.manager

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.here.poimanager.ReceivedDestinationPOIManager
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationPOIManager
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel

class SentDestinationsPOIManger(navigationContext: NavigationContext,
                                receivedDestinationPOIManager: ReceivedDestinationPOIManager,
                                myAudiDestinationPOIManager: MyAudiDestinationPOIManager) : FusedPOIManager<POIViewModel, POIManager<out POIViewModel>>(
        navigationContext, listOf(receivedDestinationPOIManager, myAudiDestinationPOIManager))
