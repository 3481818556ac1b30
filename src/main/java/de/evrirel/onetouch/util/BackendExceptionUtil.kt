/*
 * Turns a failed backend call's throwable into user-facing error text, and spots expired or
 * missing login tokens. The notification overloads resolve the title to a string and build an
 * ErrorNotificationViewModel, with the description taken from getErrorMessage. getErrorMessage
 * maps each throwable in the cause chain to a known message. The last one found wins, with a
 * generic unknown-error text as the fallback. Text is built only once getDescription gets a
 * Context. handleTokenExceptions looks only at the root cause and reports a hit to
 * SessionExpiredManager.
 */
package de.evrirel.onetouch.util

import android.content.Context
import android.support.annotation.StringRes

import de.evrirel.onetouch.R
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink
import de.evrirel.onetouch.login.SessionExpiredManager
import de.evrirel.onetouch.service.ServiceWarrantyContractHttpHeadRequest
import de.evrirel.onetouch.service.onlineserviceappointment.DealerNotLoadableException
import de.evrirel.onetouch.util.exceptions.ServerErrorException
import de.evrirel.onetouch.wegaforms.WegaFormSubmitRequest
import de.ixmevex.audiconnector.auth.exceptions.AudiTokenExpiredException
import de.ixmevex.audiconnector.auth.exceptions.NoTokenAvailableException
import de.ixmevex.audiconnector.exceptions.AudiException
import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.httpclient.exceptions.HttpException
import de.ixmevex.httpclient.exceptions.HttpNetworkException
import de.ixmevex.mbb.exceptions.MBBException
import de.ixmevex.mbb.exceptions.auth.AuthException
import de.ixmevex.mbb.exceptions.auth.TokenExpiredException

import java.net.UnknownHostException

object BackendExceptionUtil {

    /**
     * Defers building the text until a Context is at hand, so messages can be made without one.
     */
    interface ErrorMessage {
        fun getDescription(context: Context): String
    }

    /**
     * Formats with String.format; the "%s" pattern used below passes server text through as is,
     * even if it holds percent signs.
     */
    class StringErrorMessage(private val errorDescription: String, vararg formatArgs: Any?) : ErrorMessage {
        private val formatArgs: Array<out Any?> = formatArgs

        override fun getDescription(context: Context): String {
            return String.format(errorDescription, *formatArgs)
        }
    }

    class ResourceErrorMessage(@param:StringRes private val errorDescriptionResId: Int, vararg formatArgs: Any) : ErrorMessage {
        private val formatArgs: Array<out Any> = formatArgs

        override fun getDescription(context: Context): String {
            return context.getString(errorDescriptionResId, *formatArgs)
        }
    }

    @JvmStatic
    fun getErrorNotification(context: Context, throwable: Throwable?, title: String): ErrorNotificationViewModel =
            getErrorNotification(context, throwable, title, null)

    @JvmStatic
    fun getErrorNotification(context: Context, throwable: Throwable?, @StringRes titleResId: Int): ErrorNotificationViewModel =
            getErrorNotification(context, throwable, titleResId, null)

    /**
     * The title resource is resolved here, so both public paths end in the String-title variant.
     */
    @JvmStatic
    private fun getErrorNotification(context: Context, throwable: Throwable?, @StringRes titleResId: Int, functionLink: FunctionLink?): ErrorNotificationViewModel =
            getErrorNotification(context, throwable, context.getString(titleResId), functionLink)

    @JvmStatic
    private fun getErrorNotification(context: Context, throwable: Throwable?, title: String, functionLink: FunctionLink?): ErrorNotificationViewModel =
            ErrorNotificationViewModel(title, getErrorMessage(throwable).getDescription(context), functionLink)

    @JvmStatic
    fun getErrorMessage(throwable: Throwable?): ErrorMessage {
        // A null throwable gives null causes, so the chain below falls through to the
        // unknown-error text.
        val causes = throwable?.causes
        // Causes that give no known message are dropped. For a chain of A (no message), B (gives
        // M1) and C (gives M2), lastOrNull picks M2.
        return causes?.mapNotNull { getKnownErrorMessage(it) }?.lastOrNull()
                ?: ResourceErrorMessage(R.string.general_unknown_error_description)
    }

    /**
     * A throwable matching more than one branch uses the first. Any other type gives null, so
     * mapNotNull skips it.
     */
    private fun getKnownErrorMessage(throwable: Throwable): ErrorMessage? = when (throwable) {
        is AudiException -> throwable.getUserFacingErrorMessage()
        is HttpException -> throwable.getUserFacingErrorMessage()
        is MBBException -> throwable.getUserFacingErrorMessage()
        is AuthException -> throwable.getUserFacingErrorMessage()
        is WegaFormSubmitRequest.WegaFormException -> throwable.getUserFacingErrorMessage()
        is DealerNotLoadableException -> throwable.getUserFacingErrorMessage()
        is UnknownHostException -> throwable.getUserFacingErrorMessage()
        is HttpNetworkException -> throwable.getUserFacingErrorMessage()
        is ServerErrorException -> throwable.getUserFacingErrorMessage()
        is ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractHeaderException -> throwable.getUserFacingErrorMessage()
        else -> null
    }

    // Exceptions

    private fun ServiceWarrantyContractHttpHeadRequest.ServiceWarrantyContractHeaderException.getUserFacingErrorMessage(): ErrorMessage? =
            serviceWarrantyContractError?.errorMessage?.let { StringErrorMessage("%s", it) }

    /**
     * A null error object or message gives null, so another cause or the generic text is used
     * instead.
     */
    private fun WegaFormSubmitRequest.WegaFormException.getUserFacingErrorMessage(): ErrorMessage? =
            wegaFormError?.errorMessage?.let { StringErrorMessage("%s", it) }

    @JvmStatic
    fun handleTokenExceptions(throwable: Any?): Boolean {
        // Takes Any?, so a non-Throwable gives a null root cause, which then returns false.
        val rootCause = (throwable as? Throwable)?.rootCause
        // Two NoTokenAvailableException classes from different packages both count, next to the
        // two token-expired types.
        return if (rootCause is AudiTokenExpiredException || rootCause is NoTokenAvailableException || rootCause is TokenExpiredException || rootCause is de.ixmevex.mbb.exceptions.auth.NoTokenAvailableException) {
            // The session-expired signal is raised before returning true, so a true result means
            // this was already reported.
            SessionExpiredManager.sessionExpiredWasReceived()
            true
        } else {
            false
        }
    }

    /**
     * The numeric status goes into the resource's format text as a string, e.g. 503 becomes "503".
     */
    @JvmStatic
    internal fun getErrorMessageForServerError(serverError: HttpResponse): ErrorMessage =
            ResourceErrorMessage(R.string.general_specific_server_error_description, serverError.status.statusCode.toString())

}
