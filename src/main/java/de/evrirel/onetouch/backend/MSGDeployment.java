/*
 * Limits annotated strings to the Default, Demo or NG deployment names, which are capitalized
 * unlike the other backend keys; the annotation is kept in source only.
 */
package de.evrirel.onetouch.backend;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        MSGDeployment.DEFAULT,
        MSGDeployment.DEMO,
        MSGDeployment.NEXT_GENERATION,
})
@Retention(RetentionPolicy.SOURCE)
public @interface MSGDeployment {
    String DEFAULT = "Default";
    String DEMO = "Demo";
    String NEXT_GENERATION = "NG";
}
