/*
 * Shows the Twitter connection screen for a TwitterSettingsViewModel, turning its login state into
 * the description text, button label and button enablement. A click deletes the stored credentials
 * when logged in and starts authentication when logged out. Two RequestSendingViewHandler
 * subclasses, created in onCreate from the view model's request view models, supply loading and
 * error titles and a retry that repeats the same view model call. When the view model publishes an
 * authorization Uri, a web view fragment is pushed, and its callback hands the OAuth verifier back
 * to finishAuthentication. Property callbacks live from onCreateContentView to onDestroyView;
 * handler observers live from onCreate to onDestroy.
 */
package de.evrirel.onetouch.profile.settings.services.twitter

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentSettingsServiceDetailsTwitterBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.util.kotlin.onPropertyChanged
import de.evrirel.onetouch.util.loadables.RequestSendingViewHandler
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.twitter.TwitterService
import de.ixmevex.quartettappkit.databinding.ObservableString

class TwitterSettingsFragment : ToolBarViewModelFragment<TwitterSettingsViewModel>() {

    /**
     * Both handlers stay null when the view model has no matching request view model, which
     * happens when no enabled Twitter service was found; every use goes through a safe call.
     */
    var deleteCredentialsRequestSendingViewHandler: RequestSendingViewHandler? = null
    var authenticateRequestSendingViewHandler: RequestSendingViewHandler? = null

    /**
     * These observables reach the layout through binding.fragment = this and are written only by
     * loggedInChangedCallback.
     */
    val descriptionText: ObservableString = ObservableString()

    val actionButtonText: ObservableString = ObservableString()
    /**
     * False only in the UNKNOWN state, so the user cannot connect or disconnect before the current
     * state is known.
     */
    val loginButtonEnabled: ObservableBoolean = ObservableBoolean()

