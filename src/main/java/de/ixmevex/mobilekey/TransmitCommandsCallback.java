package de.ixmevex.mobilekey;

import android.support.annotation.NonNull;

import de.ixmevex.mobilekey.exceptions.MobileKeySDKException;

/**
 * The callback to be notified as soon as the connection to SE was opened, information introduced and connection was closed.
 */
public interface TransmitCommandsCallback {

    /**
     * When the secure element APDU responses (commands) were received and the secure element connection was closed.
     *
     * @param responses The APDU responses (commands) as byte[][] received from the secure element.
     */
    void onCommandsTransmissionResult(@NonNull final byte[][] responses);

    /**
     * When the transmission failed.
     *
     * @param transmitFailure the transmit failure enum class.
     */
    void onCommandsTransmissionFailed(@TransmitFailure final int transmitFailure);

    /**
     * On other unexpected error occurred.
     *
     * @param mobileKeySDKException the exception
     * @param commands              the commands we tried to send.
     */
    void onError(@NonNull final MobileKeySDKException mobileKeySDKException, @NonNull final byte[][] commands);
}
