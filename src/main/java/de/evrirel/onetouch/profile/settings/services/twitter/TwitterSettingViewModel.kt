/*
 * Builds the Twitter row of the settings list, with a fixed title, icon and a
 * TwitterSettingsViewModel for the same account. At construction it picks one Twitter service from
 * the account's vehicles. Each time the view resumes, it sets the row's detail text from that
 * service's credential state.
 */
package de.evrirel.onetouch.profile.settings.services.twitter

import de.evrirel.onetouch.R
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.profile.generic.item.SettingViewModel
import de.evrirel.onetouch.vehicle.VehicleManager
import de.ixmevex.mbb.twitter.TwitterService

class TwitterSettingViewModel constructor(val userAccount: UserAccount):
        SettingViewModel<TwitterSettingsViewModel>(
                R.string.settings_services_title_twitter,
                R.drawable.icon_twitter_logo_24dp,
                TwitterSettingsViewModel(userAccount)) {
    val twitterService: TwitterService?

    init {
        val vehicleManager: VehicleManager = userAccount.vehicleManager
        // A null vehicle list gives null, and vehicles with no mbbVehicle or no Twitter service
        // are skipped.
        val twitterServices = vehicleManager.vehicles?.mapNotNull { it.mbbVehicle?.twitterService }
        // Takes the first enabled service, or null if none is enabled.
        twitterService = twitterServices?.find { it.isEnabled }
    }

    override fun viewResumed() {
        super.viewResumed()
        updateDetailedDescription()
    }

    private fun updateDetailedDescription() {
        // With no service, the first branch sees false and null == false is also false, so the
        // detail text becomes null.
        val detailString = when {
            twitterService?.twitterCredentialsValid ?: false -> {
                getString(R.string.settings_services_list_twitter_status_connected)
            }
            twitterService?.twitterCredentialsValid == false -> {
                getString(R.string.settings_services_list_twitter_status_not_connected)
            }
            else -> null
        }
        setDetailedDescription(detailString)
    }
}
