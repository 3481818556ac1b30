/*
 * Limits annotated strings to the live or pre-live content backend keys, and the annotation is
 * kept only in source.
 */
package de.evrirel.onetouch.backend;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        CMSBackend.LIVE,
        CMSBackend.PRE_LIVE
})
@Retention(RetentionPolicy.SOURCE)
public @interface CMSBackend {
    String LIVE = "live";
    String PRE_LIVE = "preLive";
}
