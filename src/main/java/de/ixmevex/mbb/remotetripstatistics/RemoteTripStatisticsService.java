/*
 * Offers trip statistics operations for one vehicle under the service id "trip_statistic_v1":
 * loading the newest trip or trips in a time range, and deleting listed trips or all trips of a
 * type. Each operation first checks its permission through isOperationAllowed. It then builds the
 * matching request from the service scope and vehicle and hands it to performRequest. Overloads
 * without a CompletionHandler pass getDefaultCompletionHandler. The class keeps no state of its
 * own, so it serializes to an empty object.
 */
package de.ixmevex.mbb.remotetripstatistics;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.mbb.MBBVehicleService;
import de.ixmevex.mbb.Vehicle;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBInsufficientPermissionsException;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;

import org.json.JSONObject;

public class RemoteTripStatisticsService extends MBBVehicleService implements JSONSerializable {
  private static final long serialVersionUID = 4879732806621778990L;

  ///////
  ///////  Construction
  ///////

  public RemoteTripStatisticsService(@NonNull Vehicle vehicle) {
    super("trip_statistic_v1", vehicle);
  }



  /**
   * The serialized object is ignored, because serialize writes nothing; the vehicle alone is
   * enough to rebuild the service.
   */
  @NonNull
  public static RemoteTripStatisticsService deserialize(@NonNull Vehicle vehicle, @Nullable JSONObject serialized) {
    return new RemoteTripStatisticsService(vehicle);
  }

  @NonNull
  @Override
  public JSONObject serialize() {
    return new JSONObject();
  }



  ///////
  ///////  RemoteTripStatisticsService: Access
  ///////


  public boolean isLoadTripsAllowed() {
    return isOperationAllowed("G_TRIPDATA");
  }

  /**
   * Both delete checks use the same "D_TRIPDATA" operation, so deleting all trips and deleting
   * listed trips are allowed or refused together.
   */
  public boolean isDeleteAllTripDataAllowed() {
    return isOperationAllowed("D_TRIPDATA");
  }

  public boolean isDeleteTripDataAllowed() {
    return isOperationAllowed("D_TRIPDATA");
  }



  ///////
  ///////  RemoteTripStatisticsService: Retrieving Trips
  ///////


  public void loadNewestTrip(@NonNull @TripType final String type, @NonNull AsyncCallback<Trip, MBBException> asyncCallback) {
    loadNewestTrip(type, getDefaultCompletionHandler(), asyncCallback);
  }

  public void loadNewestTrip(@NonNull @TripType String type, @Nullable CompletionHandler completionHandler, @NonNull AsyncCallback<Trip, MBBException> asyncCallback) {
    // When permission is refused, onError is called directly on the calling thread before any
    // request is made. The delete methods instead go through AsyncCallbackUtil.postError with the
    // completion handler.
    if (!isLoadTripsAllowed())
      asyncCallback.onError(new MBBInsufficientPermissionsException());
    else {
      NewestTripRequest newestTripRequest = new NewestTripRequest(getScope(), getVehicle(), type);
      performRequest(newestTripRequest, completionHandler, asyncCallback);
    }
  }
  public void loadTips(@NonNull @TripType final String type, @NonNull final Timestamp from, @NonNull final Timestamp to, @NonNull final AsyncCallback<List<Trip>, MBBException> asyncCallback) {
    loadTips(type, from, to, getDefaultCompletionHandler(), asyncCallback);
  }

  public void loadTips(@NonNull @TripType final String type, @NonNull final Timestamp from, @NonNull final Timestamp to, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<List<Trip>, MBBException> asyncCallback) {
    if(!isLoadTripsAllowed())
      asyncCallback.onError(new MBBInsufficientPermissionsException());
    else {
      // Here the argument order puts type before the range, unlike AggregatedTripRequest, which
      // takes from, to, type.
      TripsRequest tripsRequest = new TripsRequest(getScope(), getVehicle(), type, from, to);
      performRequest(tripsRequest, completionHandler, asyncCallback);
    }
  }

  public void deleteAllTrips(@NonNull @TripType final String type, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
    deleteAllTrips(type, getDefaultCompletionHandler(), asyncCallback);
  }

  public void deleteAllTrips(@NonNull @TripType final String type, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
    // A refusal is passed through AsyncCallbackUtil.postError together with the completion
    // handler, not by calling the callback directly.
    if(!isDeleteAllTripDataAllowed())
      AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
    else {
      DeleteAllTripsRequest deleteRequest = new DeleteAllTripsRequest(getScope(), getVehicle(), type);
      // Adapts the request's EmptyResult callback to the caller's Void callback. Success always
      // reports null, and errors pass through unchanged.
      performRequest(deleteRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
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

  public void deleteTrips(@NonNull final List<String> idsToDelete, @NonNull @TripType final String type, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
    deleteTrips(idsToDelete, type, getDefaultCompletionHandler(), asyncCallback);
  }

  public void deleteTrips(@NonNull final List<String> idsToDelete, @NonNull @TripType final String type, @Nullable CompletionHandler completionHandler, @NonNull final AsyncCallback<Void, MBBException> asyncCallback) {
    if(!isDeleteTripDataAllowed())
      AsyncCallbackUtil.postError(new MBBInsufficientPermissionsException(), completionHandler, asyncCallback);
    else {
      DeleteTripRequest deleteRequest = new DeleteTripRequest(getScope(), getVehicle(), idsToDelete, type);
      // Uses the same adapter as deleteAllTrips. The id list goes to DeleteTripRequest, which
      // joins it into the "tripids" parameter.
      performRequest(deleteRequest, completionHandler, new AsyncCallback<EmptyResult, MBBException>() {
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



  ///////
  ///////  Object
  ///////


  @Override
  public String toString() {
    // Prints only the vehicle's VIN, not the whole vehicle object.
    return "RemoteTripStatisticsService{" +
        "serviceId='" + getServiceId() + '\'' +
        ", vehicle=" + getVehicle().getVIN() +
        '}';
  }
}
