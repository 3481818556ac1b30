/*
 * Keeps an observable list of per-entry view models in step with the service's service book
 * entries loadable. It observes the loadable only between viewAttached and viewDetached. Each
 * change rebuilds the whole list in descending order of the entries' natural ordering.
 */
package de.evrirel.onetouch.serviceplan

import de.evrirel.onetouch.observables.ObservableArrayList
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class ServiceBookEntriesViewModel(private val servicePlanService: ServicePlanService) : DefaultViewModel(),
        LoadableWithResult.LoadableObserver<List<ServicePlanService.ServiceBookEntryWithDocument>> {

    val serviceBookEntries = ObservableArrayList<ServiceBookEntryViewModel>()

    override fun viewAttached() {
        super.viewAttached()
        servicePlanService.serviceBookEntriesLoadable.addLoadableObserver(this, true)
    }

    override fun viewDetached() {
        servicePlanService.serviceBookEntriesLoadable.removeLoadableObserver(this)
        super.viewDetached()
    }

    override fun loadableDidChange(result: List<ServicePlanService.ServiceBookEntryWithDocument>?) {
        // The result argument is ignored, and the loadable's current value is read through get()
        // instead.
        updateServiceBookEntries(servicePlanService.serviceBookEntriesLoadable.get())
    }

    private fun updateServiceBookEntries(serviceBookEntryList: List<ServicePlanService.ServiceBookEntryWithDocument>?) {
        // A null list leaves the current entries unchanged; otherwise the entries are cleared and
        // replaced, not merged.
        serviceBookEntryList?.sortedDescending()?.map { ServiceBookEntryViewModel(it) }?.let { entryViewModels ->
            serviceBookEntries.clear()
            serviceBookEntries.addAll(entryViewModels)
        }
    }
}
