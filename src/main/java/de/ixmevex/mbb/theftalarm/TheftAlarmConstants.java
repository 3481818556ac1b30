/*
 * Holds the theft alarm history endpoint that every request in this package uses.
 */
package de.ixmevex.mbb.theftalarm;

import de.ixmevex.mbb.MBBEndpoint;

interface TheftAlarmConstants {
	MBBEndpoint TA_ENDPOINT = new MBBEndpoint("bs/dwap/v1/{brand}/{country}/vehicles/{vin}/history");
}
