package de.evrirel.onetouch.util.loadables

import android.support.annotation.AnyThread
import de.evrirel.onetouch.backend.WorkerHandler
import de.evrirel.onetouch.backend.WorkerPool
import de.ixmevex.logger.L
import de.ixmevex.observing.NotifyObserverDelegate
import de.ixmevex.observing.ObserverDelegate
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.channels.Channel

/**
 * Class for refreshing objects that are compound objects of refreshable other objects.
 *
 * Example: A parent-Object P has to be refreshed. Besides its own data p, it also holds a data
 * object q that can be refreshed by executing Loadable Q. P is considered fully refreshed,
 * if all its described data are up to date. This means all its own data p, as well
 * as all the data that other data objects like q hold.
 *
 * To resolve this, the class CompoundRefreshable can be used for the parent-Object P, and the
 * refresh()- method for object P can delegate to it.
 *
 * @param debugDescription For the debug purpose, debugDescription is needed to describe the problem
 * @param executionPolicy The execution policy: Either PARALLEL or SERIAL
 * @param refreshableChildren The list of Refreshables
 */
open class CompoundRefreshable(private val debugDescription: String,
                         private val executionPolicy: ExecutionPolicy,
                         refreshableChildren: List<Refreshable>) : Refreshable
{
    /**
     * Class ChildResult for debugging purpose. Holds the Refreshable and its RefreshResult
     *
     * @param child The Refreshable
     * @param result The RefreshResult
     */
    class ChildResult(val child: Refreshable, val result: RefreshResult)  {
        override fun toString(): String {
            return "ChildResult $child with result $result"
        }
    }

    enum class ExecutionPolicy {PARALLEL, SERIAL }

    // CopyOnWriteArrayList allows add/remove/clear from any thread while a refresh iterates over a
    // snapshot.
    private val refreshableChildren = CopyOnWriteArrayList(refreshableChildren)
    private val observerDelegate = ObserverDelegate<Refreshable.RefreshRequestCallback>()

    constructor(debugDescription: String,
                vararg refreshableChildren: Refreshable)
            : this(debugDescription, refreshableChildren.asList())

    // Defaults to the PARALLEL policy.
    constructor(debugDescription: String,
                refreshableChildren: List<Refreshable>)
            : this(debugDescription, ExecutionPolicy.PARALLEL, refreshableChildren)

    constructor(debugDescription: String,
                executionPolicy: ExecutionPolicy,
                vararg refreshableChildren: Refreshable)
            : this(debugDescription, executionPolicy, refreshableChildren.asList())

    @AnyThread
    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger,
                         refreshRequestCallback: Refreshable.RefreshRequestCallback?) {

        // Moving the work onto WorkerHandler lets refresh() be called from any thread. The
        // callback therefore always arrives later, never during this call.
        WorkerHandler.post {
            when(executionPolicy){
                ExecutionPolicy.SERIAL -> serialRefresh(refreshTrigger, refreshRequestCallback)
                ExecutionPolicy.PARALLEL -> parallelRefresh(refreshTrigger, refreshRequestCallback)
            }
        }
    }

    // Subclasses may override this to supply the children dynamically; both refresh strategies
    // read the children only through this method.
    open fun getRefreshableChildren() : Collection<Refreshable> {
        return refreshableChildren
    }

    private fun serialRefresh(refreshTrigger: Refreshable.RefreshTrigger,
                              refreshRequestCallback: Refreshable.RefreshRequestCallback?) {

        // Takes a snapshot: children added or removed after this point do not affect the current
        // refresh run.
        val refreshableChildren = getRefreshableChildren().filterNotNull()

        launch(WorkerPool) {
            // map runs in order and awaits each deferred before creating the next one, so children
            // refresh one after another. Total time is the sum of the children's times.
            val childResults = refreshableChildren.map { refreshable ->
                val deferred = refreshRefreshable(refreshTrigger, refreshable)
                // The first warning is scheduled one minute after this child's refresh starts; see
                // LogTimeoutRunnable.
                WorkerHandler.postDelayed(LogTimeoutRunnable(refreshable, deferred), 1, TimeUnit.MINUTES)
                deferred.await()
            }

            val refreshResult = RefreshResult.aggregateResults(debugDescription,childResults)
            // The per-call callback is notified before the registered observers. With no children,
            // aggregateResults gets an empty list and both still fire.
            refreshRequestCallback?.didRefresh(refreshResult)
            notifyDidRefresh(refreshResult)
        }
    }

    private fun parallelRefresh(refreshTrigger: Refreshable.RefreshTrigger,
                                refreshRequestCallback: Refreshable.RefreshRequestCallback?) {

        val refreshableChildren = getRefreshableChildren().filterNotNull()

        launch(WorkerPool) {
            // All deferreds are started before any await, so children refresh concurrently. The
            // results below still keep the children's list order.
            val deferreds = refreshableChildren.map { refreshable ->
                refreshRefreshable(refreshTrigger, refreshable).also {
                    WorkerHandler.postDelayed(LogTimeoutRunnable(refreshable, it), 1, TimeUnit.MINUTES)
                }
            }

            val childResults = deferreds.map { it.await() }

            val refreshResult = RefreshResult.aggregateResults(debugDescription,childResults)
            refreshRequestCallback?.didRefresh(refreshResult)
            notifyDidRefresh(refreshResult)
        }
    }

    /**
     * Refresh a single Refreshable object

     * @param refreshTrigger The RefreshTrigger
     * @param refreshable The object that has to be refreshed
     * @return Returns the result (type ChildResult) embedded in a Deferred object
     */
    private suspend fun refreshRefreshable(refreshTrigger: Refreshable.RefreshTrigger,
                                           refreshable: Refreshable) : Deferred<ChildResult> = async (WorkerPool)  {

        // Rendezvous channel: the callback's send suspends until the receive below takes the
        // result, so each child delivers exactly one ChildResult to this deferred.
        val channel = Channel<ChildResult>()

        L.d("refreshRefreshable(): Started refreshing of refreshable '%s'...", refreshable)

        try {
            refreshable.refresh(refreshTrigger, refreshRequestCallback { result ->
                 launch(WorkerPool) {
                    L.d("refreshRefreshable(): Finished refreshing of refreshable '%s' with result '%s'.", refreshable, result)
                    channel.send(ChildResult(refreshable, result))
                }
            })
            // Suspends until the child calls back. A child that never calls back leaves this
            // deferred active forever; LogTimeoutRunnable only warns about it and never cancels
            // it.
            channel.receive()

        } catch (exception: Exception) {
            L.e(exception, "Exception while refreshing refreshable $refreshable")
            ChildResult(refreshable, RefreshResult.Fail(exception))
        }
    }

    /**
     * Runnable for logging: This is used to give a warning on the console if the refresh time
     * of a Refreshable takes longer then 1 minute, in 1 minute steps (but without killing the refresh)
     *
     * @param refreshable The refreshable object
     * @param childResult The Deferred<ChildResult>
     * @param count Number of calls of run()
     */
    inner class LogTimeoutRunnable(val refreshable: Refreshable, val childResult: Deferred<ChildResult>, val count : Int = 1) : Runnable {
        override fun run() {
            // The chain of warnings ends once the deferred completes; while it stays active, a new
            // runnable is posted every minute with count raised by one.
            if (childResult.isActive) {
                L.w("refreshRefreshable: Refresh of CompoundRefreshable ${this@CompoundRefreshable} took longer than $count minutes. " +
                       "Missing refreshable: $refreshable")

                WorkerHandler.postDelayed(LogTimeoutRunnable(refreshable, childResult, count+1), 1, TimeUnit.MINUTES)
            }
        }
    }

    /**
     * Notifies all observers on every completed refresh call.
     *
     * @param refreshStatus Used for evaluation
     */
    private fun notifyDidRefresh(refreshStatus: RefreshResult) {
        // Observers receive every aggregated result, including results of refreshes started
        // without a callback.
        observerDelegate.notifyObservers(NotifyObserverDelegate<Refreshable.RefreshRequestCallback>{ it.didRefresh(refreshStatus) })
    }

    fun addObserver(observer: Refreshable.RefreshRequestCallback) {
        addObserver(observer, false)
    }

    fun addObserver(observer: Refreshable.RefreshRequestCallback, notifyOnRegister: Boolean) {
        observerDelegate.addObserver(observer, notifyOnRegister)
    }

    fun removeObserver(observer: Refreshable.RefreshRequestCallback) {
        observerDelegate.removeObserver(observer)
    }

    fun add(refreshable: Refreshable) {
        refreshableChildren.add(refreshable)
    }

    fun clear() {
        refreshableChildren.clear()
    }

    fun remove(refreshable: Refreshable) {
        refreshableChildren.remove(refreshable)
    }
}
