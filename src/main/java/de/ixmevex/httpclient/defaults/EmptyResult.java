/*
 * Result type with no fields or behavior beyond what Object provides.
 */
package de.ixmevex.httpclient.defaults;

public class EmptyResult {
    public EmptyResult() {
        super();
    }
}
