/*
 * Wraps the request for the vehicle's user manual in a loadable whose result is the manual link
 * with a fixed suffix appended. The loadable calls loadUserManual on the vehicle's Audi object. It
 * turns a returned manual into a URL string, and a missing manual or a failed call into an
 * AudiException. The fragment reads the finished URL through getBoardLiteratureUrl. Loading-state
 * observers are added and removed through registerObservers and unregisterObservers, which callers
 * pair.
 */
package de.evrirel.onetouch.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.services.LoadableRequestSendingViewModel;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.myaudi.Manual;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class ServiceBoardLiteratureViewModel extends DefaultViewModel {

    /**
     * Appended as it stands to the manual link, so a link ending in ?id=5 becomes ?id=5&sid=1.
     */
    private static final String LINK_EXTENSION = "&sid=1";

    @NonNull
    private final LoadableRequestSendingViewModel<String, AudiException> loadableBoardLiteratureViewModel;

    ServiceBoardLiteratureViewModel(@NonNull final Vehicle vehicle) {

        loadableBoardLiteratureViewModel =
                new LoadableRequestSendingViewModel<>(new LoadableWithResult<String, AudiException>(null) {
                    @Override
                    protected void performLoad(@NonNull final AsyncCallback<String, AudiException> resultCallback) {

                        vehicle.getAudiVehicle().loadUserManual(new AsyncCallback<Manual, AudiException>() {
                            @Override
                            public void onSuccess(@Nullable final Manual result) {
                                final String boardLiteratureUrl;
                                // A successful call that returns no manual is reported as an error
                                // rather than as a null URL, so resultCallback.onSuccess is called
                                // here only with a built string.
                                if (result != null) {
                                    boardLiteratureUrl = result.getLink() + LINK_EXTENSION;
                                    resultCallback.onSuccess(boardLiteratureUrl);
                                } else {
                                    resultCallback.onError(new AudiException("Audi vehicle manual is null") {
                                    });
                                }
                            }

                            @Override
                            public void onError(@NonNull final AudiException e) {
                                L.d("onError() called with: e = [%s]");
                                resultCallback.onError(e);
                            }
                        });
                    }
                });
    }

    @NonNull
    String getBoardLiteratureUrl() {
        // Returns whatever the loadable currently holds; nothing here waits for the load to
        // finish.
        return loadableBoardLiteratureViewModel.get();
    }

    public void registerObservers() {
        loadableBoardLiteratureViewModel.registerLoadingStateObservers();
    }

    public void unregisterObservers() {
        loadableBoardLiteratureViewModel.unregisterLoadingStateObservers();
    }

    @NonNull
    LoadableRequestSendingViewModel<String, AudiException> getLoadableBoardLiteratureViewModel() {
        return loadableBoardLiteratureViewModel;
    }
}
