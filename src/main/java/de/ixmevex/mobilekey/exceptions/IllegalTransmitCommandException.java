/*
 * Checked SDK exception reporting which entry of a command sequence was null; the index appears in
 * the message and is also kept for callers through a getter.
 */
package de.ixmevex.mobilekey.exceptions;

public class IllegalTransmitCommandException extends MobileKeySDKException {

    private static final long serialVersionUID = 750779868696943603L;
    private final int invalidCommandIndex;

    public IllegalTransmitCommandException(int invalidCommandIndex) {
        super("The command of index = " + invalidCommandIndex + " was null.");
        this.invalidCommandIndex = invalidCommandIndex;
    }

    public int getInvalidCommandIndex() {
        return invalidCommandIndex;
    }

}
