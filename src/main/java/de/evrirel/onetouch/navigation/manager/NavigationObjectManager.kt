/*
 * Provides a base for managers that hold navigation objects, load them through subclass refresh
 * logic and tell registered observers when the list changes. Subclasses implement save and delete
 * as suspend functions, and the callback overloads run them in a launched coroutine and hand the
 * NavResult to an optional callback. refresh wraps the caller's callback, so each finished refresh
 * first schedules an observer notification and then passes the result on.
 */
package de.evrirel.onetouch.navigation.manager

import android.databinding.ObservableBoolean

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.util.loadables.RefreshResult
import de.evrirel.onetouch.util.loadables.Refreshable
import de.ixmevex.observing.ObserverDelegate
import de.ixmevex.quartettappkit.viewmodel.ViewModel

import kotlinx.coroutines.experimental.launch

abstract class NavigationObjectManager<ReturnType : ViewModel, AddType : ViewModel>(
        val navigationContext: NavigationContext) : Refreshable {

    interface Observer {
        fun dataSetChanged()
    }

    abstract val isEnabled: ObservableBoolean

    abstract fun getElements(): List<ReturnType>

    abstract suspend fun save(navigationObject: AddType): NavResult<AddType>
    abstract suspend fun delete(navigationObject: AddType): NavResult<AddType>

    /**
     * Returns at once: the suspend save runs in a launched coroutine, and the callback, if given,
     * receives its result later from that coroutine.
     */
    fun save(navigationObject: AddType, requestCallback: ((NavResult<AddType>) -> Unit)?) {
        launch {
            val navResult = save(navigationObject)
            requestCallback?.invoke(navResult)
        }
    }

    fun delete(navigationObject: AddType, requestCallback: ((NavResult<AddType>) -> Unit)?) {
        launch {
            val navResult = delete(navigationObject)
            requestCallback?.invoke(navResult)
        }
    }

    override fun refresh(refreshTrigger: Refreshable.RefreshTrigger,
                         refreshRequestCallback: Refreshable.RefreshRequestCallback?) = performRefresh(refreshTrigger, object : Refreshable.RefreshRequestCallback {
        override fun didRefresh(refreshResult: RefreshResult) {
            notifyDataSetChanged()
            refreshRequestCallback?.didRefresh(refreshResult)
        }
    })

    protected abstract fun performRefresh(refreshTrigger: Refreshable.RefreshTrigger,
                                          refreshRequestCallback: Refreshable.RefreshRequestCallback?)

    /**
     * The notification is launched, so it runs asynchronously and may reach observers after the
     * refresh caller's callback has already run.
     */
    protected fun notifyDataSetChanged() {
        launch {
            observers.notifyObservers({ observer -> observer.dataSetChanged() })
        }
    }

    protected val observers = ObserverDelegate<Observer>()

    fun addObserver(observer: Observer) {
        observers.addObserver(observer)
    }

    /**
     * With notifyImmediately set, the new observer is called synchronously here, outside the
     * launched notifications, so it gets a change event without waiting for a refresh.
     */
    fun addObserver(observer: Observer, notifyImmediately: Boolean) {
        addObserver(observer)
        if (notifyImmediately) {
            observer.dataSetChanged()
        }
    }

    fun removeObserver(observer: Observer) {
        observers.removeObserver(observer)
    }

}
