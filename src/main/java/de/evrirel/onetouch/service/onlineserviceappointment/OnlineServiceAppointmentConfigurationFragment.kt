/*
 * Shows a form for turning on, editing or turning off online service appointments for a vehicle.
 * The form binds to configurationViewModel, and the save and turn-off requests go through the
 * inherited viewModel. Two inner loading handlers watch that viewModel's request-sending models.
 * On success they pop the back stack to fragmentTagToPopTo and show a banner. newInstance must set
 * all three view-model and tag fields before the view is created, and the handlers registered in
 * onCreateContentView are unregistered in onDestroyView.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.annotation.StringRes
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentOnlineserviceappointmentConfigurationBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.service.ASRDealerPOIViewModel
import de.evrirel.onetouch.service.DealerDetailsFragment
import de.evrirel.onetouch.service.dealersearch.DealerSearchFragment
import de.evrirel.onetouch.ui.addWhitespaceFilter
import de.evrirel.onetouch.ui.requestInput
import de.evrirel.onetouch.util.KeyboardUtil
import de.evrirel.onetouch.util.NotificationUtil
import de.evrirel.onetouch.util.loadables.RequestSendingViewHandler
import de.ixmevex.audiui.dialog.AlertDialogViewModel
import de.ixmevex.audiui.dialog.DialogManager
import de.ixmevex.logger.L

/**
 * Back navigation, toolbar back and both success handlers all return to the same stored back-stack
 * tag.
 */
class OnlineServiceAppointmentConfigurationFragment : ToolBarViewModelFragment<OnlineServiceAppointmentViewModel>() {

    /**
     * Holds the form input; focusFirstError reads its error flags and handlePopFragmentIntention
     * reads its change detection.
     */
    lateinit var configurationViewModel: OnlineServiceAppointmentConfigurationViewModel
    /**
     * Tag passed to clearBackStack when the user leaves, saves or turns the service off.
     */
    lateinit var fragmentTagToPopTo: String

    /**
     * Created anew in every onCreateContentView and unregistered in onDestroyView, so
     * onDestroyView relies on the view having been created first.
     */
    lateinit var saveConfigurationLoadingHandler: SaveConfigurationLoadingHandler
    lateinit var deactivateConfigurationLoadingHandler: DeactivateServiceLoadingHandler

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentOnlineserviceappointmentConfigurationBinding>(inflater, R.layout.fragment_onlineserviceappointment_configuration, container, false)
        binding.viewModel = configurationViewModel

        // The handler constructors read viewModel's request-sending models, so viewModel must
        // already be set when the view is inflated.
        saveConfigurationLoadingHandler = SaveConfigurationLoadingHandler()
        saveConfigurationLoadingHandler.registerObservers()

        deactivateConfigurationLoadingHandler = DeactivateServiceLoadingHandler()
        deactivateConfigurationLoadingHandler.registerObservers()

        // When appointments are already available, the activated text is shown; otherwise the
        // deactivated text is formatted with viewModel.vehicleName.
        val configurationDescriptionText = if (viewModel.appointmentsAreAvailable.get()) {
            getString(R.string.onlineserviceappointment_configuration_activated_description)
        } else {
            getString(R.string.onlineserviceappointment_configuration_deactivated_description, viewModel.vehicleName)
        }
        binding.textViewOnlineserviceappointmentConfigurationDescription.setText(configurationDescriptionText)

        // map button clicks to methods
        binding.buttonOnlineserviceappointmentSave.setOnClickListener {
            KeyboardUtil.hideKeyboard(this@OnlineServiceAppointmentConfigurationFragment)
            // A false result from saveConfiguration leads to focusing the first invalid input; a
            // request that does start is watched by saveConfigurationLoadingHandler.
            if (!viewModel.saveConfiguration(configurationViewModel)) 
                focusFirstError(binding)
        }
        binding.buttonOnlineserviceappointmentConfigurationDeactivate.setOnClickListener {
            // Turning off needs confirmation: only the positive button calls deactivateService,
            // and the negative button gets no listener here.
            val alertDialogViewModel = AlertDialogViewModel.Builder()
                    .title(getString(R.string.onlineserviceappointment_deactivation_alert_title))
                    .message(getString(R.string.onlineserviceappointment_deactivation_alert_description))
                    .positiveButtonTitle(getString(R.string.onlineserviceappointment_deactivation_alert_deactivate_button_title))
                    .positiveButtonOnClickListener(View.OnClickListener {
                        viewModel.deactivateService()
                    })
                    .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                    .build()
            DialogManager.getInstance().showDialog(alertDialogViewModel)
        }
        // The search and change buttons run identical code, both building the dealer search from
        // the current configurationViewModel.
        binding.buttonOnlineserviceappointmentConfigurationSearchAudiPartner.setOnClickListener {
            val dealerSearchFragment = DealerSearchFragment.newInstance(viewModel.createDealerSearchViewModel(configurationViewModel))
            showFragment(dealerSearchFragment)
        }
        binding.buttonOnlineserviceappointmentConfigurationChangeAudiPartner.setOnClickListener {
            val dealerSearchFragment = DealerSearchFragment.newInstance(viewModel.createDealerSearchViewModel(configurationViewModel))
            showFragment(dealerSearchFragment)
        }

