/*
 * Keeps the in-memory vehicle list and the selected vehicle, mirrors both into one
 * SharedPreferences file, and tells registered observers when either changes. A refresh runs two
 * steps in order: first the vehicle list is loaded from the Audi connector and merged into the
 * existing Vehicle objects, then each vehicle in the resulting list is refreshed. A successful
 * load goes through transformToVehicle and setVehicles, which attach the persisting observer,
 * notify observers, re-resolve the selection and write the list to storage.
 * restorePersistedVehicles fills the same fields from storage without any network call, and reset
 * clears memory and storage together. The fields vehicles and currentlySelectedVehicle are the
 * state shared by all these paths.
 */
package de.evrirel.onetouch.vehicle;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.login.OneTouchAudiWithResultFinishedCallback;
import de.evrirel.onetouch.login.OneTouchAudiWithoutResultFinishedCallback;
import de.evrirel.onetouch.util.loadables.CompoundRefreshable;
import de.evrirel.onetouch.util.loadables.GatedLoadableRefreshable;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.evrirel.onetouch.util.loadables.NamedLoadable;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.util.loadables.StalenessTimeout;
import de.evrirel.onetouch.util.refresh.RefreshTask;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audiconnector.AddedVehicle;
import de.ixmevex.audiconnector.AudiConnector;
import de.ixmevex.audiconnector.Captcha;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audidealersearch.DealerSearch;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.MBBConnector;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the vehicle list and the selected vehicle, and persists both in the SharedPreferences.
 */
public class VehicleManager implements Refreshable {
    /**
     * One preferences file holds both the serialized list and the selected CSID, so reset and
     * resetSelectedVehicle clear keys in this file only.
     */
    private static final String PREF_FILE_VEHICLE_STORAGE = "vehicleStorage";
    /**
     * Written on every setSelectedVehicle call and read back by restoreSelectedVehicle to pick the
     * selection again after the list is replaced.
     */
    private static final String PREF_KEY_SELECTED_VEHICLE_CSID = "SELECTED_VEHICLE_CSID";
    /**
     * The list is stored as the string form of a JSON object, not as a bare array.
     */
    private static final String PREF_KEY_VEHICLES = "vehicles";
    /**
     * Key of the array inside that JSON object; persistVehicles writes it and
     * restorePersistedVehicles reads it, so both must use the same name.
     */
    private static final String JSON_KEY_VEHICLE_LIST = "vehicleList";

    private final @NonNull ObserverDelegate<Observer> observerDelegate = new ObserverDelegate<>();
    /**
     * A single instance is attached to the Audi and MBB parts of every vehicle, so an update to
     * any of them rewrites the whole list.
     */
    private final @NonNull PersistVehicleObserver persistVehicleObserver = new PersistVehicleObserver();

    private final @NonNull AudiConnector audiConnector;
    private final @NonNull MBBConnector mbbConnector;
    /**
     * May be null; it is only passed on to each Vehicle when one is constructed or deserialized.
     */
    private final @Nullable DealerSearch dealerSearch;
    /**
     * Null until the first restore or load, and null again after reset; an empty list means
     * storage existed but yielded no vehicles.
     */
    private @Nullable List<Vehicle> vehicles;
    /**
     * Changed only through setSelectedVehicle, resetSelectedVehicle and reset, which keep the
     * stored CSID in step with it.
     */
    private @Nullable Vehicle currentlySelectedVehicle;

    private final @NonNull SharedPreferences vehicleStorageSharedPreferences;

    private final @NonNull AudiVehicleListLoadable vehicleListLoadable;

    private final @NonNull CompoundRefreshable refreshables;

