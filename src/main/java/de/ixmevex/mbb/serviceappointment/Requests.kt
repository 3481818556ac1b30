/*
 * Constants shared by the service appointment requests: the vehicle base endpoint and the accepted
 * content type.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.mbb.MBBEndpoint

internal val OTV_ENDPOINT = MBBEndpoint("bs/otv/v1/{brand}/{country}/vehicles/{vin}")

internal val ACCEPTED_CONTENT_TYPES = setOf("application/vnd.vwg.mbb.onlineTerminvereinbarung_v2_0_1+json")