        // Safe calls skip the listener when the included layout or its container is absent, and a
        // tap does nothing while no dealer is selected.
        binding.includeServicepartnerLayout?.constraintLayoutLayoutServicePartner?.setOnClickListener {
            val selectedServicePartner = configurationViewModel.dealer.baseObject
            if (selectedServicePartner != null) {
                val dealerPOIViewModel = ASRDealerPOIViewModel(null, null, selectedServicePartner, viewModel.userAccount, viewModel.navigationContext)
                val dealerDetailsFragment = DealerDetailsFragment.newInstance(dealerPOIViewModel)
                showFragment(dealerDetailsFragment)
            }
        }

        // strip whitespace from the phone number input
        binding.textInputLayoutConfigurationPhoneNumber.editText?.addWhitespaceFilter()

        // set disclaimer
        binding.textviewOnlineServiceAppointmentConfigurationDisclaimer.setMovementMethod(LinkMovementMethod())
        // Both strings are HTML-escaped the same way, so the escaped title can still be found
        // inside the formatted result.
        val disclaimerText = TextUtils.htmlEncode(getString(R.string.onlineserviceappointment_configuration_disclaimer_description))
        val disclaimerTitle = TextUtils.htmlEncode(getString(R.string.onlineserviceappointment_configuration_disclaimer_title))
        // The description must contain a format placeholder for the title. For example, "Read %s
        // here" with title "data policy" gives "Read data policy here".
        val disclaimerFormattedString = String.format(disclaimerText, disclaimerTitle)
        val spannableString = SpannableString(disclaimerFormattedString)

        // Continuing the example, the start is 5 and the end is 5 + 11 = 16. If the title does not
        // appear, indexOf returns -1 and no valid range exists.
        val disclaimerStartIndex = disclaimerFormattedString.indexOf(disclaimerTitle)
        val disclaimerEndIndex = disclaimerStartIndex + disclaimerTitle.length

