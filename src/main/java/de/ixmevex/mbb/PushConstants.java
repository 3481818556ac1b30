/*
 * Shared endpoint bases used to build push registration and subscription request paths.
 */
package de.ixmevex.mbb;

interface PushConstants {

    String ENDPOINT_SUBSCRIPTIONS = "subscriptions";

    MBBEndpoint PNS_ENDPOINT = new MBBEndpoint("pns/client/v1/");

    MBBEndpoint FNS_ENDPOINT = new MBBEndpoint("fns/subscription/v1/");
}
