/*
 * Offers the dealer search backends "live" and "preLive" as selectable detail settings and keeps
 * their selected flags in step with the single chosen setting. On construction the list is filled,
 * and the option whose value equals BackendManager's current dealer search backend is marked and
 * registered as selected. After each later selection, every option re-checks its flag against
 * getSelectedSetting().
 */
package de.evrirel.onetouch.gem.dealersearch

import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.BackendManager
import de.evrirel.onetouch.gem.details.GemDetailSetting
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel

class DealerSearchBackendGemSettingDetailsViewModel() :
    GemSettingDetailsViewModel<DealerSearchBackendGemSettingDetailsViewModel.DealerSearchBackendSetting> (
        R.string.gem_primary_view_setting_backend_title,
        R.string.gem_detailed_view_hint_cms_change
    ) {

    /**
     * Inner so each option can read the enclosing view model's selected setting.
     */
    inner class DealerSearchBackendSetting(name: String, val dealerSearchBackend: String) : GemDetailSetting() {
        init {
            setName(name)
            updateSelection()
        }

        fun updateSelection() {
            setSelected(this == getSelectedSetting().get())
        }

    }

    /**
     * Declared above the init block so the list already exists when initBackendSettings fills it.
     */
    private val backendSettings: MutableList<DealerSearchBackendSetting> = ArrayList()

    val selectedDealerSearchBackend: String
        get() = getSelectedSetting().get().dealerSearchBackend

    init {
        initBackendSettings()
    }


    override fun onSettingSelected(selectedSetting: DealerSearchBackendGemSettingDetailsViewModel.DealerSearchBackendSetting) {
        for (option in backendSettings) {
            option.updateSelection()
        }
    }

    override fun getSettingItems(): List<DealerSearchBackendSetting> {
        return backendSettings
    }

    private fun initBackendSettings() {
        backendSettings.add(
            DealerSearchBackendSetting(
                getString(R.string.gem_setting_cms_backend_live),
                "live"
            )
        )
        backendSettings.add(
            DealerSearchBackendSetting(
                getString(R.string.gem_setting_cms_backend_prelive),
                "preLive"
            )
        )

        setSelectedSetting()
    }

    private fun setSelectedSetting() {
        backendSettings.forEach {
            // With a stored value of "preLive", only the second option becomes selected; a value
            // matching neither option leaves none registered.
            it.setSelected(BackendManager.getInstance().getDealerSearchBackend() == it.dealerSearchBackend)
            if (it.isSelected().get()) {
                setSelectedSetting(it)
            }
        }
    }
}
