/*
 * Marks a public handler method with its resource path. Runtime retention lets reflection read the
 * path and route requests to that method.
 */
package de.ixmevex.rhmi.client.routing;

import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Handles {
    @NonNull String value();
}
