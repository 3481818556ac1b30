/*
 * Shared endpoint template and JSON member names for climatisation requests. The brand, country
 * and vin are left as placeholders in the path.
 */
package de.ixmevex.mbb.remotepretripclimatisation;

import de.ixmevex.mbb.MBBEndpoint;

interface RemotePretripClimatisationConstants {
    MBBEndpoint RPC_ENDPOINT = new MBBEndpoint("bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/climater");

    String ENDPOINT_ACTIONS = "/actions";

    String JSON_MEMBER_ACTION = "action";

    String JSON_FIELD_TYPE = "type";
    String JSON_FIELD_CONTENT = "content";
}
