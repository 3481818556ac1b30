package de.evrirel.onetouch.util.loadables

import de.ixmevex.asynckit.AsyncCallback

/**
 * A Loadable which allows an optional transform on the returned value.
 * @param name The name of this Loadable
 * @param value The initial value of this Loadable
 * @param loadingHandler A closure for loading the desired type
 */
class TransformedLoadable<Result, ErrorType : Throwable>(
    name: String,
    value: Result?,
    val valueTransformation: ((newValue: Result?) -> Result)?,
    loadingHandler: (callback: AsyncCallback<Result, ErrorType>) -> Unit
) : NamedLoadable<Result, ErrorType>(name, value, LoadableWithResult.LoadingHandler(loadingHandler)) {
    /**
     * The old value is never used. A non-null transformation gets the new value, which may be
     * null, and its result replaces the value. With no transformation, this returns the new value.
     */
    override fun updateValue(oldValue: Result?, newValue: Result?): Result? {
        val transformation = valueTransformation ?: return newValue
        return transformation.let { value ->
            value(newValue)
        }
    }

    /**
     * Shows only the name, not the current value.
     */
    override fun toString(): String {
        return ("Loadable ("
                + name
                + ")")
    }
}
