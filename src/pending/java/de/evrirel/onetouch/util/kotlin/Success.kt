package de.evrirel.onetouch.util.kotlin

/**
 * The result may be null, since a successful load is not required to carry a value.
 */
class Success<ResultType, ErrorType>(val result: ResultType?) :
    AsyncCallbackResult<ResultType, ErrorType>() {

    override fun toString() = "NavSuccess(result=$result)"
}
