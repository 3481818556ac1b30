/*
 * Builds a SpinViewModel that passes each entered PIN, together with the view model itself, to the
 * given lambda.
 */
@file:JvmName("SpinCompletionHandlerKt")

package de.evrirel.onetouch.spin

fun spinViewModel(spinMessage: String, handler: (SPinViewModel: SpinViewModel, sPin: String) -> Unit): SpinViewModel {
    return object : SpinViewModel(spinMessage) {
        override fun onSpinEntered(sPin: String) {
            handler(this, sPin)
        }
    }
}
