/*
 * Holds a view model's request state: a loading flag, the last error and a completion signal.
 * completeRequest ends a request and always clears the loading flag. A failure stores its error
 * unless it was already handled. A success clears the error and emits the signal, so observers
 * only see the signal after the state is reset.
 */
package de.evrirel.onetouch.vehicle.services

import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.signal.SignalEmitter
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

open class DefaultRequestSendingViewModel: DefaultViewModel(), RequestSendingViewModel {
    override val isLoading: NotifyingObservableBoolean =
        NotifyingObservableBoolean()

    override val requestError: NotifyingObservableField<Exception> =
        NotifyingObservableField()

    override val requestCompleteSignal: SignalEmitter =
        SignalEmitter()

    override fun clearRequestError() {
        requestError.set(null)
    }

    override fun completeRequest(error: Exception?, errorWasStillHandled: Boolean) {
        if (error != null) {
            isLoading.set(false)
            // An error that was already handled is neither logged nor stored, so requestError
            // keeps its previous value.
            if (!errorWasStillHandled) {
                L.w(error, "completeRequest(): Error occurred while completing request from class %s", this)
                requestError.set(error)
            }
        } else {
            isLoading.set(false)
            requestError.set(null)
            emitRequestSuccessfullyCompleteSignal()
        }
    }

    private fun emitRequestSuccessfullyCompleteSignal() {
        requestCompleteSignal.emitSignal()
    }
}
