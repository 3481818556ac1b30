/*
 * Endpoint templates with brand, country and vin placeholders, plus the path segments that status
 * report requests append to them.
 */
package de.ixmevex.mbb.status;

import de.ixmevex.mbb.MBBEndpoint;

interface VehicleStatusReportConstants {
    MBBEndpoint VSR_ENDPOINT = new MBBEndpoint("bs/vsr/v1/{brand}/{country}/vehicles/{vin}/");
    MBBEndpoint RLU_ENDPOINT = new MBBEndpoint("bs/rlu/v1/{brand}/{country}/vehicles/{vin}/");
    String ENDPOINT_REQUESTS = "requests";
    String ENDPOINT_STATUS = "status";
}
