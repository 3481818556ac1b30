package de.ixmevex.mbb;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.utility.util.StringUtil;

/**
 * Abstract public subclass of de.ixmevex.mbb.MBBService that can be refreshed.
 *
 * @see de.ixmevex.mbb.MBBService
 * @see de.ixmevex.mbb.Vehicle
 */
public abstract class MBBRefreshableService extends MBBService implements RefreshCoordinatorService {

    private static final long serialVersionUID = -7492784319797893941L;

    /**
     * Transient, so it is not serialized and a deserialized instance has this field null.
     */
    @NonNull
    private final transient RefreshCoordinator refreshCoordinator;

    protected MBBRefreshableService(@NonNull MBBConnector mbbConnector, @Nullable String serviceId) {
        super(mbbConnector, serviceId);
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
            // Falls back to the delegate's own class name when the service id is blank. That is
            // the name of the inner class, not of the service.
            return !StringUtil.isBlank(getServiceId()) ? getServiceId() : getClass().getSimpleName();
        }

        @AnyThread
        @Override
        public boolean refreshCoordinatorShouldRefresh(@NonNull RefreshCoordinator coordinator) {
            return MBBRefreshableService.this.isRefreshAllowed();
        }

        @AnyThread
        @Override
        public void refreshWithRefreshCoordinator(@NonNull RefreshCoordinator coordinator, @NonNull AsyncCallback<Void, MBBException> callback) {
            // Checked again here because permissions may change between scheduling and execution.
            // Refusal is reported as MBBInsufficientPermissionsException instead of silently
            // skipping the refresh.
            if (MBBRefreshableService.this.isRefreshAllowed()) {
                performRefresh(getMbbConnector().getMbbCompletionHandler(), callback);
            } else {
                callback.onError(new MBBInsufficientPermissionsException());
            }
        }

    }
}
