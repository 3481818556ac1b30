/*
 * Lets a client decide, for each vehicle, whether an application should be planted.
 */
package de.ixmevex.rhmi;

import android.support.annotation.NonNull;

import de.ixmevex.rhmi.service.vehicledata.Vehicle;

public interface IRHMIClientConfig {

    @SuppressWarnings("UnusedParameters")
    boolean isPlantable(@NonNull Vehicle vehicle);
}