    public VehicleManager(@NonNull AudiConnector audiConnector, @NonNull MBBConnector mbbConnector,
                          @Nullable DealerSearch dealerSearch) {
        this.audiConnector = audiConnector;
        this.mbbConnector = mbbConnector;
        this.dealerSearch = dealerSearch;

        // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to this app.
        vehicleStorageSharedPreferences = getApplicationContext()
                .getSharedPreferences(PREF_FILE_VEHICLE_STORAGE, 0);

        vehicleListLoadable = new AudiVehicleListLoadable();

        // SERIAL order matters: the list loadable runs first, so the second child sees the freshly
        // merged list when it builds its children.
        refreshables = new CompoundRefreshable("VehicleManager",
                CompoundRefreshable.ExecutionPolicy.SERIAL,
                new GatedLoadableRefreshable(vehicleListLoadable,
                        StalenessTimeout.SYNC_REFRESH,
                        new RefreshTask.VehicleList()),
                new CompoundRefreshable("Vehicles") {
                    @Override
                    public @NonNull List<Refreshable> getRefreshableChildren() {
                        final List<Refreshable> refreshables;
                        // The children are copied from the current list each time they are
                        // requested, so vehicles added or dropped by the preceding load are
                        // included, and a null list gives no children.
                        if(vehicles != null)
                            refreshables = new ArrayList<>(vehicles);
                        else
                            refreshables = Collections.emptyList();
                        return refreshables;
                    }
                });
    }

    /**
     * addVehicleListFinished reports the backend add request; reloadVehicleListFinished follows
     * only when that add succeeded, once the list refresh reports back.
     */
    public interface VehicleAddCallback {
        void addVehicleListFinished(@Nullable AudiException audiError);
        void reloadVehicleListFinished(@NonNull String vin, boolean success, @Nullable Throwable loadingException);
    }

    /**
     * Both methods have empty bodies, so a subclass overrides only the notification it needs.
     */
    public static class Observer {
        public void vehicleListDidChange(@Nullable List<Vehicle> vehicles) {}
        public void selectedVehicleDidChange() {}
    }

    private @NonNull Context getApplicationContext() {
        return OneTouchApplication.getAppContext();
    }

    public void addVehicle(@NonNull Context context, @NonNull final String vin,
                           @NonNull Captcha captcha, @NonNull String captchaAnswer,
                           @NonNull final VehicleAddCallback addVehicleCallback) {
        L.d("Adding Vehicle with VIN %s and captchaAnswer %s", vin, captchaAnswer);
        BackendManager.getInstance().getAudiConnector().addVehicle(vin, captcha, captchaAnswer,
                new OneTouchAudiWithResultFinishedCallback<AddedVehicle>(context) {
                    @Override
                    public void requestFinished(@Nullable AddedVehicle result, @Nullable AudiException mbbException) {
                        // On success the refresh is started before addVehicleListFinished is
                        // called; on failure only addVehicleListFinished is called.
                        if (mbbException == null)
                            loadListAndSelectVehicle(vin, addVehicleCallback);
                        addVehicleCallback.addVehicleListFinished(mbbException);
                    }
                });
    }

    public void removeVehicle(@NonNull Context context,
                              @NonNull final String vin,
                              @NonNull final OneTouchAudiWithoutResultFinishedCallback finishedCallback) {
        L.d("removeVehicle()");
        // The caller's callback runs first, then the local list is updated, then a forced refresh
        // reloads from the backend whether or not the removal succeeded.
        BackendManager.getInstance().getAudiConnector().removeVehicle(vin,
                new OneTouchAudiWithoutResultFinishedCallback(getApplicationContext()) {
                    @Override
                    public void requestFinished(@Nullable AudiException exception) {
                        finishedCallback.requestFinished(exception);
                        if (exception == null)
                            removeVehicleFromVehicleList(vin);
                        else
                            L.e(exception, "removeVehicle(): The operation failed with an exception!");

                        // Runs in both branches, so after a failed removal the list is still
                        // brought back in line with the backend.
                        VehicleManager.this.refresh(RefreshTrigger.FORCED, null);
                    }
                });
    }

