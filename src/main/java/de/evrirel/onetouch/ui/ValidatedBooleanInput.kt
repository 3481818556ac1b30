package de.evrirel.onetouch.ui

import de.evrirel.onetouch.observables.NotifyingObservableBoolean

/**
 * A NotifyingObservableBoolean which allows to be marked as 'valid' or 'invalid' by its [isInputValid] property The default state is valid.
 * When [validate] marks the input as invalid, it will stay this way until the value changes,
 * i.e. it will become valid again as soon as the user changes the input.
 * @param value Default value
 * @param validator Is used to mark an input as 'valid' or 'invalid'.
 */
open class ValidatedBooleanInput(value: Boolean = false, private val validator: (Boolean) -> Boolean) : NotifyingObservableBoolean(value) {

    val isInputValid = NotifyingObservableBoolean(true)

    override fun set(value: Boolean) {
        // Setting the value it already holds leaves the validity flag alone, so an error is not
        // cleared by a set that changes nothing.
        if (value == get()) {
            super.set(value)
            return
        }
        //We assume when the value changes that the user has started to correct the input
        // so we stop marking it as invalid (assuming it stays invalid after the user is done)
        this.isInputValid.set(true)
        super.set(value)
    }

    /**
     * The validator returns true for valid input; the result is stored in isInputValid and also
     * returned.
     */
    fun validate() : Boolean {
        val result = validator(get())
        isInputValid.set(result)
        return result
    }

    /**
     * indicates wether or not the input is marked as invalid
     * @return true if the input is marked as invalid, false otherwise
     */
    fun hasError(): Boolean {
        return !isInputValid.get()
    }
}
