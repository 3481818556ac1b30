/*
 * Builds the feeds base path from the app's brand and a fixed DE segment.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.mbb.MBBConnector
import de.ixmevex.mbb.MBBEndpoint

fun endpoint(mbbConnector: MBBConnector) = MBBEndpoint(
    "news/myfeeds/v1/${mbbConnector.appInformation.brand}/DE/"
)
