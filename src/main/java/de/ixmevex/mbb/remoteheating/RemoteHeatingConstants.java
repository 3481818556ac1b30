/*
 * Remote heating paths: a vehicle-scoped base endpoint with brand, country and vin placeholders,
 * plus sub-paths appended to it.
 */
package de.ixmevex.mbb.remoteheating;

import de.ixmevex.mbb.MBBEndpoint;

interface RemoteHeatingConstants {

    MBBEndpoint RAH_ENDPOINT = new MBBEndpoint("bs/rs/v1/{brand}/{country}/vehicles/{vin}/");

    String ENDPOINT_REQUESTS = "requests";
    String ENDPOINT_ACTION = "action";
    String ENDPOINT_STATUS = "status";
}
