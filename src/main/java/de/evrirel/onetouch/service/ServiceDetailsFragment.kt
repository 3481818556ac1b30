/*
 * Shows a service dashboard bound to a ServiceDetailsViewModel and turns taps on its tiles into
 * child screens: service book entries, maintenance tasks, warranty contract, field campaigns,
 * dealer search and dealer details. Two tiles don't navigate directly. They start a reload, and a
 * request handler watches that request and opens the target screen once it finishes. The board
 * literature handler and the online appointment configuration handler are both built and
 * registered in onCreateContentView and unregistered in onDestroyView, so they live only as long
 * as the view. newInstance assigns the view model, which every step here reads.
 */
package de.evrirel.onetouch.service

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentServiceDetailsBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.service.dealersearch.AudiPartnerDealerSearchViewModel
import de.evrirel.onetouch.service.dealersearch.DealerSearchFragment
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentConfigurationFragment
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentConfigurationViewModel
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentIntroductionFragment
import de.evrirel.onetouch.serviceplan.ServiceBookEntriesFragment
import de.evrirel.onetouch.serviceplan.ServiceMaintenanceTasksFragment
import de.evrirel.onetouch.util.loadables.LoadableRequestSendingViewHandler
import de.evrirel.onetouch.util.loadables.RequestSendingViewHandler
import de.evrirel.onetouch.vehicle.services.LoadableRequestSendingViewModel
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider

class ServiceDetailsFragment : ToolBarViewModelFragment<ServiceDetailsViewModel>() {

    /**
     * Assigned only in onCreateContentView, so onDestroyView depends on the view having been
     * created first.
     */
    private lateinit var configurationLoadingHandler: ConfigurationLoadingHandler
    /**
     * Kept nullable and reached with safe calls, unlike the configuration handler.
     */
    private var boardLiteratureRequestSendingViewHandler: LoadableRequestSendingViewHandler<String, AudiException>? = null

    override fun getToolBarTitle(): String? = getString(R.string.servicepartner_dashboard_title)

    override fun isBackStackRootFragment(): Boolean = false

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the returned root is attached by the fragment framework,
        // not by the inflater.
        val fragmentServiceDetailsBinding = DataBindingUtil.inflate<FragmentServiceDetailsBinding>(inflater, R.layout.fragment_service_details, container, false)

        fragmentServiceDetailsBinding.serviceDetailsViewModel = viewModel
        fragmentServiceDetailsBinding.serviceDetailsFragment = this
        fragmentServiceDetailsBinding.favoriteServicePartnerViewModel = viewModel.favoriteServicePartnerViewModel
        fragmentServiceDetailsBinding.onlineServiceAppointmentViewModel = viewModel.onlineServiceAppointmentViewModel
        // Every included layout from the binding is reached with ?., so a binding that lacks one
        // simply skips that setup.
        fragmentServiceDetailsBinding.layoutServiceOnlineserviceappointment?.setPopoverPresenter(popoverPresenter)

        // The fragment's own tag travels to the configuration screen as fragmentTagToPopTo. A new
        // handler is created each time the view is recreated.
        configurationLoadingHandler = ConfigurationLoadingHandler(applicationContext, FragmentTagProvider.getFragmentTag(this))
        // Observers stay registered until onDestroyView, which undoes this call and the one for
        // board literature.
        configurationLoadingHandler.registerObservers()

        val loadableBoardLiteratureviewModel = viewModel.loadableBoardLiteratureViewModel
        boardLiteratureRequestSendingViewHandler = BoardLiteratureRequestSendingViewHandler(applicationContext, loadableBoardLiteratureviewModel)
        boardLiteratureRequestSendingViewHandler?.registerObservers()

        fragmentServiceDetailsBinding.layoutFragmentServiceServicePlan?.setOnClickListener {
            showFragment(ServiceBookEntriesFragment.newInstance(viewModel.serviceBookEntriesViewModel), false)
        }

        fragmentServiceDetailsBinding.layoutFragmentServiceAdditionalWork?.setOnClickListener {
            showFragment(ServiceMaintenanceTasksFragment.newInstance(viewModel.serviceMaintenanceViewModel), false)
        }

        // The setup button opens the introduction screen with this fragment's tag, the same tag
        // the configuration handler receives.
        fragmentServiceDetailsBinding.layoutServiceOnlineserviceappointment?.listItemOnlineServiceAppointmentTeaserSetupButton?.setOnClickListener {
            showFragment(OnlineServiceAppointmentIntroductionFragment.newInstance(viewModel, FragmentTagProvider.getFragmentTag(this)), false)
        }

        fragmentServiceDetailsBinding.layoutServiceOnlineserviceappointment?.listItemOnlineServiceAppointmentTeaserEditButton?.setOnClickListener {
            // The edit button doesn't navigate itself: the reload drives the request that
            // ConfigurationLoadingHandler observes, and its onRequestSendingFinished opens the
            // configuration screen.
            viewModel.onlineServiceAppointmentViewModel.reloadConfiguration()
        }

