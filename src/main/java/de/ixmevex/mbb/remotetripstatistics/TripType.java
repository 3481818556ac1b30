/*
 * Defines the three accepted trip-type strings; the chosen value also becomes the last path
 * segment of the trips request.
 */
package de.ixmevex.mbb.remotetripstatistics;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        TripType.CYCLIC,
        TripType.LONG_TERM,
        TripType.SHORT_TERM
})
@Retention(RetentionPolicy.RUNTIME)
public @interface TripType {
    String CYCLIC = "cyclic";
    String LONG_TERM = "longTerm";
    String SHORT_TERM = "shortTerm";
}
