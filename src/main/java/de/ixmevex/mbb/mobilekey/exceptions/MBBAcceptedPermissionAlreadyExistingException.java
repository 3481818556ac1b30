/*
 * Adds a stateless MBBException subtype so callers can catch this case separately.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBAcceptedPermissionAlreadyExistingException extends MBBException {
    private static final long serialVersionUID = 4654763898454470502L;
}
