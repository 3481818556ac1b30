package de.evrirel.onetouch.util.kotlin

/**
 * Use when the async call was not successful.
 * @param error actual error from the call.
 */
class Fail<ResultType, ErrorType>(
	val error: ErrorType?
) : AsyncCallbackResult<ResultType, ErrorType>() {
	/**
	 * The label reads NavFail although the class is Fail.
	 */
	override fun toString(): String = "NavFail(error=$error)"
}
