package de.evrirel.onetouch.util.loadables

import de.ixmevex.logger.L

/**
 * Subclasses may override state, as CompoundRefreshResult does, so the constructor argument is not
 * always the reported state.
 */
sealed class RefreshResult(open val state: State) {

    open val error: Throwable?
        get() = null

    open val debugDescription: String
        get() = "RefreshResult with state = $state"

    /**
     * This reads the overridable state, so a compound result counts as failed when any child
     * failed.
     */
    val isFailed: Boolean
        get() = state == State.FAILED

    fun dumpDebugLog(name: String) {
        L.v("${state.debugDescription} $name resulted in $debugDescription")
    }

    enum class State {
        SUCCESS,
        FAILED,
        SKIPPED;

        val debugDescription: String
            get() = when (this) {
                SUCCESS -> "✅"
                FAILED -> "❌"
                SKIPPED -> "⏩"
            }
    }

    class Success : RefreshResult(State.SUCCESS) {
        override val debugDescription: String
            get() = "Succeeded"
    }

    class Skipped(val skipReason: String) : RefreshResult(State.SKIPPED) {
        override val debugDescription: String
            get() = "Skipped($skipReason)"
    }

    class Fail(override val error: Throwable?) : RefreshResult(State.FAILED) {
        override val debugDescription: String
            get() = "Failed to refresh($error)"
    }

    companion object {
        fun aggregateResults(
                debugDescription: String,
                childResults: List<CompoundRefreshable.ChildResult>
        ): RefreshResult = CompoundRefreshResult(debugDescription, childResults)

        /**
         * The error may be null, which still yields a FAILED result.
         */
        fun fromError(error: Throwable?): RefreshResult = Fail(error)
    }
}
