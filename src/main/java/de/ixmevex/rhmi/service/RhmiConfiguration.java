/*
 * Declares what the host app supplies to the RHMI service layer: the OEM, connection timeout,
 * network and remote-HMI switches, supported protocols, and the application seeds.
 */
package de.ixmevex.rhmi.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.rhmi.RhmiApplicationSeed;

import java.util.List;

public interface RhmiConfiguration {
    @NonNull
    OEM getOEM();

    @Nullable
    TimeMeasurement connectionTimeout();
    boolean shouldTimeoutWithoutConnection();

    boolean isAccessPointEnabled();
    boolean isTetheringEnabled();
    boolean isCurrentWifiMmiEnabled();
    boolean isRemoteHMIEnabled(@NonNull final Context context);
    void setRemoteHMIEnabled(@NonNull final Context context, boolean enabled);

    boolean supportsHMISDK();
    boolean supportsRHMI();

    /**
     * RhmiApplicationManager reads this list on every rebuild and plants each seed against the
     * current vehicle, skipping null results.
     */
    @NonNull
    List<RhmiApplicationSeed> getApplicationSeeds();
}
