/*
 * Shows the service card for a ServiceDetailsViewModel and binds that view model, its
 * favorite-partner view model and the fragment itself into the layout, then wires the call and
 * route buttons. While its view exists, it mirrors the field-campaigns count into its own
 * observable: it subscribes in onCreateView and unsubscribes in onDestroyView. The other public
 * methods, reachable from the binding, build new view models from the current one's account and
 * navigation context and push search or detail fragments.
 */
package de.evrirel.onetouch.service

import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentServiceCardBinding
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment
import de.evrirel.onetouch.navigation.events.StartRoutePlanningEvent
import de.evrirel.onetouch.observables.NotifyingObservableInt
import de.evrirel.onetouch.service.dealersearch.AudiPartnerDealerSearchViewModel
import de.evrirel.onetouch.service.dealersearch.DealerSearchFragment
import de.evrirel.onetouch.util.kotlin.callNumber
import de.evrirel.onetouch.util.kotlin.onPropertyChanged
import de.ixmevex.logger.L

class ServiceCardFragment : OneTouchViewModelFragment<ServiceDetailsViewModel>() {

    /**
     * The fragment's own copy of campaignCount for the layout; only fieldCampaignsCountChanged
     * writes it.
     */
    val fieldCampaignsNotificationCount = NotifyingObservableInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentServiceCardBinding>(inflater, R.layout.fragment_service_card, container, false)

        binding.setServiceDetailsViewModel(viewModel)
        binding.setFavoriteServicePartnerViewModel(viewModel.favoriteServicePartnerViewModel)
        binding.setServiceCardFragment(this@ServiceCardFragment)

        binding.textViewServicepartnerDashboardVoice.setOnClickListener { callServiceCenter() }
        binding.textViewServicepartnerDashboardTour.setOnClickListener { navigateToServicePartner() }
        binding.textViewServicepartnerDashboardCalendar.setOnClickListener {
        }

        // Must be matched by the removal in onDestroyView, or the callback would keep running
        // after the view is gone.
        viewModel.fieldCampaignsViewModel.campaignCount.addOnPropertyChangedCallback(this.fieldCampaignsCountChanged, true)

        return binding.root
    }

    override fun onDestroyView() {
        viewModel.fieldCampaignsViewModel.campaignCount.removeOnPropertyChangedCallback(this.fieldCampaignsCountChanged)
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(serviceDetailsViewModel: ServiceDetailsViewModel): ServiceCardFragment {
            val fragment = ServiceCardFragment()
            // The view model is set on the instance here rather than passed to a constructor, so
            // this factory is how the fragment gets its viewModel.
            fragment.viewModel = serviceDetailsViewModel
            return fragment
        }
    }

    fun openServicePartnerSearch() {
        val viewModel = AudiPartnerDealerSearchViewModel(this.viewModel.vehicleViewModel.userAccount, this.viewModel.vehicleViewModel.navigationContext)
        this.showFragment(DealerSearchFragment.newInstance(viewModel))
    }

    fun openServiceDetails() {
        // Builds a fresh ServiceDetailsViewModel from the current one's dependencies instead of
        // reusing this instance.
        val viewModel = ServiceDetailsViewModel(this.viewModel.vehicleViewModel, this.viewModel.userAccount, this.viewModel.favoriteServicePartnerService, this.viewModel.marketManager, this.viewModel.navigationContext)
        this.showFragment(ServiceDetailsFragment.newInstance(viewModel))
    }

    fun openServicePartnerDetails() {
        // With no favorite partner set, nothing is shown and only a warning is logged.
        val dealer = viewModel.favoriteServicePartnerViewModel.favoriteServicePartner.get()

        if (dealer != null) {
            val viewModel = AudiPartnerDealerPOIViewModel(
                saveServicePartnerCallback = null,
                deleteServicePartnerCallback = {
                    this.popBackStack()
                },
                representingDealer = dealer,
                userAccount = viewModel.userAccount,
                navigationContext = viewModel.navigationContext
            )
            this.showFragment(DealerDetailsFragment.newInstance(viewModel))

        } else {
            L.w("openServicePartnerDetails(): Tried to open service partner details, but dealer was null - this should never happen!")
        }
    }

    private fun callServiceCenter() {
        // A null anywhere in the phone chain, or a fragment without an activity, means no call is
        // placed.
        this.viewModel.favoriteServicePartnerViewModel.favoriteServicePartner.get()?.contactDetails?.phone?.number?.let { phoneNumber ->
            this.activity?.let { activity: Activity ->
                activity.callNumber(phoneNumber)
            }
        }
    }

    private fun navigateToServicePartner() {
        val dealer = viewModel.favoriteServicePartnerViewModel.favoriteServicePartner.get()

        if (dealer != null) {
            val viewModel = AudiPartnerDealerPOIViewModel(
                saveServicePartnerCallback = null,
                deleteServicePartnerCallback = {
                    this.popBackStack()
                },
                representingDealer = dealer,
                userAccount = this.viewModel.userAccount,
                navigationContext = this.viewModel.navigationContext
            )

            // Copied to a local so the null check and the use below see the same value.
            val showFragmentListener = this.showFragmentListener
            if (showFragmentListener != null) {
                showFragmentListener.postEvent(StartRoutePlanningEvent(viewModel))
                // Returning here skips the warning, which is otherwise logged both for a missing
                // dealer and for a missing listener.
                return
            }
        }
        // Also reached when there is no listener to post the event to
        L.w("navigateToServicePartner(): Tried to navigate to service partner, but dealer was null - this should never happen!")
    }

    /**
     * Initialized with the fragment instance, so it exists before onCreateView registers it. It
     * reads campaignCount at the moment of the change instead of using the callback's arguments.
     */
    private val fieldCampaignsCountChanged: Observable.OnPropertyChangedCallback = onPropertyChanged {
        this.fieldCampaignsNotificationCount.set(viewModel.fieldCampaignsViewModel.campaignCount.get())
    }
}
