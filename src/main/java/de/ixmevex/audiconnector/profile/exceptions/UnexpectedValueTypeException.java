/*
 * Thrown by Value's typed getters when the held value is null or of another type.
 */
package de.ixmevex.audiconnector.profile.exceptions;

import de.ixmevex.audiconnector.exceptions.AudiException;

public class UnexpectedValueTypeException extends AudiException {
    private static final long serialVersionUID = 7372542425856133252L;
}
