/*
 * Holds the endpoint path template, with brand, country and vin placeholders, that
 * GetDestinationsRequest uses.
 */
package de.ixmevex.mbb.destinationimport;

import de.ixmevex.mbb.MBBEndpoint;

interface DestinationImportConstants {

    MBBEndpoint DESTINATION_IMPORT_ENDPOINT = new MBBEndpoint("destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations");
}
