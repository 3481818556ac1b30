package de.ixmevex.httpclient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes the http methods with their usual representation in string format. Not every method usage needs to be
 * supported from the implementing library.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Method {
    /**
     * Method names are uppercase, as HTTP expects; a client needn't support every one.
     */
    String DELETE = "DELETE";
    String GET = "GET";
    String HEAD = "HEAD";
    String PATCH = "PATCH";
    String POST = "POST";
    String PUT = "PUT";
}
