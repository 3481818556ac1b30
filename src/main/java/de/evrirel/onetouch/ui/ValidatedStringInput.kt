/*
 * Wraps an observable string with an observable error: validate() stores the validator's error for
 * the current value, and any change to the value clears it.
 */
package de.evrirel.onetouch.ui

import de.evrirel.onetouch.observables.NotifyingObservableString

open class ValidatedStringInput(value: String? = null,
                           val validator: (input: String?) -> InputResult)
    : NotifyingObservableString(value) {

    val inputError = NotifyingObservableString()

    override fun set(value: String?) {

        // Setting an unchanged value keeps the current error.
        if (value != get()) {
            inputError.set(null)
        }

        super.set(value)
    }

    fun validate(): Boolean {

        val inputResult = validator(get())

        inputError.set(inputResult.getInputError())

        return inputResult is InputResult.CorrectInput
    }

    fun hasError() = inputError.get() != null
}
