/*
 * Builds the roles-and-rights endpoint paths by appending segments to a shared root, so the
 * authorization, vehicle-service and secure-PIN paths all begin with "rolesrights/"; subscription
 * management uses its own root.
 */
package de.ixmevex.mbb.rolesandrights;

import de.ixmevex.mbb.MBBEndpoint;

@SuppressWarnings("WeakerAccess")
interface RolesAndRightsConstants {
    MBBEndpoint RR_ENDPOINT = new MBBEndpoint("rolesrights/");
    MBBEndpoint RR_AUTHORIZATION_ENDPOINT = RR_ENDPOINT.appending("authorization/v1/{brand}/{country}/");
    MBBEndpoint RR_VEHICLES_ENDPOINT = RR_AUTHORIZATION_ENDPOINT.appending("vehicles/{vin}/services/");
    MBBEndpoint RR_SECURE_PIN_ENDPOINT = RR_ENDPOINT.appending("securitypin/v1/");
    MBBEndpoint RR_SUBSCRIPTION_MANAGEMENT_ENDPOINT = new MBBEndpoint("subscriptionmanagement/servicestatus/v2/vehicles/{vin}");
}
