/*
 * Keeps the vehicle's imported destinations in a cached DestinationReport and lets callers add,
 * update and delete them on the backend. Each mutating call first checks isEnabled. When disabled,
 * it posts an insufficient-permissions error without sending any request; otherwise it runs a
 * scheduled request. On success it edits the cache, tells the vehicle its data changed and calls
 * refresh. performRefresh fetches the full list, replaces the cached report and notifies
 * registered observers. The report is the only state written by serialize and read by deserialize.
 */
package de.ixmevex.mbb.destinationimport;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBRefreshableVehicleService;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.common.Coordinate;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationImportService extends MBBRefreshableVehicleService implements JSONSerializable {

    private static final String SERIALIZED_DESTINATION_REPORT = "destinationReport";

    private static final long serialVersionUID = -173055031519012763L;

    /**
     * Transient, so Java serialization leaves observers out; registrations live only in memory.
     */
    @NonNull
    private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

    /**
     * Null until a fetch succeeds or deserialize restores a report. performRefresh assigns
     * whatever report the fetch yields, including null.
     */
    @Nullable
    private DestinationReport destinationReport;

    public DestinationImportService(@NonNull Vehicle vehicle) {
        // The scope string goes to the base class and is read back through getScope for every
        // request built in this class.
        super("zieleinspeisung_v1", vehicle);
    }

    @NonNull
    public static DestinationImportService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject json) {
        DestinationImportService destinationImportService = new DestinationImportService(vehicle);
        if (json != null) {
            try {
                destinationImportService.destinationReport = DestinationReport.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, json, SERIALIZED_DESTINATION_REPORT));
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize destination import service from %s.", json);
            }
        }
        return destinationImportService;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Writes only the report, under destinationReport; when the report is null, the key is
        // left out.
        return JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, destinationReport, SERIALIZED_DESTINATION_REPORT);
    }

    public void addObserver(@NonNull Observer observer) {
        addObserver(observer, false);
    }

    /**
     * forceNotification is passed to the delegate unchanged; the one-argument overload passes
     * false.
     */
    public void addObserver(@NonNull Observer observer, boolean forceNotification) {
        observerDelegate.addObserver(observer, forceNotification);
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    @Override
    public boolean isRefreshAllowed() {
        // Refresh is allowed under the same isEnabled condition that the add, update and delete
        // calls check.
        return isEnabled();
    }

    @Nullable
    public DestinationReport getDestinationReport() {
        return destinationReport;
    }

    public void addDestination(@NonNull String name, @Nullable Address address, @Nullable Coordinate coordinate, @Nullable POIContact poiContact, @NonNull AsyncCallback<Destination, MBBException> callback) {
        addDestination(name, address, coordinate, poiContact, getDefaultCompletionHandler(), callback);
    }

    /**
     * When enabled, the callback receives the Destination the server returns. A non-null result is
     * appended to the cached list, and a new report stamped with the current time is created if
     * none exists; refresh then reloads the whole list. A null result skips both the local change
     * and the refresh, but is still posted to the callback.
     */
    public void addDestination(@NonNull String name, @Nullable Address address, @Nullable Coordinate coordinate, @Nullable POIContact poiContact, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Destination, MBBException> callback) {
        if (!isEnabled()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else {
            AddDestinationRequest request = new AddDestinationRequest(getScope(), getVehicle(), name, address, coordinate, poiContact);

            performScheduledRequest(request, new AsyncCallback<Destination, MBBException>() {

                @Override
                public void onSuccess(@Nullable Destination result) {
                    if (result != null) {
                        List<Destination> destinations;
                        if (destinationReport == null) {
                            destinations = new CopyOnWriteArrayList<>();
                            destinationReport = new DestinationReport(Timestamp.createFromNow(), destinations);
                        }
                        else if (destinationReport.getDestinations() == null) {
                            destinations = new CopyOnWriteArrayList<>();
                        }
                        else {
                            destinations = destinationReport.getDestinations();
                        }
                        destinations.add(result);
                        // The vehicle is notified before refresh starts, so it sees the appended
                        // entry before any fetched list replaces it.
                        getVehicle().notifyUnderlyingDataChanged();
                        refresh();
                    }
                    AsyncCallbackUtil.postResult(result, completionHandler, callback);
                }

                @Override
                public void onError(@NonNull MBBException exception) {
                    AsyncCallbackUtil.postError(exception, completionHandler, callback);
                }
            });
        }
    }

    public void updateDestination(@NonNull Destination destination, @NonNull String name, @Nullable Address address, @Nullable Coordinate coordinate, @Nullable POIContact poiContact, @NonNull AsyncCallback<Destination, MBBException> callback) {
        updateDestination(destination, name, address, coordinate, poiContact, getDefaultCompletionHandler(), callback);
    }

    /**
     * Unchanged values fall back to the existing destination: a blank name, a null address or a
     * null coordinate keeps the old value. For example, a name of "  " sends destination.getName()
     * instead. poiContact has no fallback and is sent as given, including null.
     */
    public void updateDestination(@NonNull Destination destination, @NonNull String name, @Nullable Address address, @Nullable Coordinate coordinate, @Nullable POIContact poiContact, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Destination, MBBException> callback) {
        if (!isEnabled()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else {
            UpdateDestinationRequest request = new UpdateDestinationRequest(getScope(), getVehicle(), destination.getId(), !StringUtil.isBlank(name) ? name : destination.getName(), address != null ? address : destination.getAddress(), coordinate != null ? coordinate : destination.getCoordinate(), poiContact);

            performScheduledRequest(request, new AsyncCallback<Destination, MBBException>() {
                @Override
                public void onSuccess(@Nullable Destination result) {
                    if (result != null) {
                        List<Destination> destinations;
                        if (destinationReport == null) {
                            destinations = new CopyOnWriteArrayList<>();
                            destinationReport = new DestinationReport(Timestamp.createFromNow(), destinations);
                        }
                        else if (destinationReport.getDestinations() == null) {
                            destinations = new CopyOnWriteArrayList<>();
                        }
                        else {
                            destinations = destinationReport.getDestinations();
                        }
                        destinations.add(result);
                        getVehicle().notifyUnderlyingDataChanged();
                        refresh();
                    }
                    AsyncCallbackUtil.postResult(result, completionHandler, callback);
                }

                @Override
                public void onError(@NonNull MBBException exception) {
                    AsyncCallbackUtil.postError(exception, completionHandler, callback);
                }
            });
        }
    }

    public void deleteDestination(@NonNull Destination destination, @NonNull AsyncCallback<Void, MBBException> callback) {
        deleteDestination(destination, getDefaultCompletionHandler(), callback);
    }

    /**
     * Sends only the id to the backend. On success, the cached entry is removed by equals, which
     * compares every field, so the passed object must match the cached one field for field.
     * refresh runs whether or not anything was removed, and the callback receives null.
     */
    public void deleteDestination(@NonNull Destination destination, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> callback) {
        if (!isEnabled()) {
            AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, callback);
        } else {
            DeleteDestinationRequest request = new DeleteDestinationRequest(getScope(), getVehicle(), destination.getId());

            performScheduledRequest(request, new AsyncCallback<EmptyResult, MBBException>() {
                @Override
                public void onSuccess(@Nullable EmptyResult emptyResult) {
                    if (destinationReport != null && destinationReport.getDestinations() != null) {
                        destinationReport.getDestinations().remove(destination);
                        getVehicle().notifyUnderlyingDataChanged();
                    }
                    refresh();
                    AsyncCallbackUtil.postResult(null, completionHandler, callback);
                }

                @Override
                public void onError(@NonNull MBBException exception) {
                    AsyncCallbackUtil.postError(exception, completionHandler, callback);
                }
            });
        }
    }

    @Override
    protected void performRefresh(@NonNull final CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> callback) {
        GetDestinationsRequest getDestinationsRequest = new GetDestinationsRequest(getScope(), getVehicle());

        performRequest(getDestinationsRequest, completionHandler, new AsyncCallback<DestinationReport, MBBException>() {
            @Override
            public void onSuccess(@Nullable DestinationReport destinationReport) {
                // Replaces the cache wholesale, which drops any entries that add or update
                // appended locally.
                DestinationImportService.this.destinationReport = destinationReport;
                // Observers learn of the new report before the caller's callback runs, and the
                // vehicle is told last.
                notifyObservers();
                callback.onSuccess(null);
                getVehicle().notifyUnderlyingDataChanged();
            }

            @Override
            public void onError(@NonNull MBBException exception) {
                callback.onError(exception);
            }
        });
    }

    private void notifyObservers() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onDestinationImportServiceChanged(DestinationImportService.this);
            }
        });
    }

    /**
     * Implementations must cope with being called on any thread.
     */
    public interface Observer {

        @AnyThread
        void onDestinationImportServiceChanged(@NonNull DestinationImportService service);
    }

    private class ServiceObserverDelegate extends ObserverDelegate<Observer> {

        /**
         * Delivers the same notification that notifyObservers sends, but to a single observer,
         * passing the outer service.
         */
        @Override
        protected void notifyImmediately(@NonNull Observer observer) {
            observer.onDestinationImportServiceChanged(DestinationImportService.this);
        }
    }
}
