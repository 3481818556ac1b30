/*
 * Runs the shared dealer search with no service filter and wraps each found dealer in a partner
 * POI view model.
 */
package de.evrirel.onetouch.service.dealersearch

import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.service.AudiPartnerDealerPOIViewModel
import de.evrirel.onetouch.service.DealerPOIViewModel
import de.ixmevex.audidealersearch.Dealer

class AudiPartnerDealerSearchViewModel(private val userAccount: UserAccount,
                                       navigationContext: NavigationContext)
    : DealerSearchViewModel(userAccount.dealerSearch, navigationContext) {

    /**
     * The lambda lets each result view model fire the inherited searchFinishedSignalEmitter. Null
     * is passed in the slot where the appointment subclass supplies a configuration.
     */
    override fun createDealerPoiViewModel(representingDealer: Dealer): DealerPOIViewModel =
        AudiPartnerDealerPOIViewModel(
            {
                searchFinishedSignalEmitter.emitSignal()
            },
            null,
            representingDealer, userAccount, navigationContext)

}
