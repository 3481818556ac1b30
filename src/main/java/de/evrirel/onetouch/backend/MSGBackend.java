/*
 * Limits annotated strings to four backend choices: live, pre-live, test and integration, or a
 * custom URL; the annotation exists only in source, for lint checks.
 */
package de.evrirel.onetouch.backend;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        MSGBackend.LIVE,
        MSGBackend.PRE_LIVE,
        MSGBackend.TEST_AND_INTEGRATION,
        MSGBackend.CUSTOM_URL,
})
@Retention(RetentionPolicy.SOURCE)
public @interface MSGBackend {
    String LIVE = "live";
    String PRE_LIVE = "preLive";
    String TEST_AND_INTEGRATION = "tui";
    String CUSTOM_URL = "customUrl";
}
