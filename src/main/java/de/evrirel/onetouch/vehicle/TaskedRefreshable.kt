/*
 * A refreshable that also exposes an optional, possibly null refresh task.
 */
package de.evrirel.onetouch.vehicle

import de.evrirel.onetouch.util.loadables.Refreshable
import de.evrirel.onetouch.util.refresh.RefreshTask

interface TaskedRefreshable : Refreshable {
    val refreshTask: RefreshTask?
}
