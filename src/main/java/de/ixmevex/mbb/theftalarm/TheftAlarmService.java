/*
 * Holds the latest theft alarm report for one vehicle under service id "dwap". It refreshes that
 * report from the backend and lets callers page through or delete the alert history. A refresh
 * sends GetLastHistoryEntryRequest, stores the result, notifies observers, completes the caller's
 * callback and then tells the vehicle its data changed. The constructor registers a push listener
 * that starts a refresh when a theft alarm push arrives with task "V_DT". Only the report is
 * written by serialize and read back by deserialize. The observer delegate and the push listener
 * are transient fields.
 */
package de.ixmevex.mbb.theftalarm;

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
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.mbb.push.MBBPushNotification;
import de.ixmevex.mbb.push.OnMbbPushNotificationReceivedListener;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TheftAlarmService extends MBBRefreshableVehicleService implements JSONSerializable {
  /**
   * Callbacks are marked AnyThread, so implementations must not assume they run on the main
   * thread.
   */
  public interface Observer {
    @AnyThread
    void onTheftAlarmServiceChanged(@NonNull TheftAlarmService theftAlarmService);
  }

  /**
   * Tells the generic delegate how to call back one observer with this service, as needed for the
   * notifyImmediately flag that addObserver passes on.
   */
  private class ServiceObserverDelegate extends ObserverDelegate<Observer> {
    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
      observer.onTheftAlarmServiceChanged(TheftAlarmService.this);
    }
  }

  /**
   * Reports this service's id and its vehicle's VIN alongside the push callback.
   */
  private class TheftAlarmPushNotificationListener implements OnMbbPushNotificationReceivedListener {
    @Override
    @NonNull
    public String getServiceId() {
      return TheftAlarmService.this.getServiceId();
    }

    @Override
    @NonNull
    public String getVIN() {
      return TheftAlarmService.this.getVehicle().getVIN();
    }

    @Override
    public void onMbbPushNotificationReceived(@NonNull MBBPushNotification mbbPushNotification) {
      // Only TheftAlarmPushNotification instances are acted on; any other type is logged as a
      // warning and ignored.
      if (mbbPushNotification instanceof TheftAlarmPushNotification) {
        TheftAlarmPushNotification pushNotification = (TheftAlarmPushNotification) mbbPushNotification;

        // Task "V_DT" starts a refresh; any other task leaves the switch without effect.
        switch (pushNotification.getTask()) {
          case "V_DT":
            TheftAlarmService.this.refresh();
            break;
        }
      } else {
        L.w("onMbbPushNotificationReceived(): Received wrong push notification %s.", mbbPushNotification);
      }
    }
  }

  // ------------------------------------------------------------------------
  // MARK: - Constants

  private static final String SERIALIZED_THEFT_ALARM_REPORT = "theftAlarmReport";
  /**
   * Covers Java serialization of the non-transient state, which here is the report plus whatever
   * the base class holds.
   */
  private static final long serialVersionUID = 3669128301855364137L;


  // ------------------------------------------------------------------------
  // MARK: - Members

  @NonNull
  private final transient ServiceObserverDelegate observerDelegate = new ServiceObserverDelegate();

  /**
   * Kept in a field so the instance registered in the constructor stays referenced for the
   * lifetime of the service.
   */
  @NonNull
  private final transient TheftAlarmPushNotificationListener theftAlarmPushNotificationListener = new TheftAlarmPushNotificationListener();

  /**
   * Stays null until a refresh or deserialize supplies a report; a refresh whose result is null
   * sets it back to null.
   */
  @Nullable
  private TheftAlarmReport theftAlarmReport;


  // ------------------------------------------------------------------------
  // MARK: - Introspection.

  public TheftAlarmService(@NonNull Vehicle vehicle) {
    super("dwap", vehicle);

    // Registering here means every instance, including those built by deserialize, reacts to theft
    // alarm pushes.
    addPushNotificationListener(theftAlarmPushNotificationListener);
  }

  @NonNull
  public static TheftAlarmService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject serialized) {
    // Goes through the public constructor so the push listener is registered before the report is
    // restored.
    TheftAlarmService theftAlarmService = new TheftAlarmService(vehicle);

    if (serialized != null) {
      try {
        // A JSONException is logged and leaves the report null, but the service is still returned
        // rather than the whole restore failing.
        theftAlarmService.theftAlarmReport = TheftAlarmReport.deserialize(JSON.decodeOptional(Encodable.JSON_OBJECT, serialized, TheftAlarmService.SERIALIZED_THEFT_ALARM_REPORT));
      } catch (JSONException e) {
        L.w("deserialize(): Unable to deserialize theft alarm report from %s.", serialized);
      }
    }

    return theftAlarmService;
  }

  @NonNull
  @Override
  public JSONObject serialize() {
    // Writes only the report, under the same key that deserialize reads.
    return JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, this.theftAlarmReport, SERIALIZED_THEFT_ALARM_REPORT);
  }


  // ------------------------------------------------------------------------
  // MARK - Accessors

  public void addObserver(@NonNull Observer observer) {
    // Defaults to not notifying the new observer on registration.
    this.addObserver(observer, false);
  }

  public void addObserver(@NonNull Observer observer, boolean notifyImmediately) {
    this.observerDelegate.addObserver(observer, notifyImmediately);
  }

  public void removeObserver(@NonNull Observer observer) {
    this.observerDelegate.removeObserver(observer);
  }

  @Nullable
  public TheftAlarmReport getTheftAlarmReport() {
    return this.theftAlarmReport;
  }

  @Override
  public boolean isRefreshAllowed() {
    // Refreshing and loading history are both gated on the "G_NHIST" operation.
    return this.isGetWarningsAllowed();
  }

  public boolean isDeleteWarningsAllowed() {
    return this.isOperationAllowed("D_NHIST");
  }

  public boolean isGetWarningsAllowed() {
    return this.isOperationAllowed("G_NHIST");
  }


  // ------------------------------------------------------------------------
  // MARK - Service specific operations

  public void loadAlertHistory(@Nullable Integer offset, @Nullable Integer limit, @NonNull AsyncCallback<List<TheftAlarmAlert>, MBBException> asyncCallback) {
    // Uses the base class's default completion handler.
    this.loadAlertHistory(offset, limit, this.getDefaultCompletionHandler(), asyncCallback);
  }

  public void loadAlertHistory(@Nullable Integer offset, @Nullable Integer limit, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<List<TheftAlarmAlert>, MBBException> asyncCallback) {
    // Without permission no request is sent; the callback receives
    // MBBInsufficientPermissionsException through AsyncCallbackUtil instead.
    if (!this.isRefreshAllowed()) {
      AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
    } else {
      // Offset and limit may be null and are passed to the request unchanged.
      GetHistoryRequest getHistoryRequest = new GetHistoryRequest(this.getScope(), this.getVehicle(), offset, limit);
      this.performRequest(getHistoryRequest, completionHandler, asyncCallback);
    }
  }

  public void deleteAlertHistory(@NonNull AsyncCallback<Void, MBBException> asyncCallback) {
    this.deleteAlertHistory(this.getDefaultCompletionHandler(), asyncCallback);
  }

  public void deleteAlertHistory(@Nullable CompletionHandler completionHandler, final @NonNull AsyncCallback<Void, MBBException> asyncCallback) {
    // Deleting is gated on "D_NHIST", which is separate from the "G_NHIST" check used for loading.
    if (!this.isDeleteWarningsAllowed()) {
      AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
    } else {
      DeleteHistoryRequest deleteHistoryRequest = new DeleteHistoryRequest(this.getScope(), this.getVehicle());
      // Adapts the request's EmptyResult to the Void callback: success is reported as null and
      // errors are forwarded unchanged.
      this.performRequest(deleteHistoryRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
        @AnyThread
        @Override
        public void onSuccess(@Nullable EmptyResult result) {
          asyncCallback.onSuccess(null);
        }

        @AnyThread
        @Override
        public void onError(@NonNull MBBException error) {
          asyncCallback.onError(error);
        }
      });
    }
  }


  // ------------------------------------------------------------------------
  // MARK: - Equatable

  @Override
  public boolean equals(@Nullable Object other) {
    // Two services are equal only if they are the same class, pass the base class equality and
    // have null-safe equal reports.
    if (this == other) {
      return true;
    } else if (other == null || this.getClass() != other.getClass()) {
      return false;
    } else if (!super.equals(other)) {
      return false;
    } else {
      TheftAlarmService theftAlarmService = (TheftAlarmService) other;

      return this.theftAlarmReport != null ? this.theftAlarmReport.equals(theftAlarmService.theftAlarmReport) : theftAlarmService.theftAlarmReport == null;
    }
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // A null report contributes 0, so two services with no report hash the same whenever their
    // base parts do.
    result = 31 * result + (this.theftAlarmReport != null ? this.theftAlarmReport.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the vehicle's VIN instead of the whole vehicle object.
    return "TheftAlarmService{"
        + "serviceId='" + this.getServiceId() + "'"
        + ", vehicle=" + this.getVehicle().getVIN()
        + ", theftAlarmReport=" + this.theftAlarmReport
        + "}";
  }


  // ------------------------------------------------------------------------
  // MARK: - MBBRefreshableVehicleService

  @Override
  protected void performRefresh(@NonNull CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
    // Fetches only the last history entry as the current report; the full list comes from
    // loadAlertHistory.
    GetLastHistoryEntryRequest getLastHistoryEntryRequest = new GetLastHistoryEntryRequest(this.getScope(), this.getVehicle());
    this.performRequest(getLastHistoryEntryRequest, completionHandler, new AsyncCallback<TheftAlarmReport, MBBException>() {
      @AnyThread
      @Override
      public void onSuccess(@Nullable TheftAlarmReport result) {
        // A null result clears the stored report.
        TheftAlarmService.this.theftAlarmReport = result;

        // Observers are told before the caller's callback, so both see the new report; the vehicle
        // is notified last.
        TheftAlarmService.this.notifyObservers();
        asyncCallback.onSuccess(null);

        TheftAlarmService.this.getVehicle().notifyUnderlyingDataChanged();
      }

      @AnyThread
      @Override
      public void onError(@NonNull MBBException error) {
        asyncCallback.onError(error);
      }
    });
  }


  // ------------------------------------------------------------------------
  // MARK: - Private methods

  private void notifyObservers() {
    // Wraps each observer call in a NotifyObserverDelegate so the delegate decides how and when
    // each registered observer is reached.
    this.observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
      @Override
      public void doNotifyObserver(@NonNull Observer observer) {
        observer.onTheftAlarmServiceChanged(TheftAlarmService.this);
      }
    });
  }

}
