/*
 * Shared path pieces for the mobile key requests; MK_VEHICLE_ENDPOINT extends the versioned base
 * path with {brand}, {country} and {vin} placeholders.
 */
package de.ixmevex.mbb.mobilekey;

import de.ixmevex.mbb.MBBEndpoint;

interface MobileKeyConstants
{
    String ENDPOINT_KEY_SYSTEM_PERMISSIONS = "keysystem/permissions";
    String ENDPOINT_KEY_SYSTEM_MOBILE_KEYS = "keysystem/mobilekeys/";
    String ENDPOINT_ACCEPTANCE = "acceptance";

    MBBEndpoint MK_ENDPOINT = new MBBEndpoint("bs/mobilekey/v1/");
    MBBEndpoint MK_VEHICLE_ENDPOINT = MK_ENDPOINT.appending("{brand}/{country}/vehicles/{vin}/");
}
