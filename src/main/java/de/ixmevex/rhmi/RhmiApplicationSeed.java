/*
 * Holds everything needed to build an application (context, bundle URI, handler, client config and
 * optional extras) and builds it for a given vehicle when asked. plant checks the client config
 * first, then calls the bundle builder. It returns null when the vehicle is not plantable, when
 * the builder returns no bundle, or when building throws. Every planted application reads and
 * writes its ETag cache in the same private preferences file.
 */
package de.ixmevex.rhmi;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.bundle.RhmiBundle;
import de.ixmevex.rhmi.bundle.RhmiBundleBuilder;
import de.ixmevex.rhmi.handler.RhmiHandler;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;

@SuppressWarnings("WeakerAccess")
public class RhmiApplicationSeed {

    /**
     * This file name is fixed, so applications planted from different seeds all share it.
     */
    private static final String PREFERENCE_FILE_HMI_ETAG = "PREFERENCE_FILE_HMI_ETAG";

    @NonNull
    private final Context context;
    @NonNull
    private final Uri bundleUri;
    @NonNull
    private final RhmiHandler rhmiHandler;
    @NonNull
    private final IRHMIClientConfig clientConfig;
    @Nullable
    private final Bundle applicationConfigExtras;

    public RhmiApplicationSeed(@NonNull Context context, @NonNull Uri bundleUri, @NonNull RhmiHandler rhmiHandler, @NonNull IRHMIClientConfig clientConfig) {
        // Without extras, the bundle builder receives null in their place.
        this(context, bundleUri, rhmiHandler, clientConfig, null);
    }

    public RhmiApplicationSeed(@NonNull Context context, @NonNull Uri bundleUri, @NonNull RhmiHandler rhmiHandler, @NonNull IRHMIClientConfig clientConfig, @Nullable Bundle applicationConfigExtras) {
        this.context = context;
        this.bundleUri = bundleUri;
        this.rhmiHandler = rhmiHandler;
        this.clientConfig = clientConfig;
        this.applicationConfigExtras = applicationConfigExtras;
    }

    @Nullable
    public RhmiApplication plant(@NonNull Vehicle vehicle) {
        L.v("plant(): Attempting to plant application for '%s'", bundleUri.toString());

        RhmiApplication rhmiApplication = null;
        // The client config can refuse a vehicle before any bundle building is attempted.
        if (clientConfig.isPlantable(vehicle)) {
            try {

                RhmiBundle bundle = RhmiBundleBuilder.build(context, bundleUri, vehicle, applicationConfigExtras);
                if (bundle != null) {
                    // Each successful plant creates a new application instance, which restores the
                    // ETag map from preferences again.
                    rhmiApplication = new RhmiApplication(context.getSharedPreferences(PREFERENCE_FILE_HMI_ETAG, Context.MODE_PRIVATE), bundle, rhmiHandler, vehicle);
                } else {
                    L.i("plant(): Skipping application for %s", bundleUri.toString());
                }
            } catch (RhmiBundleBuilder.BundleBuildFailedException e) {
                L.e(e, "plant(): Not planting application because of exception during initialization");
            }
        } else {
            L.i("plant(): Skipping application for %s. It's not plantable.", bundleUri.toString());
        }

        return rhmiApplication;
    }
}
