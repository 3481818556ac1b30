package de.ixmevex.mobilekey;

import android.support.annotation.NonNull;

import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;

/**
 * The callback to be notified as soon as the session was acquired or failed to acquire.
 */
public interface SessionAcquiringCallback {

    /**
     * When the session acquiring was successful this method is called. Handle further operations and at the end release it!
     */
    void onSessionAcquiringSuccessful();

    /**
     * It failed (throw exceptions) to acquire the session.
     */
    void onSessionAcquiringFailed();

    /**
     * On other unexpected error occurred.
     *
     * @param mobileKeySDKException the exception
     */
    void onError(@NonNull MobileKeySDKException mobileKeySDKException);
}
