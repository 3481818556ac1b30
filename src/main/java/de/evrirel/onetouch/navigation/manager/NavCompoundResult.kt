/*
 * Combines the per-caller results of one navigation action. Although it extends NavSuccess, it
 * counts as successful only when it has no sub-results or all of them succeed.
 */
package de.evrirel.onetouch.navigation.manager

class NavCompoundResult<CallerType, Type>(
        poiManager: POIManager<*>,
        addValue: Type,
        val results: Map<CallerType, NavResult<Type>>
) : NavSuccess<Type>(
        poiManager, addValue
) {

    override val successful: Boolean
        get() = results.isEmpty() || results.all { it.value.successful }

    override fun toString(): String {
        return "" + (if (successful) "NavSuccess" else "NavFail") + " NavResult for " + value + " with " + poiManager + ": " + results.values.map { it.toString() }
    }

}
