/*
 * Adds a stateless MBBException subtype so callers can catch this case separately.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBPermissionNeedToBeReturnedNotRejectedException extends MBBException {
    private static final long serialVersionUID = 7886521490447597854L;
}
