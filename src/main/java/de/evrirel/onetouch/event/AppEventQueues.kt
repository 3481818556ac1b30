/*
 * Keeps one process-wide, ordered list of event receivers and dispatches events to them through
 * the currently registered root fragment. Seven receivers are built in, and the list is handed to
 * ServicePushConfigurations when the object is first initialized; more receivers can be added or
 * removed at runtime. A root fragment must be registered before performEvent can deliver anything.
 * Unregistering it drops the reference this object holds.
 */
package de.evrirel.onetouch.event

import de.evrirel.onetouch.mobilekey.notification.MobileKeyNotificationEventReceiver
import de.evrirel.onetouch.navigation.events.ShareLocationEventReceiver
import de.evrirel.onetouch.navigation.events.StartActiveRouteEventReceiver
import de.evrirel.onetouch.navigation.events.StartRoutePlanningEventReceiver
import de.evrirel.onetouch.navigation.lastmile.LastMileEventReceiver
import de.evrirel.onetouch.push.ServicePushConfigurations
import de.evrirel.onetouch.registration.ResetPasswordEventReceiver
import de.evrirel.onetouch.registration.VerificationEventReceiver
import de.evrirel.onetouch.root.RootFragment
import de.ixmevex.logger.L

object AppEventQueues {
    private val registeredReceivers: MutableList<EventReceiver> = mutableListOf(
            ShareLocationEventReceiver(),
            StartRoutePlanningEventReceiver(),
            StartActiveRouteEventReceiver(),
            MobileKeyNotificationEventReceiver(),
            VerificationEventReceiver(),
            ResetPasswordEventReceiver(),
            LastMileEventReceiver()
    )

    /**
     * Exposes the same list through a read-only type rather than a copy, so receivers added
     * through registerEventReceiver also appear here.
     */
    internal val eventReceivers: List<EventReceiver>
        get() = registeredReceivers

    /**
     * This block must stay below registeredReceivers, because Kotlin runs property initializers
     * and init blocks in declaration order; moved above the list, it would pass an uninitialized
     * value.
     */
    init {
        ServicePushConfigurations.registerEventReceiver(registeredReceivers)
    }

    private var rootFragment: RootFragment? = null

    fun registerEventReceiver(eventReceiver: EventReceiver) {
        registeredReceivers.add(eventReceiver)
    }

    @Suppress("unused")
    fun removeEventReceiver(eventReceiver: EventReceiver) {
        registeredReceivers.remove(eventReceiver)
    }

    fun registerRootFragment(rootFragment: RootFragment) {
        this.rootFragment = rootFragment
    }

    fun unregisterRootFragment() {
        this.rootFragment = null
    }

    fun performEvent(event: Event): Boolean {
        // The property is copied into a local so the mutable var can be smart-cast to non-null.
        val rootFragment = rootFragment

        return if (rootFragment == null) {
            L.w("postEvent(): The root fragment is not registered")
            false
        } else {
            var eventHandled = false

            // the first receiver that handles the event wins
            for (receiver in registeredReceivers) {
                // Receivers are asked in list order, built-ins before any added later, so an added
                // receiver never sees an event that a built-in already handled.
                eventHandled = receiver.handleEvent(rootFragment, event)

                if (eventHandled) {
                    L.d("postEvent(): The event receiver '%s' handled the event '%s'.", receiver, event)
                    break
                }
            }

            if (!eventHandled) {
                L.w("postEvent(): No receiver handled the event '%s'.", event)
            }

            eventHandled
        }
    }
}
