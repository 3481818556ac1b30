/*
 * Adds a stateless MBBException subtype so callers can catch this case separately.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBNotAllPermissionsRevokedException extends MBBException {
    private static final long serialVersionUID = 3196909064593675462L;
}
