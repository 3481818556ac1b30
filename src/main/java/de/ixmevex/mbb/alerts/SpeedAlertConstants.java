/*
 * Shared endpoint path segments for speed alert requests, with one base endpoint holding vehicle
 * placeholders.
 */
package de.ixmevex.mbb.alerts;

import de.ixmevex.mbb.MBBEndpoint;

interface SpeedAlertConstants {
    String ENDPOINT_SPEED_ALERTS = "speedAlerts";

    String ENDPOINT_SPEED_ALERT_DEFINITION_LIST = "speedAlertDefinitionList";

    MBBEndpoint ENDPOINT = new MBBEndpoint("bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/");
}
