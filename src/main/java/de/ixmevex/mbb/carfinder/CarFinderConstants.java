/*
 * Holds the endpoint template and the accepted content type shared by car-finder requests.
 */
package de.ixmevex.mbb.carfinder;

import de.ixmevex.mbb.MBBEndpoint;

interface CarFinderConstants {
    MBBEndpoint CAR_FINDER_ENDPOINT = new MBBEndpoint("bs/cf/v1/{brand}/{country}/vehicles/{vin}");

    String CAR_FINDER_V2_HEADER = "application/vnd.vwg.mbb.CarFinderService_v2_0_1+json";
}
