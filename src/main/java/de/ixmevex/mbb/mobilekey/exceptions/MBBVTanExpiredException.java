/*
 * Adds a stateless MBBException subtype so callers can catch this case.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBVTanExpiredException extends MBBException {
    private static final long serialVersionUID = -381679123938346746L;
}
