/*
 * Contract for view models that send requests: observable loading and error state, a completion
 * signal, and completeRequest to end a request with or without an error.
 */
package de.evrirel.onetouch.vehicle.services

import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.signal.SignalEmitter
import de.ixmevex.quartettappkit.viewmodel.ViewModel

interface RequestSendingViewModel : ViewModel {
    val isLoading: NotifyingObservableBoolean
    val requestError: NotifyingObservableField<Exception>
    val requestCompleteSignal: SignalEmitter

    fun clearRequestError()
    fun completeRequest(error: Exception?, errorWasStillHandled: Boolean)
}
