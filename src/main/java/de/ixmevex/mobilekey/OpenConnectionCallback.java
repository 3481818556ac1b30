package de.ixmevex.mobilekey;

import android.support.annotation.NonNull;

import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;

/**
 * The callback to be notified as soon as the connection was opened or it failed to open.
 */
public interface OpenConnectionCallback {
    /**
     * On connection opened success.
     */
    void onConnectionOpenedSuccess();

    /**
     * On connection opening fail.
     *
     * @param connectionFailure the connection failure
     */
    void onConnectionOpeningFailed(@ConnectionFailure int connectionFailure);

    /**
     * On other unexpected error occurred.
     *
     * @param mobileKeySDKException the exception
     */
    void onError(@NonNull MobileKeySDKException mobileKeySDKException);
}
