/*
 * Plugs the reachability library's Wi-Fi state job service into the app without adding any
 * app-specific checks.
 */
package de.evrirel.onetouch.rhmi;

import de.ixmevex.reachability.WifiStateJobSchedulerService;

public class OneTouchWifiStateJobSchedulerService extends WifiStateJobSchedulerService {

    @Override
    public void executeAppSpecificChecks() {
        /* nothing to do */
    }

}
