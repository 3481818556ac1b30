/*
 * Sync pass that holds the database repository, read from the AutomotiveSdkManager singleton when
 * the pass is constructed.
 */
package com.here.automotive.sdk.mobile.internal.scbe;

import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.database.PlaceRouteRepository;

final class ConfigSyncPass extends SyncBatch {

    PlaceRouteRepository schemaDao = AutomotiveSdkManager.getInstance().getDatabase();

}
