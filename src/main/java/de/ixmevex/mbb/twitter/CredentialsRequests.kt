/*
 * Path template that the get and delete credential requests both use.
 */
package de.ixmevex.mbb.twitter

import de.ixmevex.mbb.MBBEndpoint

val endpoint = MBBEndpoint("/social/twitter/v1/{brand}/{country}/vehicles/{vin}/credentials")
