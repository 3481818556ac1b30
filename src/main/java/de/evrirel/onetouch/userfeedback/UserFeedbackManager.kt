package de.evrirel.onetouch.userfeedback

import de.evrirel.onetouch.signal.Signal
import de.evrirel.onetouch.signal.SignalEmitter
import de.evrirel.onetouch.util.MathUtil
import de.evrirel.onetouch.util.UserPreference
import de.evrirel.onetouch.util.kotlin.schedule
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.AbstractQuartettApplication
import java.util.Timer

/**
 * This object keeps track of positive and negative interactions a user is having with the app.
 *
 * Positive impressions will trigger a [requestUserFeedbackIfAppropriate] which will wait a certain amount of time to
 * pass before calling [requestReviewSignalEmitter].
 *
 * This poses the following problems!
 * - the user should not be constantly asked to review the app
 * - negative interactions with the app should invalidate all positive impressions
 */
object UserFeedbackManager {

    // region Constants

    const val PERSISTENCE_KEY_VERSION_RATE_REQUEST_COUNT = "persistence_key_version_rate_request_count"
    const val PERSISTENCE_KEY_VERSION_WAS_RATED = "persistence_key_version_was_rated"
    const val PERSISTENCE_KEY_IMPRESSION_COUNTER = "persistence_key_impression_counter"
    const val PERSISTENCE_KEY_LAST_KNOWN_APP_VERSION_CODE = "persistence_key_last_known_app_version_code"

    /**
     * Reaching this count is what starts a review request.
     */
    const val POSITIVE_IMPRESSION_COUNTER_TRESHOLD = 10

    /**
     * Bounds for the random delay handed to the timer.
     */
    const val MINIMUM_REQUEST_DELAY = 3000
    const val MAXIMUM_REQUEST_DELAY = 5000

    // endregion

    /**
     * Signal Emitter to be informed when a request for user feedback is deemed appropriate
     */
    private val requestReviewSignalEmitter = SignalEmitter()

    // region Private properties

    /**
     * Flag if the user already showed a rating intention for the current app version.
     */
    private var versionWasRated by UserPreference(
            PERSISTENCE_KEY_VERSION_WAS_RATED, false, Boolean::class.java)

    /**
     * Number of times a review was requested for the current app version.
     */
    private var versionRateRequestCount by UserPreference(
            PERSISTENCE_KEY_VERSION_RATE_REQUEST_COUNT, 0, Int::class.java)

    /**
     * The last know version code this manager was used with.
     */
    private var userFeedbackLastKnownAppVersionCode by UserPreference(
            PERSISTENCE_KEY_LAST_KNOWN_APP_VERSION_CODE, 0, Int::class.java)

    /**
     * Number of positive interactions with the app since the last reset. Every change checks if a review request is
     * appropriate.
     */
    private var positiveImpressionCount by UserPreference(
            PERSISTENCE_KEY_IMPRESSION_COUNTER, 0, Int::class.java, setCallback = { value ->

        L.d("set(): Positive impression counter = ($value)")

        requestUserFeedbackIfAppropriate(value)
    })

    // endregion

    // region Initializer

    init {

        L.i("init(): Positive impression counter = " + positiveImpressionCount)

        val context = AbstractQuartettApplication.getAppContext()
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

        L.i("init(): Last known app version = $versionCode")

        // State resets only when the version code goes up; the same or a lower version keeps the
        // stored counters.
        if (versionCode > userFeedbackLastKnownAppVersionCode) {

            L.i("init(): App update from $userFeedbackLastKnownAppVersionCode to $versionCode detected. " +
                    "Resetting positive impression counter")

            versionWasRated = false
            // This assignment runs the counter observer with 0, which stays below the threshold
            // and requests nothing.
            positiveImpressionCount = 0
            versionRateRequestCount = 0
        }

        // Stored after the comparison so the next start compares against this version.
        userFeedbackLastKnownAppVersionCode = versionCode
    }

    // endregion

    // region Public methods

    /**
     * Add a signal to [UserFeedbackManager.requestReviewSignalEmitter] and immediatly check if request is appropriate
     */
    fun addRequestReviewSignal(signal: Signal) {

        // The signal must be registered before the check, or a request emitted here would reach no
        // listener.
        requestReviewSignalEmitter.addSignal(signal)

        // After a view that can handle this signal was added, check if a request should be emitted
        requestUserFeedbackIfAppropriate(positiveImpressionCount)
    }

    /**
     * Remove a signal from [UserFeedbackManager.requestReviewSignalEmitter]
     */
    fun removeRequestReviewSignal(signal: Signal) {

        requestReviewSignalEmitter.removeSignal(signal)
    }

    /**
     * Register a positive interaction with the app.
     */
    fun registerPositiveImpression() {

        // The counter observer runs the threshold check on every change, so the tenth positive
        // impression can start a request.
        positiveImpressionCount += 1

        L.i("registerPositiveImpression(): Registering positive impression")
    }

    /**
     * Invalidates all positive interactions, even if pointCounter threshold for a request was not yet reached
     */
    fun registerNegativeImpression() {

        // Setting the counter back to 0 also runs the observer, which requests nothing below the
        // threshold.
        positiveImpressionCount = 0

        L.i("registerNegativeImpression(): Registering negative impression")
    }

    /**
     * Called after a rating intention is registered. This method will instantly prevent any more request for this
     * app version
     */
    fun registerRatingIntention() {

        L.i("registerRatingIntention(): User showed a rating intention - ignoring future requests for " +
                "this version")

        versionWasRated = true
    }

    // endregion

    // region Private methods

    /**
     * Checks if the current situation is appropriate for requesting user feedback
     */
    internal fun requestUserFeedbackIfAppropriate(positiveImpressionCounter: Int) {

        if (positiveImpressionCounter >= POSITIVE_IMPRESSION_COUNTER_TRESHOLD) {

            // The delay is picked randomly between the two bounds.
            val requestDelay = MathUtil.randomInt(MINIMUM_REQUEST_DELAY, MAXIMUM_REQUEST_DELAY)

            L.i("requestUserFeedbackIfAppropriate(): Requesting user review with $requestDelay second delay")

            // The request count is still the old value here, so requests start at counts 0, 1 and
            // 2 only, three in total.
            requestReviewAfter(requestDelay)

            // Count the request and reset the positive impression counter
            versionRateRequestCount += 1
            // The count goes up and the counter resets even when requestReviewAfter declines. The
            // reset runs the observer again with 0, which ends the recursion.
            positiveImpressionCount = 0
        }
    }

    /**
     * Starts timer to request review after a time period has elapsed.
     */
    private fun requestReviewAfter(delay: Int) {

        // Prevent repeated asking for the same app version
        if (versionWasRated) {

            L.i("requestReviewAfter(): User was already asked to rate this version, ignoring review request")
            return
        }

        // Stop after three requests for the same app version
        if (versionRateRequestCount >= 3) {

            L.i("requestReviewAfter(): User was asked more than three times to rate this version, " +
                    "ignoring review request")
            return
        }

        // Emit the review request once the delay has passed
        Timer().schedule(delay = delay) {
            requestReviewSignalEmitter.emitSignal()
        }
    }

    // endregion
}
