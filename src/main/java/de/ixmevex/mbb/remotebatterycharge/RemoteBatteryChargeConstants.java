/*
 * Shared path segments and JSON keys for the battery charge requests; the endpoint template is
 * extended by appending charger or charger/actions.
 */
package de.ixmevex.mbb.remotebatterycharge;

import de.ixmevex.mbb.MBBEndpoint;

interface RemoteBatteryChargeConstants {
    MBBEndpoint RBC_ENDPOINT = new MBBEndpoint("bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/");
    String ENDPOINT_CHARGER = "charger";

    String ENDPOINT_CHARGER_ACTIONS = "charger/actions";

    String JSON_FIELD_ACTION = "action";
    String JSON_FIELD_TYPE = "type";
    String JSON_FIELD_CONTENT = "content";
}
