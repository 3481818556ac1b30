/*
 * Exposes the service's dealer data as bindable observables for a view. didRefresh copies the
 * dealer's name, whether it has a phone number, its displayable address, the refresh error and the
 * initial-data flag from the service into those fields. It runs once at construction and again
 * after each service refresh while a view is attached, because the observer is added in
 * viewAttached and removed in viewDetached. Refresh requests go to the service; the refreshing,
 * enabled and deactivation values are new fixed instances and are not tracked.
 */
package de.evrirel.onetouch.service

import android.databinding.ObservableBoolean
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.ObservableDeactivationReason
import de.evrirel.onetouch.observables.ObservableError
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.RefreshableViewModel
import de.evrirel.onetouch.util.loadables.refreshRequestCallback
import de.ixmevex.audidealersearch.Dealer
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class FavoriteServicePartnerViewModel(private val favoriteServicePartnerService: FavoriteServicePartnerService,
                                      val userAccount: UserAccount,
                                      val marketManager: MarketManager,
                                      val navigationContext: NavigationContext) : DefaultViewModel(), RefreshableViewModel {

    val marketSupportsServicePartner = ObservableBoolean()
    val favoriteServicePartner = NotifyingObservableField<Dealer>()
    val favoriteServicePartnerName = ObservableString()
    val favoriteServicePartnerHasPhoneNumber = ObservableBoolean()
    val favoriteServicePartnerHasAddress = ObservableBoolean()
    val favoriteServicePartnerAddress = ObservableString()

    val hasInitialData: NotifyingObservableBoolean = NotifyingObservableBoolean()
    private val observableError: ObservableError = ObservableError()

    private val refreshObserver = refreshRequestCallback { _ ->
        didRefresh()
    }

    init {
        // Read once from the stored market configuration at construction; refreshes do not update
        // it.
        marketSupportsServicePartner.set(marketManager.getStoredMarketConfiguration(applicationContext).marketSupportsFavoriteServicePartner)

        didRefresh()
    }

    override fun didRefresh() {
        updateHasInitialData()

        // Uses the service's last recorded error, which is null after a successful refresh.
        observableError.set(favoriteServicePartnerService.refreshError)

        val dealer = favoriteServicePartnerService.dealerLoadable.get()
        favoriteServicePartner.set(dealer)

        favoriteServicePartnerName.set(dealer?.name)

        // True only when contact details, phone and number are all present; a phone entry with a
        // null number counts as no phone number.
        favoriteServicePartnerHasPhoneNumber.set(dealer?.contactDetails?.phone?.number != null)

        // The address text and its flag come from this single value, so they always agree: no
        // dealer or no address gives null and false.
        val address = dealer?.address?.displayableAddress
        favoriteServicePartnerAddress.set(address)
        favoriteServicePartnerHasAddress.set(address != null)
    }

    override fun clearState() {
    }

    override fun updateHasInitialData() {
        hasInitialData.set(favoriteServicePartnerService.hasInitialData)
    }

    override fun viewAttached() {
        super.viewAttached()

        // Observation is tied to the view lifecycle; while detached the observables are not
        // updated by refreshes, so they are read again here (the service's compound refreshable
        // does not notify an observer on register).
        favoriteServicePartnerService.addRefreshObserver(refreshObserver, true)
        didRefresh()
    }

    override fun viewDetached() {
        super.viewDetached()

        // After removal the observables keep their last values until the next attach reads them
        // again.
        favoriteServicePartnerService.removeRefreshObserver(refreshObserver)
    }

    override fun getRefreshError(): ObservableError = observableError

    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        this.favoriteServicePartnerService.refresh(refreshTrigger, refreshRequestCallback)
    }

    override fun hasInitialData(): NotifyingObservableBoolean = hasInitialData

    override fun getDeactivationReason(): ObservableDeactivationReason = ObservableDeactivationReason()

    /**
     * Each call returns a new instance created with false, and nothing in this class sets it
     * later.
     */
    override fun getIsRefreshing(): NotifyingObservableBoolean = NotifyingObservableBoolean(false)

    override fun getIsEnabled(): NotifyingObservableBoolean = NotifyingObservableBoolean(true)

    override fun updateRolesAndRights() {
    }
}