        fragmentServiceDetailsBinding.layoutFragmentServiceBoardLiterature?.setOnClickListener {
            // As with the edit button, navigation happens in
            // BoardLiteratureRequestSendingViewHandler.onRequestSendingFinished once this reload
            // completes.
            loadableBoardLiteratureviewModel.reload()
        }

        fragmentServiceDetailsBinding.layoutFragmentServiceWarrantyContract?.setOnClickListener {
            showFragment(ServiceWarrantyContractFragment.newInstance(viewModel.serviceWarrantyContractViewModel), false)
        }

        fragmentServiceDetailsBinding.layoutServiceFieldcampaigns?.setOnClickListener {
            showFragment(FieldCampaignsFragment.newInstance(viewModel.fieldCampaignsViewModel))
        }

        return fragmentServiceDetailsBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with registerObservers in onCreateContentView, so a destroyed view leaves no
        // handler still observing the requests.
        configurationLoadingHandler.unregisterObservers()
        boardLiteratureRequestSendingViewHandler?.unregisterObservers()
    }

    fun openServicePartnerSearch() {
        // The local shadows the fragment property, but its initializer still reads the fragment's
        // viewModel, because the local is not in scope inside its own initializer.
        val viewModel = AudiPartnerDealerSearchViewModel(viewModel.userAccount, viewModel.navigationContext)

        showFragment(DealerSearchFragment.newInstance(viewModel))
    }

    fun openServicePartnerDetails() {
        // Reads the observable's value at tap time. A null partner only logs a warning and opens
        // nothing.
        val favoriteServicePartner = viewModel.favoriteServicePartnerViewModel.favoriteServicePartner.get()
        if (favoriteServicePartner != null) {
            // No save callback; deleting the partner pops back to this screen
            val deleteServicePartnerViewModel = AudiPartnerDealerPOIViewModel(null, {
                popBackStack()
            }, favoriteServicePartner, viewModel.userAccount, viewModel.navigationContext)
            val dealerDetailsFragment = DealerDetailsFragment.newInstance(deleteServicePartnerViewModel)
            showFragment(dealerDetailsFragment)
        } else {
            L.w("openServicePartnerDetails(): Tried to open service partner details, but dealer was null - this should never happen!")
        }
    }

    /**
     * Declared inner so the overrides can reach the fragment's viewModel and showFragment.
     */
    private inner class BoardLiteratureRequestSendingViewHandler(context: Context, loadableRequestSendingViewModel: LoadableRequestSendingViewModel<String, AudiException>)
        : LoadableRequestSendingViewHandler<String, AudiException>(context, loadableRequestSendingViewModel) {

        override fun getLoadingTitleResource(): Int {
            return R.string.serviceplan_board_literature_loading_overlay_text
        }

        override fun getErrorTitleResource(): Int {
            return R.string.serviceplan_board_literature_loading_error_title
        }

        /**
         * The literature screen gets its own serviceBoardLiteratureViewModel, not the loadable one
         * that drove the request.
         */
        override fun onRequestSendingFinished() {
            showFragment(ServiceBoardLiteratureFragment.newInstance(viewModel.serviceBoardLiteratureViewModel), false)
        }
    }

    /**
     * The superclass argument reads viewModel while the handler is being constructed, so the
     * fragment's view model must already be set.
     */
    inner class ConfigurationLoadingHandler(context: Context, private val fragmentTagToPopTo: String) : RequestSendingViewHandler(context, viewModel.onlineServiceAppointmentViewModel.loadConfigurationRequestSendingViewModel) {

        override fun getLoadingTitleResource(): Int {
            return R.string.onlineserviceappointment_configuration_data_loading_title
        }

        override fun getErrorTitleResource(): Int {
            return R.string.onlineserviceappointment_configuration_data_loading_error_title
        }

        override fun onRequestSendingFinished() {
            viewModel.onlineServiceAppointmentViewModel.apply {
                // Takes the dealer, configuration and availability flag as they stand when the
                // request finishes, so later changes don't reach this screen.
                val onlineServiceAppointmentConfigurationViewModel = OnlineServiceAppointmentConfigurationViewModel(currentConfigurationDealer, currentConfiguration, appointmentsAreAvailable.get())
                showFragment(OnlineServiceAppointmentConfigurationFragment.newInstance(this, onlineServiceAppointmentConfigurationViewModel, fragmentTagToPopTo))
            }
        }

        /**
         * Retrying runs the same reloadConfiguration as the edit button, so both paths end in
         * onRequestSendingFinished.
         */
        override fun reloadRequest() {
            viewModel.onlineServiceAppointmentViewModel.reloadConfiguration()
        }
    }

    companion object {

        /**
         * Creates the fragment and sets viewModel directly; nothing goes through the arguments
         * bundle.
         */
        fun newInstance(serviceDetailsViewModel: ServiceDetailsViewModel): ServiceDetailsFragment {
            val fragment = ServiceDetailsFragment()
            fragment.viewModel = serviceDetailsViewModel
            return fragment
        }
    }
}
