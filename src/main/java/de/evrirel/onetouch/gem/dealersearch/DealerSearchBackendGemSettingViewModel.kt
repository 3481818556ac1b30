/*
 * Primary setting entry for the dealer search backend that owns the details view model and writes
 * its chosen option back to BackendManager.
 */
package de.evrirel.onetouch.gem.dealersearch

import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.gem.DetailedGemSettingViewModel
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver

class DealerSearchBackendGemSettingViewModel() :
    DetailedGemSettingViewModel<DealerSearchBackendGemSettingDetailsViewModel, EmptyViewModelObserver>(
        R.string.gem_primary_view_setting_backend_title,
        DealerSearchBackendGemSettingDetailsViewModel()
    ) {

    override fun persistSetting() {
        // While the setting is disabled, nothing is written.
        if (this.getEnabled().get()) {
            BackendManager.getInstance().setDealerSearchBackend(this.getDetailsViewModel().selectedDealerSearchBackend)
        }
    }
}
