/*
 * Checked SDK exception with no message or cause; its type alone carries the signal.
 */
package de.ixmevex.mobilekey.exceptions;

public class RequiredPermissionsMissingException extends MobileKeySDKException {

    private static final long serialVersionUID = -5716669103747146303L;

}
