/*
 * Path pieces shared by the geofencing requests. The base template holds {brand}, {country} and
 * {vin} placeholders, and the other constants are segments appended after its trailing slash.
 */
package de.ixmevex.mbb.alerts;

import de.ixmevex.mbb.MBBEndpoint;

interface GeofencingConstants {
    String ENDPOINT_GEOFENCING_ALERTS = "geofencingAlerts";
    String ENDPOINT_GEOFENCING_DEFINITION_LIST = "geofencingDefinitionList";


    MBBEndpoint ENDPOINT = new MBBEndpoint("bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/");
}
