/*
 * Mirrors the service's field-campaign loadable into an observable list of per-campaign view
 * models, with a count, an error and a summary category for binding. Every rebuild goes through
 * didRefresh. It runs once at construction and again each time the loadable notifies this
 * observer, which is registered only while a view is attached. Refresh requests are passed to the
 * service, while the refresh-state accessors return fixed values and do not track loading.
 */
package de.evrirel.onetouch.service

import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.NotifyingObservableInt
import de.evrirel.onetouch.observables.ObservableArrayList
import de.evrirel.onetouch.observables.ObservableDeactivationReason
import de.evrirel.onetouch.observables.ObservableError
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.loadables.RefreshableViewModel
import de.ixmevex.audiconnector.myaudi.FieldCampaign
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class FieldCampaignsViewModel(val service: VehicleServicePartnerService) : DefaultViewModel(),
        RefreshableViewModel, LoadableWithResult.LoadableObserver<List<FieldCampaign>> {

    /**
     * Summary category that updateCampaignsType derives from the campaigns currently in the list.
     */
    enum class CampaignsType {
        RECALL,
        SERVICE,
        FIELD,
        SERVICE_DIESEL_EMISSION
    }

    val error = ObservableError()
    val fieldCampaigns = ObservableArrayList<FieldCampaignViewModel>()
    /**
     * Left at its previous value when no branch in updateCampaignsType matches, so an empty list
     * does not reset it.
     */
    val campaignsType = NotifyingObservableField<CampaignsType>()
    val campaignCount = NotifyingObservableInt()

    init {
        // Fills the state from whatever the loadable already holds, so bindings have data before
        // any view attaches.
        didRefresh()
    }

    override fun viewAttached() {
        super.viewAttached()
        // Paired with the removal in viewDetached, so loads that finish while no view is attached
        // do not rebuild this view model.
        this.service.fieldCampaignsLoadable.addLoadableObserver(this, true)
    }

    override fun viewDetached() {
        this.service.fieldCampaignsLoadable.removeLoadableObserver(this)
        super.viewDetached()
    }

    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger, refreshRequestCallback: Refreshable.RefreshRequestCallback?) {
        service.refresh(refreshTrigger, refreshRequestCallback)
    }

    override fun getDeactivationReason(): ObservableDeactivationReason {
        return ObservableDeactivationReason()
    }

    override fun updateRolesAndRights() {}

    override fun getIsEnabled(): NotifyingObservableBoolean {
        return NotifyingObservableBoolean(true)
    }

    override fun clearState() {}

    override fun hasInitialData(): NotifyingObservableBoolean = NotifyingObservableBoolean(true)

    override fun updateHasInitialData() {}

    override fun getIsRefreshing(): NotifyingObservableBoolean {
        return NotifyingObservableBoolean(false)
    }

    override fun getRefreshError(): ObservableError = error

    override fun didRefresh() {

        // The error is copied first, so it is updated even when the loadable holds no data.
        this.refreshError.set(this.service.fieldCampaignsLoadable.error)
        // Clearing before re-adding makes repeated refreshes replace the list instead of appending
        // to it; a null result from get() leaves it empty.
        this.fieldCampaigns.clear()
        val campaigns: List<FieldCampaignViewModel>? = this.service.fieldCampaignsLoadable.get()?.map { FieldCampaignViewModel(it) }
        campaigns?.let {
            this.fieldCampaigns.addAll(it)
        }

        // Must run after the list is rebuilt, because it reads fieldCampaigns.
        updateCampaignsType()

        this.campaignCount.set(fieldCampaigns.size)
    }

    private fun updateCampaignsType() {
        // The id check comes first in the when below, so a matching id wins over any type
        // combination.
        val hasServiceDieselEmission = this.fieldCampaigns.any { it.id.get() == "23Q4" || it.id.get() == "23Q7" }
        val hasRecall = this.fieldCampaigns.any { it.type.get() == FieldCampaignViewModel.CampaignType.RECALL }
        val hasWithCustomerAddress = this.fieldCampaigns.any { it.type.get() == FieldCampaignViewModel.CampaignType.WITH_CUSTOMER_ADDRESS }

        when {
            hasServiceDieselEmission -> {
                campaignsType.set(CampaignsType.SERVICE_DIESEL_EMISSION)
            }
            // Example: one RECALL plus one WITH_CUSTOMER_ADDRESS campaign gives FIELD, and RECALL
            // alone gives RECALL; the when has no else branch, so no match leaves campaignsType
            // unchanged.
            hasRecall && hasWithCustomerAddress -> {
                campaignsType.set(CampaignsType.FIELD)
            }
            hasRecall -> {
                campaignsType.set(CampaignsType.RECALL)
            }
            hasWithCustomerAddress -> {
                campaignsType.set(CampaignsType.SERVICE)
            }
        }
    }

    /**
     * The result argument is ignored; didRefresh reads the loadable again.
     */
    override fun loadableDidChange(result: List<FieldCampaign>?) {
        didRefresh()
    }
}
