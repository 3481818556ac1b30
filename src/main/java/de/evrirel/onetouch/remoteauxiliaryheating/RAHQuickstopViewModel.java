/*
 * Sends the remote heating quick stop request: sendQuickstop raises the loading flag first, then
 * calls the service's quickStop with no secure PIN and hands the callback's result to
 * completeRequest.
 */
package de.evrirel.onetouch.remoteauxiliaryheating;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.login.OneTouchMbbWithoutResultFinishedCallback;
import de.evrirel.onetouch.vehicle.services.DefaultServiceRequestSendingViewModel;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.remoteheating.RemoteHeatingService;

/**
 * {@link DefaultServiceRequestSendingViewModel} implementation for the {@link
 * RemoteHeatingService} quick stop service.
 */
public class RAHQuickstopViewModel extends DefaultServiceRequestSendingViewModel<RemoteHeatingService> {
    RAHQuickstopViewModel(@NonNull RemoteHeatingService service) {
        super(service);
    }

    /**
     * Sends a quick stop request to the vehicle.
     */
    void sendQuickstop() {
        // Set before the asynchronous call so observers of the loading flag react before any
        // result arrives.
        isLoading().set(true);
        String securePIN = null;

        Context context = getApplicationContext();
        getService().quickStop(securePIN, new OneTouchMbbWithoutResultFinishedCallback(context) {
            @Override
            public void requestFinished(@Nullable MBBException exception) {
                // Receives the possibly null MBBException from the callback and passes it on to
                // the shared request completion.
                completeRequest(exception, false);
            }
        });
    }
}
