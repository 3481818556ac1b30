/*
 * Adds a stateless MBBException subtype so callers can catch this specific case separately.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBPermissionInsteadOfMobileKeyNeedToBeReturnedException extends MBBException {
    private static final long serialVersionUID = -3951621638289088443L;
}
