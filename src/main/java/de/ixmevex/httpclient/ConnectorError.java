package de.ixmevex.httpclient;

/**
 * Connector implementations can return custom errors based on the {@link Request} creation process and causing
 * {@link Exception}s as well as decoded {@link HttpResponse} error.
 */
public interface ConnectorError {
}
