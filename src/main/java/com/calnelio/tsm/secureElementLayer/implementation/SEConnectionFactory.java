package com.calnelio.tsm.secureElementLayer.implementation;

import android.content.Context;

import com.calnelio.tsm.secureElementLayer.protocol.ISEConnection;
import com.calnelio.tsm.secureElementLayer.protocol.SEConfiguration;
import com.calnelio.tsm.secureElementLayer.protocol.SEException;

/**
 * A factory for creating SEConnection objects.
 * 
 */
public final class SEConnectionFactory {

    /**
     * Default constructor
     */
    private SEConnectionFactory() {
    }

    /**
     * Creates the appropriate SEConnection according to secure element
     * selected.
     * 
     * @param readerName
     *            the secure element selected
     * @param seConfiguration
     *            the SEConfiguration
     * @param applicationContext
     *            the Android application context
     * @return the SE connection
     * @throws SEException
     *             if the secure element type is unknown or unavailable
     */
    public static ISEConnection create(final String readerName, final SEConfiguration seConfiguration, final Context applicationContext) throws SEException {
        ISEConnection seConnection = null;

        // Type -1 is rejected up front; other types except 1 and 2 are rejected by the default
        // branch with the same code 17.
        if (seConfiguration.getType() == -1) {
            throw new SEException("Impossible to instantiate the secure element connection. Type unknown or unavailable.", 17);
        }

        // Types 1 and 2 currently build the same connection class; the reader name and
        // configuration distinguish them.
        switch (seConfiguration.getType()) {
        case 1:
            seConnection = new OpenMobileApiConnection(readerName, seConfiguration, applicationContext);
            break;

        case 2:
            seConnection = new OpenMobileApiConnection(readerName, seConfiguration, applicationContext);
            break;

        default:
            throw new SEException("Impossible to instantiate the secure element connection. Type unknown or unavailable.", 17);
        }
        return seConnection;
    }
}
