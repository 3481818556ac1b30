/*
 * Int codes for a loadable's phase; RUNTIME retention keeps the annotation visible to reflection.
 */
package de.ixmevex.loadablekit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LoadingState {
    int NOT_YET_LOADED = 0;
    int LOADING = 1;
    int LOADED = 2;
    int ERROR = 3;
}
