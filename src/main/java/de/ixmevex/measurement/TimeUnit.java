/*
 * Int constants for time units from MILLISECOND = 0 up to YEAR = 7; @IntDef lets lint restrict
 * annotated int parameters to these values.
 */
package de.ixmevex.measurement;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({TimeUnit.MILLISECOND, TimeUnit.SECOND, TimeUnit.MINUTE, TimeUnit.HOUR, TimeUnit.DAY, TimeUnit.WEEK, TimeUnit.MONTH, TimeUnit.YEAR})
@Retention(RetentionPolicy.RUNTIME)
public @interface TimeUnit {
    int MILLISECOND = 0;
    int SECOND = 1;
    int MINUTE = 2;
    int HOUR = 3;
    int DAY = 4;
    int WEEK = 5;
    int MONTH = 6;
    int YEAR = 7;
}
