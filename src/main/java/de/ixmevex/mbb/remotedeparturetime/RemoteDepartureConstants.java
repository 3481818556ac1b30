/*
 * The base endpoint template has {brand}, {country} and {vin} placeholders; ENDPOINT_TIMER_ACTIONS
 * resolves to timer/actions.
 */
package de.ixmevex.mbb.remotedeparturetime;

import de.ixmevex.mbb.MBBEndpoint;

interface RemoteDepartureConstants {

    MBBEndpoint RDT_ENDPOINT = new MBBEndpoint("bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/");
    String ENDPOINT_TIMER = "timer/";
    String ENDPOINT_TIMER_ACTIONS = ENDPOINT_TIMER + "actions";
}
