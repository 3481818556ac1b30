/*
 * Adds a stateless MBBException subtype so callers can catch this case.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBMkUserNotFoundException extends MBBException {
    private static final long serialVersionUID = 2953330096420360830L;
}
