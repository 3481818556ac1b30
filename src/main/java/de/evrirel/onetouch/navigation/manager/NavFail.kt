/*
 * A failed navigation result that carries its cause. The message-only constructor wraps the text
 * in a new Throwable, whose stack trace records where this NavFail was built.
 */
package de.evrirel.onetouch.navigation.manager

class NavFail<Type>(
        manager: NavigationObjectManager<*, *>,
        value: Type,
        val throwable: Throwable
) : NavResult<Type>(
        manager, value
) {
    constructor(manager: NavigationObjectManager<*, *>, value: Type, message: String) : this(manager, value, Throwable(message))

    override val successful: Boolean
        get() = false

    override fun toString(): String {
        return "NavFail NavResult for $value with $poiManager returned $throwable"
    }

}
