/*
 * Adds a stateless MBBException subtype so callers can catch this case.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBDeviceNotReadyException extends MBBException {
    private static final long serialVersionUID = -5671842742746696834L;
}
