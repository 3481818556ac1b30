package de.evrirel.onetouch.util.kotlin

/**
 * Outcome of an async call: exactly one of a result or an error.
 */
sealed class AsyncCallbackResult<ResultType, ErrorType> {
    class Success<ResultType, ErrorType>(val result:ResultType): AsyncCallbackResult<ResultType, ErrorType>()
    class Failure<ResultType, ErrorType>(val error:ErrorType): AsyncCallbackResult<ResultType, ErrorType>()
}
