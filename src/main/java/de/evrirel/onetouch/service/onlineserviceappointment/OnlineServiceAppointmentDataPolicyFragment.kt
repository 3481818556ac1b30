/*
 * Shows the service appointment data policy in a modal static-HTML web view. Create it through
 * newInstance, which sets the view model before returning the fragment.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import de.evrirel.onetouch.profile.generic.webview.StaticHtmlWebViewFragment
import de.evrirel.onetouch.profile.generic.webview.StaticHtmlWebViewViewModel

class OnlineServiceAppointmentDataPolicyFragment : StaticHtmlWebViewFragment() {

    companion object {
        fun newInstance(viewModel: StaticHtmlWebViewViewModel): OnlineServiceAppointmentDataPolicyFragment =
                OnlineServiceAppointmentDataPolicyFragment().apply {
                    this.viewModel = viewModel
                }
    }

    override fun isModal(): Boolean = true
}
