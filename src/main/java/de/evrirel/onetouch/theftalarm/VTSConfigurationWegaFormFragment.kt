/*
 * A modal form screen for the vehicle tracking system configuration that closes itself by popping
 * the back stack once the form is submitted successfully.
 */
package de.evrirel.onetouch.theftalarm

import de.evrirel.onetouch.R
import de.evrirel.onetouch.wegaforms.WEGAFormFragment

class VTSConfigurationWegaFormFragment : WEGAFormFragment<VTSConfigurationWegaFormViewModel>() {
    override fun isModal() = true

    override fun submittedSuccessfully() {
        popBackStack()
    }

    companion object {

        @JvmStatic
        fun newInstance(viewModel: VTSConfigurationWegaFormViewModel): VTSConfigurationWegaFormFragment {
            val fragment = VTSConfigurationWegaFormFragment()
            // The view model is set before the fragment is returned, so callers must pass one
            // built for the vehicle.
            fragment.viewModel = viewModel
            return fragment
        }
    }

    override fun getAlertDialogTitle(): String {
        // Uses an empty title when the toolbar title is null.
        return toolBarTitle ?: ""
    }

    override fun getProgressScreenText(): String {
        return getString(R.string.dwa_vehicle_tracking_system_configuration_fullscreen_loading_title)
    }
}
