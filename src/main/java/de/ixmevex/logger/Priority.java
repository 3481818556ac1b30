/*
 * Limits annotated ints to the six android.util.Log priority levels, so lint flags any other
 * number.
 */
package de.ixmevex.logger;

import android.support.annotation.IntDef;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@IntDef({Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT})
public @interface Priority {
}
