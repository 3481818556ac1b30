/*
 * Limits annotated strings to the live or pre-live dealer search backend keys, with source-only
 * retention so that lint alone checks it.
 */
package de.evrirel.onetouch.backend;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        DealerSearchBackend.LIVE,
        DealerSearchBackend.PRE_LIVE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface DealerSearchBackend {
    String LIVE = "live";
    String PRE_LIVE = "preLive";
}
