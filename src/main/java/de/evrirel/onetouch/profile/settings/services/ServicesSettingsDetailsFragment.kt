/*
 * Shows the services settings as a sectioned list and opens a detail screen for a chosen row. The
 * sections and rows come from the ServicesSettingsDetailsViewModel passed to newInstance. A click
 * hands settingClicked the row's detail view model, which is matched by type to the fragment that
 * displays it.
 */
package de.evrirel.onetouch.profile.settings.services

import de.evrirel.onetouch.R
import de.evrirel.onetouch.mobilekey.settings.MobileKeySettingDetailFragment
import de.evrirel.onetouch.mobilekey.settings.MobileKeySettingDetailsViewModel
import de.evrirel.onetouch.profile.generic.list.sectioned.SectionedSettingsListFragment
import de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsFragment
import de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel
import de.evrirel.onetouch.profile.settings.services.napster.NapsterSettingDetailsFragment
import de.evrirel.onetouch.profile.settings.services.napster.NapsterSettingDetailsViewModel
import de.evrirel.onetouch.profile.settings.services.twitter.TwitterSettingsFragment
import de.evrirel.onetouch.profile.settings.services.twitter.TwitterSettingsViewModel
import de.ixmevex.quartettappkit.viewmodel.ViewModel

class ServicesSettingsDetailsFragment : SectionedSettingsListFragment<ServicesSettingsDetailsViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(viewModel: ServicesSettingsDetailsViewModel): ServicesSettingsDetailsFragment {
            val viewModelFragment = ServicesSettingsDetailsFragment()
            // The view model is attached through setViewModel before the fragment is handed out,
            // so the list has its data source.
            viewModelFragment.setViewModel(viewModel)

            return viewModelFragment
        }
    }

    override fun getToolBarTitle(): String? {
        return getString(R.string.settings_profile_settings_services_title)
    }

    /**
     * Returning false marks this screen as a pushed detail rather than the root of its back stack.
     */
    override fun isBackStackRootFragment(): Boolean {
        return false
    }

    override fun settingClicked(detailViewModel: ViewModel) {
        // Matching is by runtime type, in the order listed, and a view model of any other type is
        // ignored without showing anything. Each branch smart-casts detailViewModel, so every
        // newInstance receives its exact type.
        when (detailViewModel) {
            is MobileKeySettingDetailsViewModel -> showFragment(MobileKeySettingDetailFragment.newInstance(detailViewModel))
            is NapsterSettingDetailsViewModel -> showFragment(NapsterSettingDetailsFragment.newInstance(detailViewModel))
            is AmazonSettingDetailsViewModel -> showFragment(AmazonSettingDetailsFragment.newInstance(detailViewModel))
            is TwitterSettingsViewModel -> showFragment(TwitterSettingsFragment.newInstance(detailViewModel))
        }
    }
}