        // Tapping the marked title opens the data policy screen; the LinkMovementMethod set on the
        // text view is what passes taps to this span.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val dataPolicyFragment = OnlineServiceAppointmentDataPolicyFragment.newInstance(OnlineServiceAppointmentDataPolicyViewModel())
                showFragment(dataPolicyFragment, true)
            }

            // Keeps the default link styling from super, then removes the underline and draws the
            // title in fake bold.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.isFakeBoldText = true
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text next to either end of the title out of the clickable
        // range.
        spannableString.setSpan(clickableSpan, disclaimerStartIndex, disclaimerEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.textviewOnlineServiceAppointmentConfigurationDisclaimer.text = spannableString

        return binding.root
    }

    /**
     * Checks inputs in a fixed order and focuses only the first failing one. Text fields go
     * through requestInput with the scroll view, while the partner button and checkbox just
     * request focus. If nothing is flagged, it only logs a warning.
     */
    private fun focusFirstError(binding: FragmentOnlineserviceappointmentConfigurationBinding) {
        val scrollView = binding.scrollViewConfigurationContainer

        if (configurationViewModel.firstName.hasError()) {
            binding.textInputLayoutConfigurationFirstName.requestInput(scrollView)
        } else if (configurationViewModel.lastName.hasError()) {
            binding.textInputLayoutConfigurationLastName.requestInput(scrollView)
        } else if (configurationViewModel.phoneNumber.hasError()) {
            binding.textInputLayoutConfigurationPhoneNumber.requestInput(scrollView)
        } else if (configurationViewModel.emailAddress.hasError()) {
            binding.textInputLayoutConfigurationEmailAddress.requestInput(scrollView)
        } else if (!configurationViewModel.servicePartnerIsValid.get()) {
            binding.buttonOnlineserviceappointmentConfigurationSearchAudiPartner.requestFocus()
        } else if (configurationViewModel.disclaimerAgreed.hasError()) {
            binding.checkBoxConfigurationDisclaimer.requestFocus()
        } else
            L.w("focusFirstError(): Could not find error to focus, since every input seems to be fine")
    }

    /**
     * Always returns true, so the back press is consumed here whether a dialog appears or the
     * stack is popped at once.
     */
    override fun onHandleBackPress(): Boolean {
        handlePopFragmentIntention()
        return true
    }

    override fun onNavigationIconClicked() {
        handlePopFragmentIntention()
    }

    /**
     * Asks before throwing away edits only when hasConfigurationDataChanged reports a change;
     * otherwise it pops straight to fragmentTagToPopTo.
     */
    private fun handlePopFragmentIntention() {
        if (configurationViewModel.hasConfigurationDataChanged()) {
            val alertDialogViewModel = AlertDialogViewModel.Builder()
                    .title(getString(R.string.onlineserviceappointment_exit_configuration_alert_title))
                    .message(getString(R.string.onlineserviceappointment_exit_configuration_alert_description))
                    .positiveButtonTitle(getString(R.string.onlineserviceappointment_exit_configuration_exit_button_title))
                    .positiveButtonOnClickListener(View.OnClickListener {
                        clearBackStack(fragmentTagToPopTo)
                    })
                    .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                    .build()
            DialogManager.getInstance().showDialog(alertDialogViewModel)
        } else {
            clearBackStack(fragmentTagToPopTo)
        }
    }

    override fun onPause() {
        // Hides the keyboard before the fragment is left, whatever caused the pause.
        KeyboardUtil.hideKeyboard(view)
        super.onPause()
    }

    override fun onDestroyView() {
        // Stops both handlers from observing after the view is gone, pairing with the registration
        // in onCreateContentView.
        saveConfigurationLoadingHandler.unregisterObservers()
        deactivateConfigurationLoadingHandler.unregisterObservers()
        super.onDestroyView()
    }

    override fun getToolBarTitle(): String? {
        return getString(R.string.onlineserviceappointment_title)
    }

    override fun isBackStackRootFragment(): Boolean {
        return false
    }

    /**
     * Observes the save request. Its loading and error titles switch on appointmentsAreAvailable,
     * the edit wording when on and the activation wording when off.
     */
    inner class SaveConfigurationLoadingHandler : RequestSendingViewHandler(applicationContext, viewModel.saveConfigurationRequestSendingViewModel) {

        @StringRes
        override fun getLoadingTitleResource(): Int {
            return if (viewModel.appointmentsAreAvailable.get()) {
                R.string.onlineserviceappointment_edit_loading_title
            } else {
                R.string.onlineserviceappointment_activation_loading_title
            }
        }

        @StringRes
        override fun getErrorTitleResource(): Int {
            return if (viewModel.appointmentsAreAvailable.get()) {
                R.string.onlineserviceappointment_edit_error_title
            } else {
                R.string.onlineserviceappointment_activation_error_title
            }
        }

        /**
         * Pops back first, then picks the success banner from
         * configurationViewModel.isAlreadyActive, a different flag from the one the titles use.
         */
        override fun onRequestSendingFinished() {
            clearBackStack(fragmentTagToPopTo)
            if (configurationViewModel.isAlreadyActive) {
                NotificationUtil.showFeedbackNotification(getString(R.string.onlineserviceappointment_edit_success_banner_title))
            } else {
                NotificationUtil.showFeedbackNotification(getString(R.string.onlineserviceappointment_activation_success_banner_title))
            }
        }

        /**
         * Retry reruns the save with the same configurationViewModel, so its current input is sent
         * again.
         */
        override fun reloadRequest() {
            viewModel.saveConfiguration(configurationViewModel)
        }
    }

    /**
     * Observes the turn-off request with fixed loading and error titles; it succeeds the same way
     * as saving but shows one banner.
     */
    inner class DeactivateServiceLoadingHandler : RequestSendingViewHandler(applicationContext, viewModel.deactivateConfigurationRequestSendingViewModel) {

        @StringRes
        override fun getLoadingTitleResource(): Int {
            return R.string.onlineserviceappointment_deactivation_loading_title
        }

        @StringRes
        override fun getErrorTitleResource(): Int {
            return R.string.onlineserviceappointment_deactivation_error_title
        }

        override fun onRequestSendingFinished() {
            clearBackStack(fragmentTagToPopTo)
            NotificationUtil.showFeedbackNotification(getString(R.string.onlineserviceappointment_deactivation_success_banner_title))
        }

        /**
         * Retry calls deactivateService again without showing the confirmation dialog again.
         */
        override fun reloadRequest() {
            viewModel.deactivateService()
        }

    }


    companion object {

        /**
         * The only place the lateinit fields are set; creating the fragment any other way leaves
         * viewModel, configurationViewModel and fragmentTagToPopTo unset when onCreateContentView
         * or the handlers read them.
         */
        fun newInstance(viewModel: OnlineServiceAppointmentViewModel, configurationViewModel: OnlineServiceAppointmentConfigurationViewModel, fragmentTagToPopTo: String): OnlineServiceAppointmentConfigurationFragment {
            val fragment = OnlineServiceAppointmentConfigurationFragment()
            fragment.viewModel = viewModel
            fragment.configurationViewModel = configurationViewModel
            fragment.fragmentTagToPopTo = fragmentTagToPopTo
            return fragment
        }
    }
}
