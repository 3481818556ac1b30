package de.evrirel.onetouch.ui

/**
 * A message indicating if the validation of an input was successful or not
 * If the validation was unsuccessful, the object contains the description of the error that occurred
 */
sealed class InputResult {
    /**
     * indicates successful validation
     */
    class CorrectInput() : InputResult()

    /**
     * indicates unsuccessful validation
     * @param error the reason for the failed validation
     */
    class WrongInput(internal val error: String) : InputResult()
    /**
     * Returns null for a correct input, so callers can bind the result straight to an error field.
     */
    fun getInputError(): String? = when (this) {
        is CorrectInput -> null
        is WrongInput -> error
    }
}
