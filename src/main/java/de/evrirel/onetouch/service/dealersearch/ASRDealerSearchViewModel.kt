/*
 * Restricts the shared dealer search to dealers offering the ONLINE_APPOINTMENTS service and wraps
 * each found dealer in an ASRDealerPOIViewModel.
 */
package de.evrirel.onetouch.service.dealersearch

import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.service.ASRDealerPOIViewModel
import de.evrirel.onetouch.service.DealerPOIViewModel
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentConfigurationViewModel
import de.ixmevex.audidealersearch.Dealer

class ASRDealerSearchViewModel(private val userAccount: UserAccount,
                               navigationContext: NavigationContext,
                               private val asrConfigurationViewModel: OnlineServiceAppointmentConfigurationViewModel)
    : DealerSearchViewModel(userAccount.dealerSearch, navigationContext, listOf(Dealer.Service.ONLINE_APPOINTMENTS)) {

    /**
     * Each result view model shares the same appointment configuration view model. It also gets a
     * callback that fires the inherited searchFinishedSignalEmitter, so emitter listeners are
     * signalled whenever a result invokes it.
     */
    override fun createDealerPoiViewModel(representingDealer: Dealer): DealerPOIViewModel =
        ASRDealerPOIViewModel(asrConfigurationViewModel, {
            searchFinishedSignalEmitter.emitSignal()
        }, representingDealer,  userAccount, navigationContext)

}
