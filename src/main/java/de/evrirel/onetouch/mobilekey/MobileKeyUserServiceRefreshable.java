/*
 * Wraps a MobileKeyUserService in the gated refreshable base class with the mobile key inbox
 * refresh task, and keeps its own reference to the service under its concrete type for
 * getMobileKeyUserService.
 */
package de.evrirel.onetouch.mobilekey;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.util.refresh.RefreshTask;
import de.evrirel.onetouch.vehicle.MBBServiceGatedRefreshable;
import de.ixmevex.mbb.mobilekey.MobileKeyUserService;

public class MobileKeyUserServiceRefreshable extends MBBServiceGatedRefreshable {
    @NonNull
    private final MobileKeyUserService mobileKeyUserService;

    MobileKeyUserServiceRefreshable(@NonNull MobileKeyUserService userService) {
        super(userService, new RefreshTask.MobileKeyInbox());
        mobileKeyUserService = userService;
    }

    @NonNull
    public MobileKeyUserService getMobileKeyUserService() {
        return mobileKeyUserService;
    }
}
