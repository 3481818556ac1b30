/*
 * Fills in every ActivityLifecycleCallbacks method with an empty body. The overrides stay open,
 * since Kotlin keeps override members overridable unless they are marked final. A subclass
 * registered on an Application then gets each callback but acts only in those it overrides.
 */
package de.evrirel.onetouch.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** No-op callbacks, so subclasses only override what they need. */
open class DefaultActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
