/*
 * Models the outcome of a refresh as success, skip or failure, each with a debug text and an
 * optional error. CompoundRefreshResult derives its state and error from a list of child results.
 * It flattens nested compounds into per-refreshable pairs and maps those to refresh tasks, so
 * callers can ask which tasks failed and whether a vehicle is affected.
 */
package de.evrirel.onetouch.util.loadables

import de.ixmevex.logger.L
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.TaskedRefreshable
import de.evrirel.onetouch.vehicle.Vehicle

sealed class RefreshResult(open val state: State) {

    open val error: Throwable?
        get() = null

    open val debugDescription: String
        get() = "RefreshResult with state = $state"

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

        fun fromError(error: Throwable?): RefreshResult = Fail(error)
    }
}

class CompoundRefreshResult(
        val refreshableDebugDescription: String,
        val childResults: List<CompoundRefreshable.ChildResult>
) : RefreshResult(RefreshResult.State.SUCCESS) {

    /**
     * This state is computed from the children, so the SUCCESS passed to the constructor is not
     * what it returns. Any FAILED child wins, then any SUCCESS, else SKIPPED, which also covers an
     * empty list. For example, [SKIPPED, SUCCESS] gives SUCCESS.
     */
    override val state: RefreshResult.State
        get() = when {
            childResults.any { it.result.state == RefreshResult.State.FAILED } -> RefreshResult.State.FAILED
            childResults.any { it.result.state == RefreshResult.State.SUCCESS } -> RefreshResult.State.SUCCESS
            else -> RefreshResult.State.SKIPPED
        }

    /**
     * The first failed child that has an error supplies it. Failed children without an error are
     * passed over, and null comes back if none has one.
     */
    override val error: Throwable?
        get() = childResults.firstOrNull {
            it.result.state == RefreshResult.State.FAILED && it.result.error != null
        }?.result?.error

    /**
     * Nested compound results are flattened recursively, so every pair names a leaf refreshable
     * and its own result.
     */
    val results: List<Pair<Refreshable, RefreshResult>>
        get() = childResults
            .flatMap { child ->
                with(child.result) {
                    when (this) {
                        is CompoundRefreshResult -> results
                        else -> listOf(child.child to child.result)
                    }
                }
            }

    /**
     * Keeps only leaves that are TaskedRefreshable with a non-null refreshTask.
     */
    val taskResults: List<Pair<RefreshTask, RefreshResult>>
        get() = results
            .mapNotNull { (refreshable, result) -> (refreshable as? TaskedRefreshable)?.refreshTask?.let { it to result } }

    val failedTasks: List<Pair<RefreshTask, Throwable?>>
        get() = taskResults
            .filter { (_, result) -> result.isFailed }
            .map { (task, result) -> task to result.error }

    /**
     * A task counts against the vehicle when affects returns true or null; only an explicit false
     * excludes it.
     */
    fun isFailedForVehicle(vehicle: Vehicle?) =
        failedTasks.any { (task) -> task.affects(vehicle) != false }

    override val debugDescription: String
        get() {
            val debugChildResultReport = childResults.joinToString("\n") { child ->
                with(child.result) {
                    val resultDebugDescription = debugDescription
                    // A nested compound's report keeps its first line, prefixed with its state
                    // symbol, and indents each remaining line by four spaces, so depth shows as
                    // indentation.
                    when (this) {
                        is CompoundRefreshResult -> {
                            val resultLines = resultDebugDescription.lines()
                            "${state.debugDescription} ${resultLines.take(1).single()} \n" +
                                    resultLines.takeLast(resultLines.size - 1).joinToString("\n") { "    $it" }
                        }
                        else -> "${state.debugDescription} ${child.child} resulted in: $resultDebugDescription"
                    }
                }
            }
            return "$refreshableDebugDescription refresh got state $state: \n$debugChildResultReport"
        }
}
