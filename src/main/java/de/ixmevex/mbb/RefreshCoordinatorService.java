/*
 * A refreshable service that exposes the coordinator running its refreshes.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;

public interface RefreshCoordinatorService extends RefreshableService {

    @NonNull
    RefreshCoordinator getRefreshCoordinator();

}
