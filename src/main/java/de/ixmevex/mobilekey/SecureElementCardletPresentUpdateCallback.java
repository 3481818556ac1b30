package de.ixmevex.mobilekey;

import android.support.annotation.NonNull;

import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;

/**
 * The callback to be notified as soon as the states of the secure element consisting of unique id, the type and the information if cardlet is present on the secure element were updated.
 */
public interface SecureElementCardletPresentUpdateCallback {

    /**
     * On mobile key secure element cardlet present updated.
     *
     * @param mobileKeySecureElement The MobileKeySecureElement which present states was updated.
     */
    void onSecureElementCardletPresentUpdated(@NonNull final MobileKeySecureElement mobileKeySecureElement);

    /**
     * On other unexpected error occurred.
     *
     * @param mobileKeySDKException the exception
     */
    void onError(@NonNull final MobileKeySDKException mobileKeySDKException);
}
