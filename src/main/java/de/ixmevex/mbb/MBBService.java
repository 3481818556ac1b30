package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.Request;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;

import java.io.Serializable;

/**
 * Abstract base class for all service classes that would like to use an de.ixmevex.mbb.MBBConnector instance for common tasks.
 * <p>
 * It provides some utility methods to perform requests on the de.ixmevex.mbb.MBBConnector instance.
 * </p>
 * <p>
 * See de.ixmevex.mbb.MBBVehicleService or de.ixmevex.mbb.MBBRefreshableVehicleService if you want to create a service for a de.ixmevex.mbb.Vehicle instance.
 * </p>
 *
 * @see de.ixmevex.mbb.MBBConnector
 * @see de.ixmevex.mbb.MBBVehicleService
 * @see de.ixmevex.mbb.MBBRefreshableVehicleService
 */
public abstract class MBBService implements Serializable {

    private static final long serialVersionUID = 4598635887428578498L;

    // region instance fields

    @NonNull
    private final transient MBBConnector mbbConnector;
    @Nullable
    private final String serviceId;

    protected MBBService(@NonNull MBBConnector mbbConnector, @Nullable String serviceId) {
        this.mbbConnector = mbbConnector;
        this.serviceId = serviceId;
    }

    // endregion

    // region public instance methods

    @Nullable
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Equality is by exact class and service id only. Two instances of one class with the same id
     * are equal even if they use different connectors.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MBBService that = (MBBService) o;

        if (serviceId != null ? !serviceId.equals(that.serviceId) : that.serviceId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null service id hashes to 0, in line with equals treating two nulls as equal.
        return serviceId != null ? serviceId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MBBService{" +
                "serviceId='" + serviceId + '\'' +
                '}';
    }

    // endregion

    // region protected instance methods

    @NonNull
    public String getScope() {
        // Default authorization scope. MBBVehicleService overrides it with the scope the vehicle's
        // operation list gives for the service.
        return "sc2:fal";
    }

    @NonNull
    public MBBConnector getMbbConnector() {
        return mbbConnector;
    }

    /**
     * Get the default {@link de.ixmevex.asynckit.CompletionHandler} of the {@link MBBConnector} instance associated with this service.
     *
     * @return the default {@link de.ixmevex.asynckit.CompletionHandler} of the {@link MBBConnector} instance associated with this service or {@code null} if there is no default {@link de.ixmevex.asynckit.CompletionHandler} set
     */
    @Nullable
    protected CompletionHandler getDefaultCompletionHandler() {
        return mbbConnector.getDefaultCompletionHandler();
    }

    /**
     * Get the MBB {@link de.ixmevex.asynckit.CompletionHandler} of the {@link MBBConnector} instance associated with this service.
     *
     * @return the MBB {@link de.ixmevex.asynckit.CompletionHandler} of the {@link MBBConnector} instance associated with this service
     * @see #getDefaultCompletionHandler()
     */
    @NonNull
    protected CompletionHandler getMBBCompletionHandler() {
        return mbbConnector.getMbbCompletionHandler();
    }

    /**
     * Registers with the connector's notification manager. Such listeners are dropped whenever
     * that manager stops, for example after deregistration.
     */
    protected void addPushNotificationListener(@NonNull OnMbbPushNotificationReceivedListener l) {
        mbbConnector.getNotificationManager().addMbbPushNotificationListener(l);
    }

    protected void removePushNotificationListener(@NonNull OnMbbPushNotificationReceivedListener l) {
        mbbConnector.getNotificationManager().removeMbbPushNotificationListener(l);
    }

    protected <Result, E extends MBBException> void performRequest(@NonNull Request<Result, ?, E> request, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Result, E> callback) {
        mbbConnector.performRequest(request, completionHandler, callback);
    }

    /**
     * Convenience method to perform a de.ixmevex.httpclient.Request instance.
     *
     * @param request  the de.ixmevex.httpclient.Request to perform
     * @param callback the asynchronous callback
     * @param <Result> the type of the result
     * @param <E>      the type of the exception that can occur
     * @see de.ixmevex.mbb.MBBConnector#performScheduledRequest(de.ixmevex.httpclient.Request, de.ixmevex.asynckit.AsyncCallback)
     */
    public <Result, E extends MBBException> void performScheduledRequest(@NonNull Request<Result, ?, E> request, @NonNull AsyncCallback<Result, E> callback) {
        mbbConnector.performScheduledRequest(request, callback);
    }

    /**
     * Uses getScope(), so vehicle services authorize the PIN with their service-specific scope.
     */
    protected void performSecurePINAuthorization(@NonNull String vin, @NonNull String securePIN, @NonNull String serviceId, @NonNull String operationId, @NonNull AsyncCallback<String, MBBException> asyncCallback) {
        mbbConnector.performSecurePINAuthorization(getScope(), vin, securePIN, serviceId, operationId, asyncCallback);
    }

    // endregion

}
