/*
 * A modal introduction screen for booking an online service appointment. Tapping its button takes
 * the favorite service partner from the shared ServiceDetailsViewModel, builds a new configuration
 * view model from it, and shows the configuration fragment. newInstance must create the fragment,
 * because it sets both viewModel and the lateinit fragmentTagToPopTo, and the click handler reads
 * both. fragmentTagToPopTo is not used here; it is passed unchanged to the configuration fragment.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentOnlineserviceappointmentIntroductionBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.service.ServiceDetailsViewModel
import de.ixmevex.audidealersearch.Dealer

class OnlineServiceAppointmentIntroductionFragment : ToolBarViewModelFragment<ServiceDetailsViewModel>() {

    /**
     * Set only by newInstance and not stored in the fragment arguments. Reading it before it is
     * set throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentTagToPopTo: String

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = DataBindingUtil.inflate<FragmentOnlineserviceappointmentIntroductionBinding>(inflater, R.layout.fragment_onlineserviceappointment_introduction, container, false)
        binding.buttonOnlineserviceappointmentIntroductionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Requires a favorite service partner of type Dealer; a null or other value makes
                // the cast throw on click.
                val favoriteDealer = viewModel.favoriteServicePartnerViewModel.favoriteServicePartner.get() as Dealer
                // A fresh configuration view model is built on every click, so no state carries
                // over between taps.
                val onlineServiceAppointmentConfigurationViewModel = OnlineServiceAppointmentConfigurationViewModel(favoriteDealer, null, false)
                val onlineServiceAppointmentConfigurationFragment = OnlineServiceAppointmentConfigurationFragment.newInstance(viewModel.onlineServiceAppointmentViewModel, onlineServiceAppointmentConfigurationViewModel, fragmentTagToPopTo)
                showFragment(onlineServiceAppointmentConfigurationFragment)
            }
        })
        return binding.root
    }

    override fun getToolBarTitle(): String? {
        return getString(R.string.onlineserviceappointment_title)
    }

    override fun isModal(): Boolean {
        return true
    }

    override fun isBackStackRootFragment(): Boolean {
        return false
    }

    companion object {
        /**
         * Both fields are assigned directly instead of through a Bundle.
         */
        fun newInstance(viewModel: ServiceDetailsViewModel, fragmentTagToPopTo: String): OnlineServiceAppointmentIntroductionFragment {
            val fragment = OnlineServiceAppointmentIntroductionFragment()
            fragment.viewModel = viewModel
            fragment.fragmentTagToPopTo = fragmentTagToPopTo
            return fragment
        }
    }
}
