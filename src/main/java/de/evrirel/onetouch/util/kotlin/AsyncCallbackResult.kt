package de.evrirel.onetouch.util.kotlin

/**
 * Outcome of an async call: exactly one of a result or an error.
 */
sealed class AsyncCallbackResult<ResultType, ErrorType>

/**
 * The result may be null, since a successful load is not required to carry a value.
 */
class Success<ResultType, ErrorType>(val result: ResultType?) :
    AsyncCallbackResult<ResultType, ErrorType>() {

    override fun toString() = "NavSuccess(result=$result)"
}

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
