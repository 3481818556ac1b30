/*
 * Shared MDM base endpoint and the path pieces the request classes join around IDs.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import de.ixmevex.mbb.MBBEndpoint;

interface MobileDeviceManagementConstants {
   MBBEndpoint MDM_ENDPOINT = new MBBEndpoint("cs/mobiledevicemgmt/v1/mobilekey");
   String ENDPOINT_SECURE_ELEMENT = "/secureelement/";
   String ENDPOINT_TASK_DATA = "/taskdata";
}
