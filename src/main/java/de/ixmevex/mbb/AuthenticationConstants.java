/*
 * Relative endpoint paths for OAuth token requests and client registration.
 */
package de.ixmevex.mbb;

interface AuthenticationConstants {

    MBBEndpoint OAUTH_ENDPOINT = new MBBEndpoint("mobile/oauth2/v1/");
    MBBEndpoint REGISTER_ENDPOINT = new MBBEndpoint("mobile/register/v1");

}
