/*
 * A NewsFeedException that holds a list of underlying MBBException problems.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.mbb.exceptions.MBBException

class GroupFailedException(
    val problems: List<MBBException>
) : NewsFeedException()