    /**
     * The refresh outcome is only logged; success reported to the caller means the VIN is found in
     * the list afterwards, so a skipped or failed refresh still reports success when the vehicle
     * was already present.
     */
    public void loadListAndSelectVehicle(@NonNull final String vin,
                                         @NonNull final VehicleAddCallback vehicleAddCallback) {
        L.d("Successfully added vehicle without exception");
        refresh(RefreshTrigger.USER_TRIGGERED, new RefreshRequestCallback() {
            @Override
            public void didRefresh(@NonNull RefreshResult result) {
                switch(result.getState()) {
                    case SUCCESS:
                        L.d("Succesfully loaded new vehicles");
                        break;
                    case FAILED:
                        L.e(result.getError(), "Error while loading vehicles");
                        break;
                    case SKIPPED:
                        L.d("didRefresh: Vehicle load was skipped");
                        break;
                }

                // Looked up in every refresh state, because a list that was not reloaded may
                // already contain the vehicle.
                Vehicle vehicle = getVehicleForVin(vin);
                if (vehicle != null) {
                    // Passing false notifies observers only when this vehicle differs from the
                    // current selection.
                    setSelectedVehicle(vehicle, false);
                }
                vehicleAddCallback.reloadVehicleListFinished(vin, vehicle != null, result.getError());
            }
        });
    }

    /**
     * Returns the first vehicle whose VIN matches, or null when the list is null or has no match.
     */
    public @Nullable Vehicle getVehicleForVin(@NonNull String vin) {
        Vehicle vehicle = null;
        if(vehicles != null) {
            for (Vehicle v : vehicles) {
                if (vin.equals(v.getVin())) {
                    vehicle = v;
                    break;
                }
            }
        }
        return vehicle;
    }

    private void removeVehicleFromVehicleList(@NonNull String vin) {
        Vehicle vehicleToRemove = null;
        if(vehicles != null) {
            // The loop has no break, so with several matching VINs the last one is removed.
            for (Vehicle v : vehicles) {
                if (vin.equals(v.getVin()))
                    vehicleToRemove = v;
            }
        }
        if(vehicleToRemove != null) {
            // The list is non-null here, since vehicleToRemove is only set while iterating a
            // non-null list.
            vehicles.remove(vehicleToRemove);
            if (vehicleToRemove.getVin() != null)
                notifyObserversVehicleListDidChange();
            else
                L.e("removeVehicleFromVehicleList(): The VIN of the vehicle to remove is null. This should never happen!");
        }
        // When nothing was removed, equals(null) is false and the selection is left alone; when
        // the selected vehicle was removed, the first remaining vehicle takes its place, or the
        // selection is cleared if none remain.
        if(currentlySelectedVehicle != null && currentlySelectedVehicle.equals(vehicleToRemove)) {
            boolean firstAvailableVehicleWasSelected = selectFirstAvailableVehicle();
            if(!firstAvailableVehicleWasSelected)
                resetSelectedVehicle();
        }
    }

    public synchronized void reset() {
        L.d("resetVehicles()");

        /*
         * The selection only changes if a vehicle is currently selected, so the observers only
         * have to be notified about the selection in that case
         */
        boolean selectedVehicleChanged = (currentlySelectedVehicle != null);

        // Observers receive null rather than an empty list after a reset.
        vehicles = null;
        currentlySelectedVehicle = null;
        // Two separate edits are applied, one per key, removing the selection and the list from
        // storage.
        vehicleStorageSharedPreferences.edit().remove(PREF_KEY_SELECTED_VEHICLE_CSID).apply();
        vehicleStorageSharedPreferences.edit().remove(PREF_KEY_VEHICLES).apply();
        if (selectedVehicleChanged)
            notifyObserversSelectedVehicleDidChange();
        notifyObserversVehicleListDidChange();
    }

    /**
     * Observers are told before the stored CSID is removed; they are notified even when the
     * selection was already null.
     */
    private void resetSelectedVehicle() {
        L.d("resetSelectedVehicle()");
        // Set selected vehicle null so notifications should be sent now.
        currentlySelectedVehicle = null;
        notifyObserversSelectedVehicleDidChange();
        vehicleStorageSharedPreferences.edit().remove(PREF_KEY_SELECTED_VEHICLE_CSID).apply();
    }

