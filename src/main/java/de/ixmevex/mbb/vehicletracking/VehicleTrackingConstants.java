/*
 * Endpoint template with brand, country and vin placeholders, plus the path suffixes that requests
 * append to it.
 */
package de.ixmevex.mbb.vehicletracking;

import de.ixmevex.mbb.MBBEndpoint;

interface VehicleTrackingConstants {
    MBBEndpoint VEHICLE_TRACKING_ENDPOINT = new MBBEndpoint("vts/fal/v1/{brand}/{country}/vehicles/{vin}");
    String ENDPOINT_SUFFIX_SPECIAL_MODES = "/specialModes";
    String ENDPOINT_SUFFIX_COMMANDS = "/commands";
    String ENDPOINT_SUFFIX_SOC_INFO = "/SOCInfo";
}
