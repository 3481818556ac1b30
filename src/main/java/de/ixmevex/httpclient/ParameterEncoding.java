package de.ixmevex.httpclient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes the parameter encoding for a {@link HttpRequest}. Not every encoding mode needs to be supported from the implementing library.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ParameterEncoding {
    /**
     * This parameter encoding adds the parameters directly to the URL.
     */
    int URL = 1;
    /**
     * This parameter encoding moves the parameters into the request body URL-Form encoded.
     */
    int URL_FORM = 2;
}
