/*
 * Holds the trip statistics endpoint template, to which each request appends its trip type.
 */
package de.ixmevex.mbb.remotetripstatistics;

import de.ixmevex.mbb.MBBEndpoint;

interface RemoteTripsStatisticsConstants {
  MBBEndpoint RTS_ENDPOINT = new MBBEndpoint("bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/tripdata/");
}
