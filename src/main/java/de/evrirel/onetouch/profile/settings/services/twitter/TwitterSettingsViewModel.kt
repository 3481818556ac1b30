/*
 * Holds the Twitter connection state for a user account and runs the OAuth flow against the first
 * enabled Twitter service among the account's vehicles. Connecting has two stages: authenticate
 * fetches a request token and publishes its authentication URL through authorizationUri.
 * finishAuthentication then trades the verifier for OAuth credentials, passes them to the service
 * with setCredentials and refreshes it. A refresh observer, attached while a view is attached,
 * maps the service's credential validity into isLoggedIn. Each request sets isLoading on its
 * ServiceRequestSendingViewModel and ends with completeRequest, which carries the error on
 * failure.
 */
package de.evrirel.onetouch.profile.settings.services.twitter

import android.databinding.ObservableField
import android.net.Uri

import de.evrirel.onetouch.R
import de.evrirel.onetouch.backend.WorkerHandler
import de.evrirel.onetouch.login.UserAccount
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.util.exceptions.ServerErrorException
import de.evrirel.onetouch.util.kotlin.AsyncCallbackResult
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.kotlin.asyncCallback
import de.evrirel.onetouch.util.kotlin.didRefresh
import de.evrirel.onetouch.util.kotlin.refresh
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel
import de.evrirel.onetouch.vehicle.services.ServiceRequestSendingViewModel
import de.ixmevex.logger.L
import de.ixmevex.mbb.RefreshCoordinator
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.twitter.Configuration
import de.ixmevex.mbb.twitter.OAuthCredentials
import de.ixmevex.mbb.twitter.RequestTokenResult
import de.ixmevex.mbb.twitter.TwitterService
import de.ixmevex.mbb.twitter.TwitterException
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class TwitterSettingsViewModel(val userAccount: UserAccount) : DefaultViewModel() {

    companion object {

        /**
         * Used as the OAuth callback Uri in configuration; TwitterWebViewFragment spots the
         * redirect by searching request URLs for the same text, so the two must change together.
         */
        const val CALLBACK_URL = "myaudi-app-oauth-twitter"

    }

    // ------------------------------------------------------
    // MARK: - Enums
    // ------------------------------------------------------

    enum class LoginState {
        LOGGED_IN,
        LOGGED_OUT,
        UNKNOWN
    }

    // ------------------------------------------------------
    // MARK: - Properties
    // ------------------------------------------------------

    val twitterService: TwitterService?

    var authorizationUri: ObservableField<Uri>

    /**
     * Set by authenticate and read by finishAuthentication; while it is null, finishAuthentication
     * makes no token request. deleteCredentials resets it.
     */
    var authorizationContext: RequestTokenResult? = null

    val configuration: Configuration

    val isLoggedIn: NotifyingObservableField<LoginState>
    /**
     * Set once in init: true exactly when an enabled Twitter service was found.
     */
    val isTwitterSupported: NotifyingObservableBoolean

    val refreshObserver: RefreshCoordinator.Observer
    /**
     * Both are null exactly when twitterService is null; separate instances give each request its
     * own loading and error state.
     */
    val deleteCredentialsViewModel: ServiceRequestSendingViewModel<TwitterService>?
    val authenticateViewModel: ServiceRequestSendingViewModel<TwitterService>?

    // ------------------------------------------------------
    // MARK: - Initialization
    // ------------------------------------------------------

    init {
        // First enabled Twitter service among the account's vehicles
        twitterService = userAccount.vehicleManager.vehicles?.mapNotNull {
            // Vehicles without an mbbVehicle or without a Twitter service are dropped; a null
            // vehicle list leaves twitterService null.
            it.mbbVehicle?.twitterService
        }?.firstOrNull {
            // Among the remaining services, the first one with isEnabled wins, in vehicle list
            // order.
            it.isEnabled
        }

        isLoggedIn = NotifyingObservableField(LoginState.UNKNOWN)
        isTwitterSupported = NotifyingObservableBoolean(false)

        authorizationUri = ObservableField()

        // twitterCredentialsValid maps true to LOGGED_IN, false to LOGGED_OUT, and null, whether
        // from the flag or from a missing service, to UNKNOWN.
        refreshObserver = didRefresh {
            val state = when (twitterService?.twitterCredentialsValid) {
                true -> LoginState.LOGGED_IN
                false -> LoginState.LOGGED_OUT
                null -> LoginState.UNKNOWN
            }
            isLoggedIn.set(state)
        }

        // API base, callback Uri and the consumer key and secret from string resources, shared by
        // both token requests.
        configuration = Configuration(
            Uri.parse("https://api.twitter.com"),
            Uri.parse(CALLBACK_URL),
            getString(R.string.twitter_consumer_key),
            getString(R.string.twitter_consumer_secret)
        )

        isTwitterSupported.set(twitterService != null)

        deleteCredentialsViewModel = twitterService?.let {
            DefaultServiceRequestSendingViewModel(it)
        }

        authenticateViewModel = twitterService?.let {
            DefaultServiceRequestSendingViewModel(it)
        }
    }

    // ------------------------------------------------------
    // MARK: - Lifecycle
    // ------------------------------------------------------

    override fun viewAttached() {
        super.viewAttached()
        twitterService?.refreshCoordinator?.addObserver(refreshObserver)
        // Calling the observer right after registering evaluates the login state at attach time
        // rather than only on the next coordinator change.
        twitterService?.refreshCoordinator?.let {
            refreshObserver.onRefreshCoordinatorChanged(it)
        }
    }

    override fun viewDetached() {
        // Mirrors viewAttached so a detached view model stops reacting to refreshes.
        twitterService?.refreshCoordinator?.removeObserver(refreshObserver)
        super.viewDetached()
    }

    // ------------------------------------------------------
    // MARK: - Methods
    // ------------------------------------------------------

    /**
     * Finishes the Twitter authentication
     * Requests the access token with the given verifier and on success passes the OAuth Credentials to the backend
     */
    fun finishAuthentication(verifier: String) {
        // Notify the view model about the request sending.
        authenticateViewModel?.isLoading?.set(true)

        // Reusing the authorization context from requestRequestToken() response
        authorizationContext?.let {
            // Exchanges the stored request token result plus the verifier from the web view for
            // OAuth credentials.
            twitterService?.requestAccessToken(
                WorkerHandler.getCompletionHandler(),
                configuration,
                it,
                verifier,
                asyncCallback<OAuthCredentials, TwitterException> { callbackResult ->

                    when (callbackResult) {
                        is Success -> {
                            // On success the request stays loading; setMbbCredentals completes it
                            // once the service has accepted the credentials and refreshed.
                            L.i("finishAuthentication(): Twitter authentication finished successfully")

                            // Got credentials, pass them on to the backend
                            setMbbCredentals(callbackResult.result, twitterService!!)
                        }
                        is Fail -> {
                            L.w("finishAuthentication(): Error finishing Twitter authentication: ${callbackResult.error}")
                            // A failed exchange ends the request here, passing the
                            // TwitterException to the handler's error display.
                            authenticateViewModel?.completeRequest(callbackResult)
                        }
                    }

                })
        }        
    }

    /**
     * A Success may still carry null credentials; that case ends the request as a failure with a
     * ServerErrorException.
     */
    private fun setMbbCredentals(credentials: OAuthCredentials?, twitterService: TwitterService) {
        if (credentials != null) {
            twitterService.setCredentials(
                credentials,
                WorkerHandler.getCompletionHandler(),
                asyncCallback<Void, MBBException> { callbackResult ->
                    // check updated twitter status.
                    when (callbackResult) {
                        is Success -> {
                            // Completing inside the refresh callback keeps the loading state until
                            // the new credential status has been fetched.
                            twitterService.refresh {
                                authenticateViewModel?.completeRequest(callbackResult)
                            }
                        }
                        is Fail -> {
                            authenticateViewModel?.completeRequest(callbackResult)
                        }
                    }

                })
        } else {
            L.e("setMbbCredentals(): Got null as MBB Credentials for Twitter, ignoring this call and completing request")
            authenticateViewModel?.completeRequest(Fail<Any, ServerErrorException>(ServerErrorException()))
        }
    }

    /**
     * Starts the first OAuth stage; if twitterService is null, only isLoading is set.
     */
    fun authenticate() {

        // Notify the view model about the request sending.
        authenticateViewModel?.isLoading?.set(true)

        twitterService?.requestRequestToken(
            configuration,
            WorkerHandler.getCompletionHandler(),
            asyncCallback<RequestTokenResult, TwitterException> { callbackResult ->
                when (callbackResult) {
                    is Fail -> L.d("authenticate(): Failed to fetch Twitter authorization context")
                    is Success -> {
                        L.d("authenticate(): Successfully fetched Twitter authorization context")
                        authorizationContext = callbackResult.result
                        // A null authenticationURL is stored as-is and opens no web view, since
                        // the fragment ignores null Uris.
                        authorizationUri.set(callbackResult.result?.authenticationURL)
                    }
                }
                // Runs for both outcomes, so loading ends here before the user signs in;
                // finishAuthentication sets it again for the second stage.
                authenticateViewModel?.completeRequest(callbackResult)
            })
    }

    /**
     * Removes the Twitter credentials of the service and refreshes its state
     */
    fun deleteCredentials() {
        // Notify the view model about the request sending.
        deleteCredentialsViewModel?.isLoading?.set(true)

        // Clearing these first stops a stale authorization URL or request token from being reused
        // after disconnecting.
        authorizationUri.set(null)
        authorizationContext = null

        twitterService?.let {
            it.deleteCredentials(WorkerHandler.getCompletionHandler(), asyncCallback { callbackResult ->
                // check updated twitter status.
                when (callbackResult) {
                    is Success -> {
                        // Both outcomes refresh before completing, so isLoggedIn is re-evaluated
                        // even when deletion failed.
                        twitterService!!.refresh {
                            deleteCredentialsViewModel?.completeRequest(callbackResult)
                        }
                    }
                    is Fail -> {
                        twitterService!!.refresh {
                            deleteCredentialsViewModel?.completeRequest(callbackResult)
                        }
                    }
                }
            })
        }
    }
}

/**
 * Turns an AsyncCallbackResult into the two-argument completeRequest: a Fail passes its error, and
 * a Success passes null. For example, a successful deletion becomes completeRequest(null, false).
 * The second argument is always false.
 */
private fun <Service, Result, T : Exception> ServiceRequestSendingViewModel<Service>.completeRequest(result: AsyncCallbackResult<Result, T>) {
    completeRequest((result as? Fail<Result, T>)?.error,
            false)
}
