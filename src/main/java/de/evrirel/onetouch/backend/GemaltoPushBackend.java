/*
 * Limits annotated strings to the QA or production push backend keys; retention is source-only, so
 * nothing remains at runtime.
 */
package de.evrirel.onetouch.backend;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        GemaltoPushBackend.QA,
        GemaltoPushBackend.PROD
})
@Retention(RetentionPolicy.SOURCE)
public @interface GemaltoPushBackend {
    String QA = "qa";
    String PROD = "prod";
}
