package de.ixmevex.mobilekey;

import android.support.annotation.NonNull;

import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;

import java.util.Collection;

/**
 * The callback to be notified as soon as the secure elements were fetched.
 */
public interface SecureElementsFetchedCallback {
    /**
     * On secure elements fetched.
     *
     * @param fetchedSecureElements The collection of {@link MobileKeySecureElement}s.
     */
    void onSecureElementsFetched(@NonNull Collection<MobileKeySecureElement> fetchedSecureElements);

    /**
     * On error appeared and it fetching is not possible.
     *
     * @param mobileKeySDKException the exception
     */
    void onError(@NonNull MobileKeySDKException mobileKeySDKException);
}
