/*
 * Adds a stateless MBBException subtype so callers can catch this case separately.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBNoPendingPermissionAvailableException extends MBBException {
    private static final long serialVersionUID = -6156899905389723185L;
}
