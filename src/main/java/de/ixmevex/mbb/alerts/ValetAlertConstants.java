/*
 * Valet alert endpoint root with brand, country and VIN placeholders, plus path segments that get
 * appended to it.
 */
package de.ixmevex.mbb.alerts;

import de.ixmevex.mbb.MBBEndpoint;

interface ValetAlertConstants {
    String ENDPOINT_VALET_ALERTS = "valetAlerts";
    String ENDPOINT_VALET_ALERT_DEFINITION = "valetAlertDefinition";

    MBBEndpoint ENDPOINT = new MBBEndpoint("bs/valetalert/v1/{brand}/{country}/vehicles/{vin}/");
}
