/*
 * Adds a stateless MBBException subtype so callers can catch this case.
 */
package de.ixmevex.mbb.mobilekey.exceptions;

import de.ixmevex.mbb.exceptions.MBBException;

public class MBBCardletFullException extends MBBException {
    private static final long serialVersionUID = -6562583396981761748L;
}
