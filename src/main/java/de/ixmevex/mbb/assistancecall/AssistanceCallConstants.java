/*
 * Remote call endpoint path with brand, country and VIN placeholders.
 */
package de.ixmevex.mbb.assistancecall;

import de.ixmevex.mbb.MBBEndpoint;

interface AssistanceCallConstants {
    MBBEndpoint ACALL_ENDPOINT = new MBBEndpoint("bs/opr/v1/{brand}/{country}/vehicles/{vin}/remotecall");
}
