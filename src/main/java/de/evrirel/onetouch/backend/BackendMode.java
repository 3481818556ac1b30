/*
 * Declares the two allowed backend mode strings, demo and backend, as a lint constraint kept only
 * in source for annotated string values.
 */
package de.evrirel.onetouch.backend;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        BackendMode.DEMO,
        BackendMode.BACKEND
})
@Retention(RetentionPolicy.SOURCE)
public @interface BackendMode {
    String DEMO = "demo";
    String BACKEND = "backend";
}
