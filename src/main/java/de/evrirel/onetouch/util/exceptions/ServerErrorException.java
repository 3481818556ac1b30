package de.evrirel.onetouch.util.exceptions;

import java.io.IOException;

/**
 * Signals that an error occurred while processing a request on the server.
 */
public class ServerErrorException extends IOException {
}
