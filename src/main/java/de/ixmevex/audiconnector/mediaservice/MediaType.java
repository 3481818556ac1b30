/*
 * A runtime-retained annotation that carries string constants for the PNG and JPEG image MIME
 * types.
 */
package de.ixmevex.audiconnector.mediaservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MediaType {
    String IMAGE_PNG = "image/png";
    String IMAGE_JPG = "image/jpeg";
}
