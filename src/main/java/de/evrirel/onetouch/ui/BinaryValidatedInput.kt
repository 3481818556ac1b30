package de.evrirel.onetouch.ui

/**
 * An input to get strings rejected if they cause the provided validator to return true.
 * @param value is a pre-set value for this input
 * @param errorText is the error reported by this input when [isError] rejects the value.
 * @param isError decides whether the value is rejected or not.
 */
open class BinaryValidatedInput(val value: String? = null, val errorText: String, val isError: (String?) -> Boolean)
    :
        ValidatedStringInput(value, { if (isError(it)) InputResult.WrongInput(errorText) else InputResult.CorrectInput() })
