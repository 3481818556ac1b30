/*
 * Base endpoint template and the honkAndFlash path segment shared by the honk-and-flash requests.
 */
package de.ixmevex.mbb.remotehonkandflash;

import de.ixmevex.mbb.MBBEndpoint;

interface RemoteHonkAndFlashConstants {
    MBBEndpoint RHF_ENDPOINT = new MBBEndpoint("bs/rhf/v1/{brand}/{country}/vehicles/{vin}/");

    String RHF_ENDPOINT_SUFFIX_HAF = "honkAndFlash";
}