    /**
     * The mapping runs inside runOnUiThread, so the observables and string lookups update on the
     * UI thread whichever thread sets isLoggedIn.
     */
    val loggedInChangedCallback: Observable.OnPropertyChangedCallback = onPropertyChanged {
        runOnUiThread {
            when (viewModel.isLoggedIn.get()) {
                TwitterSettingsViewModel.LoginState.LOGGED_IN -> {
                    loginButtonEnabled.set(true)
                    descriptionText.set(getString(R.string.settings_services_detail_screen_twitter_description_connected))
                    actionButtonText.set(getString(R.string.settings_services_detail_screen_twitter_disconnect_button_title))
                }
                TwitterSettingsViewModel.LoginState.LOGGED_OUT -> {
                    loginButtonEnabled.set(true)
                    descriptionText.set(getString(R.string.settings_services_detail_screen_twitter_description_not_connected))
                    actionButtonText.set(getString(R.string.settings_services_detail_screen_twitter_connect_button_title))
                }
                else -> {
                    loginButtonEnabled.set(false)
                    descriptionText.set(getString(R.string.settings_services_detail_screen_twitter_description_status_unknown))
                    actionButtonText.set(getString(R.string.settings_services_detail_screen_twitter_status_unknown_button_title))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: TwitterSettingsViewModel): TwitterSettingsFragment {
            val fragment = TwitterSettingsFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // registerObservers here is paired with unregisterObservers in onDestroy; a null request
        // view model leaves the handler null and skips both calls.
        deleteCredentialsRequestSendingViewHandler = viewModel.deleteCredentialsViewModel?.let { DeleteCredentialsRequestSendingViewHandler(applicationContext, it) }
        deleteCredentialsRequestSendingViewHandler?.registerObservers()

        authenticateRequestSendingViewHandler = viewModel.authenticateViewModel?.let { AuthenticateRequestSendingViewHandler(applicationContext, it) }
        authenticateRequestSendingViewHandler?.registerObservers()
    }

    override fun onDestroy() {
        deleteCredentialsRequestSendingViewHandler?.unregisterObservers()
        authenticateRequestSendingViewHandler?.unregisterObservers()

        super.onDestroy()
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentSettingsServiceDetailsTwitterBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings_service_details_twitter, container, false)

        binding.fragment = this
        // The click path re-reads the state: UNKNOWN is only logged, matching the disabled button.
        binding.linearLayoutTwitterConnect.setOnClickListener {
            if (viewModel.isLoggedIn.get() == TwitterSettingsViewModel.LoginState.LOGGED_IN) {
                viewModel.deleteCredentials()
            } else if (viewModel.isLoggedIn.get() == TwitterSettingsViewModel.LoginState.LOGGED_OUT) {
                viewModel.authenticate()
            } else {
                L.e("onClick(): Trying to login while we do not know the login state, ignoring")
            }
        }

        // Added on each view creation and removed in onDestroyView, so a recreated view never has
        // the same callback attached twice.
        viewModel.isLoggedIn.addOnPropertyChangedCallback(loggedInChangedCallback, true)
        viewModel.authorizationUri.addOnPropertyChangedCallback(authenticationUrlChangedCallback)

        return binding.root
    }

    override fun getToolBarTitle(): String? {
        return this.getString(R.string.settings_services_title_twitter)
    }

    override fun isBackStackRootFragment(): Boolean {
        return false
    }

    override fun onDestroyView() {
        viewModel.isLoggedIn.removeOnPropertyChangedCallback(loggedInChangedCallback)
        viewModel.authorizationUri.removeOnPropertyChangedCallback(authenticationUrlChangedCallback)
        super.onDestroyView()
    }

    inner class DeleteCredentialsRequestSendingViewHandler(fragmentContext: Context, deleteCredentialsViewModel: ServiceRequestSendingViewModel<TwitterService>)
        : RequestSendingViewHandler(fragmentContext, deleteCredentialsViewModel) {

        /**
         * Title resources shown by the base handler while the delete request is loading or after
         * it fails.
         */
        override fun getLoadingTitleResource(): Int {
            return R.string.settings_services_detail_screen_twitter_disconnect_activity_overlay_description
        }

        override fun getErrorTitleResource(): Int {
            return R.string.settings_services_detail_screen_twitter_delete_credentials_failed_banner_title
        }

        /**
         * No extra work is done when the request finishes; the state update comes from the view
         * model's refresh observer.
         */
        override fun onRequestSendingFinished() {
        }

        /**
         * Retrying also clears any pending authorization Uri and context, because
         * deleteCredentials resets them first.
         */
        override fun reloadRequest() {
            this@TwitterSettingsFragment.viewModel.deleteCredentials()
        }
    }

    inner class AuthenticateRequestSendingViewHandler(fragmentContext: Context, authenticateViewModel: ServiceRequestSendingViewModel<TwitterService>)
        : RequestSendingViewHandler(fragmentContext, authenticateViewModel) {

        override fun getLoadingTitleResource(): Int {
            return R.string.settings_services_detail_screen_twitter_connect_activity_overlay_description
        }

        override fun getErrorTitleResource(): Int {
            return R.string.settings_services_detail_screen_twitter_login_failed_popup_title
        }

        override fun onRequestSendingFinished() {
        }

        override fun reloadRequest() {
            // Retrying restarts the flow from a new request token, not from the verifier exchange.
            this@TwitterSettingsFragment.viewModel.authenticate()
        }
    }

    /**
     * Runs for every change of authorizationUri, but a null value, as set by deleteCredentials,
     * opens nothing. The local viewModel shadows the fragment property, so the callback names the
     * fragment's view model explicitly.
     */
    val authenticationUrlChangedCallback: Observable.OnPropertyChangedCallback = onPropertyChanged {
        runOnUiThread {
            viewModel.authorizationUri.get()?.also { url ->
                val viewModel = TwitterAuthenticationViewModel(url) { verifier ->
                    if (verifier != null) {
                        this@TwitterSettingsFragment.viewModel.finishAuthentication(verifier)
                    } else {
                        L.w("authenticationUrlChangedCallback: Got finish authentication callback without ")
                    }
                }
                // The web view fragment calls the verifier callback and then pops itself,
                // returning to this screen.
                this.showFragment(TwitterWebViewFragment.newInstance(viewModel))
            }
        }
    }
}
