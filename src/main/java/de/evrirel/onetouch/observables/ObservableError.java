/*
 * Turns a stored Throwable into a user-facing description, looked up through BackendExceptionUtil
 * and resolved with the application context; a null error formats to null.
 */
package de.evrirel.onetouch.observables;

import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.util.BackendExceptionUtil;

public class ObservableError extends ObservableFormattedValue<Throwable> {

    @Override
    @Nullable
    protected String formatValue(@Nullable Throwable value) {
        String errorMessage = null;
        if (value != null) {
            BackendExceptionUtil.ErrorMessage error = BackendExceptionUtil.getErrorMessage(value);
            errorMessage = error.getDescription(OneTouchApplication.getAppContext());
        }
        return errorMessage;
    }
}
