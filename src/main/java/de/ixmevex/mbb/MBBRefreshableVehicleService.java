package de.ixmevex.mbb;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;

/**
 * Abstract public subclass of de.ixmevex.mbb.MBBVehicleService that can be refreshed.
 *
 * @see de.ixmevex.mbb.Vehicle
 * @see de.ixmevex.mbb.MBBVehicleService
 */
public abstract class MBBRefreshableVehicleService extends MBBVehicleService implements RefreshCoordinatorService {

    private static final long serialVersionUID = -1944920597217494911L;

    /**
     * Transient, so it is not serialized and a deserialized instance has this field null.
     */
    @NonNull
    private final transient RefreshCoordinator refreshCoordinator;

    protected MBBRefreshableVehicleService(@NonNull String serviceId, @NonNull Vehicle vehicle) {
        super(serviceId, vehicle);
        this.refreshCoordinator = new RefreshCoordinator(new RefreshCoordinatorDelegate());
    }

    /**
     * The {@link RefreshCoordinator} of this service.
     * <p>
     * This is an internal method. Please add an observer to the {@link RefreshCoordinator} if you want to get
     * notified whenever this service is loading data.
     * </p>
     *
     * @return the {@link RefreshCoordinator} of this service
     */
    @NonNull
    @Override
    public final RefreshCoordinator getRefreshCoordinator() {
        return refreshCoordinator;
    }

    /**
     * Reload data asynchronously.
     */
    @Override
    public final void refresh() {
        getRefreshCoordinator().refresh();
    }

    /**
     * Performing the refresh. A subclass must complete the passed AsyncCallback instance.
     *
     * @param completionHandler the MBB {@link de.ixmevex.asynckit.CompletionHandler} of the {@link MBBConnector} this {@link MBBService} belongs to
     * @param callback          the {@link de.ixmevex.asynckit.AsyncCallback} instance that needs to be completed
     */
    @AnyThread
    protected abstract void performRefresh(@NonNull CompletionHandler completionHandler, @NonNull AsyncCallback<Void, MBBException> callback);

    private class RefreshCoordinatorDelegate implements RefreshCoordinator.Delegate {

        @NonNull
        @Override
        public String getName() {
            // A vehicle service id is declared non-null, so no fallback name is needed here,
            // unlike MBBRefreshableService.
            return getServiceId();
        }

        @AnyThread
        @Override
        public boolean refreshCoordinatorShouldRefresh(@NonNull RefreshCoordinator coordinator) {
            return MBBRefreshableVehicleService.this.isRefreshAllowed();
        }

        @AnyThread
        @Override
        public void refreshWithRefreshCoordinator(@NonNull RefreshCoordinator coordinator, @NonNull AsyncCallback<Void, MBBException> callback) {
            // Permissions are checked again at execution time, and a refusal completes the
            // callback with MBBInsufficientPermissionsException.
            if (MBBRefreshableVehicleService.this.isRefreshAllowed()) {
                performRefresh(getMbbConnector().getMbbCompletionHandler(), callback);
            } else {
                callback.onError(new MBBInsufficientPermissionsException());
            }
        }

    }

}
