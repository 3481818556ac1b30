/*
 * Backs the last-mile notification switch with a persisted boolean, which is read once when an
 * instance is constructed and written on every toggle.
 */
package de.evrirel.onetouch.profile.settings.app.lastmile

import de.evrirel.onetouch.R
import de.evrirel.onetouch.persistence.PersistenceHelper
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel

class LastMileSettingsViewModel : SwitchSettingViewModel<DefaultObservableViewModel<*>>(R.string.settings_appsettings_last_mile_notification_switch_title) {

    companion object {
        const val KEY_LAST_MILE_NOTIFICATION_ENABLED_SETTING = "KEY_LAST_MILE_NOTIFICATION_ENABLED_SETTING"
    }

    init {
        // When nothing has been stored yet, restore yields null and the switch starts checked, so
        // the setting defaults to enabled.
        val restoredRhmiServicesEnabledSettingValue = PersistenceHelper.restore<Boolean>(getApplicationContext(), KEY_LAST_MILE_NOTIFICATION_ENABLED_SETTING, Boolean::class.java)
        switchChecked.set(restoredRhmiServicesEnabledSettingValue ?: true)
    }

    override fun switchWasToggled(isChecked: Boolean) {
        // Only writes the new value to storage; switchChecked is not touched here, and the stored
        // value is read again only by a new instance.
        PersistenceHelper.persist(getApplicationContext(), KEY_LAST_MILE_NOTIFICATION_ENABLED_SETTING, isChecked)
    }
}
