/*
 * Supplies the services settings list as ordered sections of setting rows. The first viewCreated
 * fills a LinkedHashMap keyed by localized section title. getSections then returns the titles in
 * insertion order, and getItemsForSection returns one section's rows. The car services section
 * appears only when the stored market configuration supports the profile inbox, while the external
 * services section always holds three rows. The user account is passed on to the last of those
 * rows.
 */
package de.evrirel.onetouch.profile.settings.services

import de.evrirel.onetouch.R
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.mobilekey.settings.MobileKeySettingDetailsViewModel
import de.evrirel.onetouch.profile.generic.item.SettingViewModel
import de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingViewModel
import de.evrirel.onetouch.profile.settings.services.napster.NapsterSettingViewModel
import de.evrirel.onetouch.profile.settings.services.twitter.TwitterSettingViewModel
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver
import de.ixmevex.quartettuikit.list.SectionedAdapterItem

class ServicesSettingsDetailsViewModel(
        private val userAccount: UserAccount
) : DefaultObservableViewModel<EmptyViewModelObserver>(), SectionedAdapterItem<SettingViewModel<*>> {
    /**
     * Insertion order keeps car services first when present, followed by external services.
     */
    private val sectionServiceSettingViewModelsMap = LinkedHashMap<String, MutableList<SettingViewModel<*>>>()


    override fun viewCreated() {
        // The emptiness check stops repeated viewCreated calls from adding duplicate rows. Because
        // the external section is always added, the map is non-empty after the first call.
        if (sectionServiceSettingViewModelsMap.isEmpty()) {
            initCarServicesSection()
            initExternalServicesSection()
        }
    }

    override fun getSections(): Set<String> {
        return sectionServiceSettingViewModelsMap.keys
    }

    /**
     * Returns null for any title that is not a key, including the car services title when that
     * section was skipped.
     */
    override fun getItemsForSection(sectionTitle: String): MutableList<SettingViewModel<*>>? {
        return sectionServiceSettingViewModelsMap.get(sectionTitle)
    }

    private fun initCarServicesSection() {
        if (MarketManager.getInstance().getStoredMarketConfiguration(applicationContext).marketSupportsProfileInbox) {
            val sectionTitle = getString(R.string.settings_services_settings_car_services_section_title)
            addSettingViewModelToSection(
                    sectionTitle,
                    SettingViewModel(R.string.mobilekey_all_title, R.drawable.icon_all_connect_key_black_24dp, MobileKeySettingDetailsViewModel())
            )
        }
    }

    private fun initExternalServicesSection() {
        val sectionTitle = getString(R.string.settings_services_settings_external_services_section_title)
        addSettingViewModelToSection(sectionTitle, AmazonSettingViewModel())
        addSettingViewModelToSection(sectionTitle, NapsterSettingViewModel())
        addSettingViewModelToSection(sectionTitle, TwitterSettingViewModel(userAccount))
    }

    /**
     * Creates a section's list on first use and then appends to it. For example, three calls with
     * the external title give one key holding three rows in call order.
     */
    private fun addSettingViewModelToSection(sectionTitle: String, settingViewModel: SettingViewModel<*>) {
        if (!sectionServiceSettingViewModelsMap.containsKey(sectionTitle)) {
            sectionServiceSettingViewModelsMap.put(sectionTitle, ArrayList())
        }
        sectionServiceSettingViewModelsMap.get(sectionTitle)?.add(settingViewModel)
    }
}
