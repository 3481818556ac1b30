/*
 * Adds a stateless MBBException subtype so callers can catch this case separately.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBMobileKeyAlreadyExistingOnDeviceException extends MBBException {
    private static final long serialVersionUID = 1244946877406731373L;
}