    /**
     * Each call starts its own thread to encode and store the list; when the list is null nothing
     * is written, so any earlier stored value stays in place.
     */
    @AnyThread
    public void persistVehicles() {
        L.d("persistVehicles()");
        new Thread(new Runnable(){
            @Override
            public void run() {
                // The encoding iterates this copy, not the field, which other code may replace
                // while the thread runs.
                List<Vehicle> vehiclesCopy = vehicles == null ? null : new ArrayList<>(vehicles);
                if(vehiclesCopy != null) {
                    JSONObject serializedVehiclesJson = JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, vehiclesCopy, JSON_KEY_VEHICLE_LIST);
                    vehicleStorageSharedPreferences.edit().putString(PREF_KEY_VEHICLES, serializedVehiclesJson.toString()).apply();
                }
            }
        }).start();
    }

    @Nullable
    public List<Vehicle> getVehicles() { return vehicles; }

    /**
     * A null list is ignored entirely and nothing is persisted; a list that equals the current one
     * skips notifications and selection handling but is still written to storage.
     */
    private void setVehicles(@Nullable List<Vehicle> newVehicles) {
        L.d("setVehicles() called with: newVehicles = [%s]", newVehicles);

        if(newVehicles == null)
            return;

        boolean callObservers = hasDifferentVehicles(vehicles, newVehicles);

        if(callObservers) {
            for (Vehicle v : newVehicles) {
                // Attaching the observer to both parts makes any later update of a vehicle trigger
                // persistVehicles; the MBB part is optional and only attached when present.
                v.getAudiVehicle().setObserver(persistVehicleObserver);
                if(v.getMbbVehicle() != null)
                    v.getMbbVehicle().setObserver(persistVehicleObserver);
            }

            L.d("Setting new vehicles with size: %s", newVehicles.size());
            // The manager keeps its own copy, so later changes to the caller's list do not alter
            // this one.
            vehicles = new ArrayList<Vehicle>(newVehicles);
            notifyObserversVehicleListDidChange();
            // Run after the list notification, because the previous selection may no longer be in
            // the new list.
            restoreSelectedVehicle();
        }
        persistVehicles();
    }

    /**
     * Uses List.equals, which compares element by element in order, so [A, B] and [B, A] count as
     * different; a null list differs from any non-null list, including an empty one.
     */
    private boolean hasDifferentVehicles(@Nullable List<Vehicle> oldVehicles, @Nullable List<Vehicle> newVehicles) {
        boolean hasDifferentVehicles;

        if(oldVehicles == null || newVehicles == null) {
            // at least one list is null: they only differ if not both are null
            hasDifferentVehicles = !(oldVehicles == null && newVehicles == null);
        } else {
            hasDifferentVehicles = !oldVehicles.equals(newVehicles);
        }

        return hasDifferentVehicles;
    }

    private void restoreSelectedVehicle() {
        boolean storedVehicleWasSelected = false;
        // check if there is a selected vehicle in vehicle storage
        String storedSelectedCSID = vehicleStorageSharedPreferences.getString(PREF_KEY_SELECTED_VEHICLE_CSID, null);
        if (storedSelectedCSID != null) {
            // Passing false notifies only on an actual change, and the call rewrites the same CSID
            // to storage.
            storedVehicleWasSelected = setSelectedVehicle(storedSelectedCSID, false);
        }

        // The first vehicle is only chosen when the stored CSID did not resolve and no vehicle of
        // the list is selected. A selection that is still in the list is kept even if the stored
        // CSID is missing.
        if(!storedVehicleWasSelected && (currentlySelectedVehicle == null
                || vehicles == null || !vehicles.contains(currentlySelectedVehicle))) {
            boolean firstAvailableVehicleWasSelected = selectFirstAvailableVehicle();

            // If there is no vehicle available set the selectedVehicle to null so that it reacts on the change
            if(!firstAvailableVehicleWasSelected)
                resetSelectedVehicle();
        }
    }

    private boolean selectFirstAvailableVehicle() {
        boolean firstVehicleSelected = false;
        // Returns false for a null or empty list, which callers take as the cue to clear the
        // selection.
        if ((vehicles != null) && (vehicles.size() > 0)) {
            // Selection goes through the CSID lookup, so the vehicle chosen is the first one in
            // the list with this CSID.
            String csidOfFirstVehicle = vehicles.get(0).getCSID();
            firstVehicleSelected = setSelectedVehicle(csidOfFirstVehicle, false);
        }

        return firstVehicleSelected;
    }

    /**
     * Returns false and changes nothing when no vehicle in the list has this CSID.
     */
    public boolean setSelectedVehicle(@NonNull String vehicleCsid, boolean notifyWithoutChanges) {
        boolean didSelect = false;

        Vehicle newSelectedVehicle = getVehicleForCsid(vehicleCsid);
        if (newSelectedVehicle != null) {
            setSelectedVehicle(newSelectedVehicle, notifyWithoutChanges);
            didSelect = true;
        }

        return didSelect;
    }

    /**
     * The CSID is stored even when the vehicle is unchanged, and the vehicle is not checked
     * against the list; since equals(null) is false, the first selection after an empty one always
     * notifies.
     */
    public void setSelectedVehicle(@NonNull Vehicle newSelectedVehicle, boolean notifyWithoutChanges) {
        Vehicle oldSelectedVehicle = currentlySelectedVehicle;

        vehicleStorageSharedPreferences.edit().putString(PREF_KEY_SELECTED_VEHICLE_CSID, newSelectedVehicle.getCSID()).apply();
        currentlySelectedVehicle = newSelectedVehicle;

        if(notifyWithoutChanges || !currentlySelectedVehicle.equals(oldSelectedVehicle)) {
            notifyObserversSelectedVehicleDidChange();
        }
    }

    /**
     * This method will try to restore the vehicles which are persisted in the SharedPreferences.
     * It doesn't take into account if the data in the shared preferences is still up-to-date or not!
     */
    public void restorePersistedVehicles(@Nullable RefreshRequestCallback refreshRequestCallback) {
        // Without the key, nothing changes, no observer is called, and the callback receives a
        // failure with PersistedVehiclesMissingException.
        if(vehicleStorageSharedPreferences.contains(PREF_KEY_VEHICLES)){
            // Restoring replaces the list even if parsing fails, so malformed JSON leaves an empty
            // list rather than null. Restored vehicles get the PersistVehicleObserver here.
            vehicles = new ArrayList<>();
            String vehiclesAsJsonString = vehicleStorageSharedPreferences.getString(PREF_KEY_VEHICLES, null);

            if(!StringUtil.isBlank(vehiclesAsJsonString)) {
                try {
                    JSONObject jsonData = new JSONObject(vehiclesAsJsonString);
                    // When this yields null, the list stays empty but observers are still notified
                    // below.
                    JSONArray jsonArray = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonData, JSON_KEY_VEHICLE_LIST);
                    if(jsonArray != null) {
                        // A JSONException partway through keeps the vehicles decoded before it;
                        // entries for which deserialize returns null are skipped.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Vehicle deserializedVehicle = Vehicle.deserialize(jsonArray.getJSONObject(i),
                                    mbbConnector, dealerSearch);
                            if(deserializedVehicle != null) {
                                deserializedVehicle.getAudiVehicle().setObserver(persistVehicleObserver);
                                if(deserializedVehicle.getMbbVehicle() != null)
                                    deserializedVehicle.getMbbVehicle().setObserver(persistVehicleObserver);
                                vehicles.add(deserializedVehicle);
                            }
                        }
                    }
                } catch (JSONException e) {
                    L.e(e, "Error while restoring persisted vehicles");
                }
            } else {
                L.d("restorePersistedVehicles(): The stored vehicles are empty.");
            }

            // The list is assigned directly instead of through setVehicles, so observers are
            // always notified, no equality check is made, and the list is not written back to
            // storage.
            notifyObserversVehicleListDidChange();
            restoreSelectedVehicle();
            // Success is reported even when parsing failed and the list is empty.
            if(refreshRequestCallback != null)
                refreshRequestCallback.didRefresh(new RefreshResult.Success());
        } else if (refreshRequestCallback != null) {
            refreshRequestCallback.didRefresh(new RefreshResult.Fail(new PersistedVehiclesMissingException()));
        }
    }

    public @NonNull AudiVehicleListLoadable getVehicleListLoadable() {
        return vehicleListLoadable;
    }

    public @Nullable Vehicle getCurrentlySelectedVehicle() {
        return currentlySelectedVehicle;
    }

    private void notifyObserversSelectedVehicleDidChange() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.selectedVehicleDidChange();
            }
        });
    }

    /**
     * Observers receive the manager's list object itself, read at the moment of notification, not
     * a copy.
     */
    private void notifyObserversVehicleListDidChange() {
        observerDelegate.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.vehicleListDidChange(vehicles);
            }
        });
    }

    /**
     * With notifyOnRegister, only the new observer is called, list first and then selection, so it
     * can start from the current state.
     */
    public void addObserver(@NonNull Observer observer, boolean notifyOnRegister) {
        observerDelegate.addObserver(observer);

        if(notifyOnRegister) {
            observer.vehicleListDidChange(vehicles);
            observer.selectedVehicleDidChange();
        }
    }

    public void removeObserver(@NonNull Observer observer) {
        observerDelegate.removeObserver(observer);
    }

    /**
     * Returns the first vehicle with this CSID, or null when the list is null or has no match.
     */
    private @Nullable Vehicle getVehicleForCsid(@NonNull String csid) {
        Vehicle result = null;
        if(vehicles != null) {
            for (Vehicle v : vehicles) {
                if (v.getCSID().equals(csid)) {
                    result = v;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Merges the Audi vehicles into the vehicle list. Existing vehicles whose CSID is still present are kept,
     * vehicles are created for the remaining Audi vehicles, and vehicles that are not delivered are left out.
     *
     * @param oldVehicleList   list of the old vehicles
     * @param audiVehicleList list of Audi vehicles with the new information
     * @return the list of Vehicles, or the old list if no Audi vehicles were given
     */
    private @Nullable List<Vehicle> transformToVehicle(@Nullable List<Vehicle> oldVehicleList, @Nullable List<de.ixmevex.audiconnector.Vehicle> audiVehicleList) {
        // Example: old list [A(csid 1), B(csid 2)] and Audi list [2, 3 with delivered false, 4]
        // give [B, new vehicle for 4]; A is gone from the Audi list, 2 is reused as B, 3 is not
        // delivered. Reused vehicles keep their objects, state and observers. Old vehicles come
        // first in their old order, followed by new ones in Audi order.
        final List<Vehicle> updatedVehicleList;

        if (audiVehicleList != null) {
            updatedVehicleList = new ArrayList<>();
            if (oldVehicleList != null) {
                for (Vehicle vehicle : oldVehicleList) {
                    de.ixmevex.audiconnector.Vehicle audiVehicle = getAudiVehicleByCsid(audiVehicleList, vehicle.getCSID());
                    if (audiVehicle != null) {
                        final Boolean deliveredVehicle = audiVehicle.getDelivered();
                        // A missing delivered flag counts as delivered; an old vehicle now marked
                        // not delivered is dropped and is not added again by the loop below.
                        if (deliveredVehicle == null || deliveredVehicle) {
                            updatedVehicleList.add(vehicle);
                        }
                    }
                }
            }
            for (de.ixmevex.audiconnector.Vehicle audiVehicle : audiVehicleList) {
                if(!containsCsid(updatedVehicleList, audiVehicle.getCsid())) {
                    final Vehicle vehicle = new Vehicle(audiVehicle, mbbConnector, dealerSearch);
                    final Boolean deliveredVehicle = audiVehicle.getDelivered();
                    if (deliveredVehicle == null || deliveredVehicle) {
                        updatedVehicleList.add(vehicle);
                    }
                }
            }
        } else {
            // With no Audi list the old list is returned unchanged, possibly null, and setVehicles
            // then ignores a null value.
            updatedVehicleList = oldVehicleList;
        }

        return updatedVehicleList;
    }

    /**
     * Returns the first Audi vehicle with the CSID, or null when none matches.
     */
    private static @Nullable de.ixmevex.audiconnector.Vehicle getAudiVehicleByCsid(@NonNull List<de.ixmevex.audiconnector.Vehicle> vehicleList, @NonNull String csid) {
        de.ixmevex.audiconnector.Vehicle result = null;
        for (de.ixmevex.audiconnector.Vehicle vehicle : vehicleList) {
            if (csid.equals(vehicle.getCsid())) {
                result = vehicle;
                break;
            }
        }
        return result;
    }

    private static boolean containsCsid(@NonNull List<Vehicle> vehicleList, @NonNull String csid) {
        boolean result = false;
        for (Vehicle vehicle : vehicleList) {
            if (csid.equals(vehicle.getCSID())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Runs the compound refreshable built in the constructor: list load first, then the vehicles.
     */
    @Override
    public void refresh(@NonNull RefreshTrigger refreshTrigger, @Nullable RefreshRequestCallback refreshRequestCallback) {
        L.d("refresh() called with: refreshTrigger = [%s], refreshRequestCallback = [%s]", refreshTrigger, refreshRequestCallback);
        refreshables.refresh(refreshTrigger, refreshRequestCallback);
    }

    /**
     * An inner class, so its handler loads through the manager's audiConnector and its results are
     * merged into the manager's fields.
     */
    public class AudiVehicleListLoadable extends NamedLoadable<List<de.ixmevex.audiconnector.Vehicle>, AudiException> {
        AudiVehicleListLoadable() {
            super("AudiVehicleListLoadable", null, new LoadableWithResult.LoadingHandler<List<de.ixmevex.audiconnector.Vehicle>, AudiException>() {
                @Override
                public void load(@NonNull AsyncCallback<List<de.ixmevex.audiconnector.Vehicle>, AudiException> requestCallback) {
                    audiConnector.loadVehicles(requestCallback);
                }
            });
        }

        /**
         * On success the loaded vehicles are merged into the manager before resultCallback is
         * called; on error the list is left as it was.
         */
        @Override
        protected void performLoad(@NonNull final AsyncCallback<List<de.ixmevex.audiconnector.Vehicle>, AudiException> resultCallback) {
            // on success the loaded vehicles are merged into the vehicle list before the result is passed on
            super.performLoad(new AsyncCallback<List<de.ixmevex.audiconnector.Vehicle>, AudiException>() {
                @Override
                public void onSuccess(@Nullable List<de.ixmevex.audiconnector.Vehicle> vehicles) {
                    L.d("onSuccess() called with: vehicles = [%s]", vehicles);
                    // The parameter vehicles hides the field, so the current list is reached
                    // through VehicleManager.this.
                    setVehicles(transformToVehicle(VehicleManager.this.vehicles, vehicles));
                    resultCallback.onSuccess(vehicles);
                }

                @Override
                public void onError(@NonNull AudiException e) {
                    L.d("onError() called with: e = [%s]", e);
                    resultCallback.onError(e);
                }
            });
        }
    }

    // Persists the vehicle list whenever one of the vehicles is updated
    private class PersistVehicleObserver implements de.ixmevex.mbb.Vehicle.VehicleObserver,
            de.ixmevex.audiconnector.Vehicle.VehicleObserver {

        /**
         * Each update of either the Audi or the MBB part of any vehicle writes the full list again
         * on a new thread.
         */
        @Override
        public void onVehicleUpdated(@NonNull de.ixmevex.audiconnector.Vehicle vehicle) {
            persistVehicles();
        }

        @Override
        public void onVehicleUpdated(@NonNull de.ixmevex.mbb.Vehicle vehicle) {
            persistVehicles();
        }
    }
}
