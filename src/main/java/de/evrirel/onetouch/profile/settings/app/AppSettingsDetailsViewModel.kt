/*
 * Builds the app settings rows, including or dropping some of them according to flags in the
 * stored market configuration.
 */
package de.evrirel.onetouch.profile.settings.app

import de.evrirel.onetouch.R
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.profile.generic.item.SettingViewModel
import de.evrirel.onetouch.profile.generic.list.unsectioned.UnsectionedSettingsListViewModel
import de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel
import de.evrirel.onetouch.profile.settings.app.lastmile.LastMileSettingsViewModel
import de.evrirel.onetouch.profile.settings.app.pushnotifications.PushNotificationsDetailsViewModel
import de.evrirel.onetouch.profile.settings.app.rhmiservices.RhmiServicesSettingViewModel

class AppSettingsDetailsViewModel(private val marketManager: MarketManager) : UnsectionedSettingsListViewModel() {

    /**
     * A new list is built on each call, and the stored configuration is read once per flag. Rows
     * keep a fixed order: analytics, push notifications, RHMI services, last mile. Only push
     * notifications is unconditional. For example, with analytics off, RHMI on and navigation off,
     * the result is push notifications followed by the RHMI row.
     */
    override fun getItems(): List<SettingViewModel<*>> {
        var resultList = ArrayList<SettingViewModel<*>>()
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).marketSupportsAnalytics) {
            resultList.add(SettingViewModel(R.string.settings_appsettings_analytics_cell_title, AnalyticsViewModel()))
        }
        resultList.add(SettingViewModel(R.string.settings_appsettings_pushnotifications_cell_title, PushNotificationsDetailsViewModel()))
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).marketSupportsRHMI) {
            resultList.add(RhmiServicesSettingViewModel())
        }
        if (marketManager.getStoredMarketConfiguration(getApplicationContext()).marketSupportsNavigationArea) {
            resultList.add(LastMileSettingsViewModel())
        }
        return resultList
    }
}
