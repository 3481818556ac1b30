package de.ixmevex.webradioapi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An exception indicating that an error occurred, while communicating with the Webradio backend.
 */
public class WebRadioException extends Exception {

	private static final long serialVersionUID = -7304963512826930699L;

    /**
     * If the Webradio backend responded with a status code, this is the status code, otherwise it has the value 0.
     */
    private int statusCode;

    /**
     * Create an error, describing the errors occurred type.
     */
	public WebRadioException(@NonNull String detailMessage, int statusCode) {
		super(detailMessage);
        // Zero is kept to mean no status code was received, so 0 itself should not be passed as a
        // backend code.
        this.statusCode = statusCode;
	}

    /**
     * Create an error, with a cause-exception.
     */
	public WebRadioException(@NonNull String detailMessage, @Nullable Throwable throwable) {
		super(detailMessage, throwable);
        // A cause-only error never carries a backend status code.
        this.statusCode = 0;
	}

    /**
     * @return Return the status code, with the value 0 if no status code was set.
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Sets the status code.
     *
     * @deprecated The status code should be the number received from the backend, therefore this method should not be used.
     */
    @Deprecated
    public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
    }
}
