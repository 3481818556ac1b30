/*
 * Adds a stateless MBBException subtype so callers can catch this case separately.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBNoUnusedPermissionAvailableException extends MBBException {
    private static final long serialVersionUID = -229274292085221027L;
}
