package de.evrirel.onetouch.navigation;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.map.AddressManagerFactory;
import de.evrirel.onetouch.navigation.carfinder.CarFinderManager;
import de.evrirel.onetouch.navigation.google.GooglePlacesClientFactory;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.here.poimanager.ReceivedDestinationPOIManager;
import de.evrirel.onetouch.navigation.here.poimanager.RecentPOIManager;
import de.evrirel.onetouch.navigation.here.poimanager.TourManager;
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger;
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationPOIManager;
import de.evrirel.onetouch.navigation.search.SearchViewModelFactory;
import de.evrirel.onetouch.navigation.search.provider.MultiAddressResolver;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.geokit.AddressManager;
import de.ixmevex.google.places.GooglePlaceClient;

import java.util.List;

/**
 * Holds the navigation objects one logged in user shares: the user's position, the address and
 * place clients, the search view model factory and the POI managers (favorites, recent, sent
 * destinations, tours, car finder). The managers that work per vehicle are created by
 * {@link #init(VehiclePickerViewModel)}, which has to run once the vehicle picker exists.
 */
public class NavigationContext {

    /**
     * The MBB service that syncs destinations with the vehicle.
     */
    private static final String DESTINATION_SYNC_SERVICE_ID = "nc_destsync_v1";

    @NonNull
    private final Context context;
    private final LocationProvider locationProvider;
    @NonNull
    private final GooglePlaceClient googlePlaceClient;
    @NonNull
    private final AddressManager addressManager;
    @NonNull
    private final MultiAddressResolver multiAddressResolver;
    @NonNull
    private final SearchViewModelFactory searchViewModelFactory;
    @NonNull
    private final TourManager tourManager;
    /**
     * True while at least one of the user's vehicles has destination sync enabled.
     */
    @NonNull
    private final ObservableBoolean isNavSyncEnabled = new ObservableBoolean();
    @NonNull
    private final VehicleListObserver vehicleListObserver = new VehicleListObserver();

    private VehiclePickerViewModel vehiclePickerViewModel;
    private FavoritePOIManager favoritePOIManager;
    private RecentPOIManager recentPOIManager;
    private SentDestinationsPOIManger sentDestinationsPOIManager;
    private CarFinderManager carFinderManager;

    /**
     * @param locationProvider the user's position; may be null for a context that never locates
     *                         the user, whose {@link #getLocationProvider()} then gives null
     */
    public NavigationContext(@NonNull Context context, LocationProvider locationProvider) {
        this.context = context;
        this.locationProvider = locationProvider;
        // Order matters: the address manager needs the place client and the resolver needs the
        // address manager.
        this.googlePlaceClient = GooglePlacesClientFactory.createGooglePlaceClient(context);
        this.addressManager = AddressManagerFactory.createNewAddressManager(context, googlePlaceClient);
        this.multiAddressResolver = new MultiAddressResolver(addressManager);
        // Both get this while it is still being built: the factory before the tour manager is set,
        // and neither before init, so their constructors must not rely on those getters.
        this.searchViewModelFactory = new SearchViewModelFactory(this);
        this.tourManager = new TourManager(this);
    }

    /**
     * Creates the per-vehicle managers and follows the vehicle list for {@link #isNavSyncEnabled()}.
     */
    public void init(@NonNull VehiclePickerViewModel vehiclePickerViewModel) {
        // Kept so that shutdown can remove the vehicle list observer.
        this.vehiclePickerViewModel = vehiclePickerViewModel;
        favoritePOIManager = new FavoritePOIManager(this, vehiclePickerViewModel);
        recentPOIManager = new RecentPOIManager(this, vehiclePickerViewModel);
        // The two destination managers built here are only reachable through the sent destinations
        // manager.
        sentDestinationsPOIManager = new SentDestinationsPOIManger(this,
                new ReceivedDestinationPOIManager(this, vehiclePickerViewModel),
                new MyAudiDestinationPOIManager(this, vehiclePickerViewModel));
        carFinderManager = new CarFinderManager(this, vehiclePickerViewModel);

        // The flag is set from the current list right here and from then on each time the list
        // changes.
        vehiclePickerViewModel.addObserver(vehicleListObserver);
        updateNavSyncEnabled(vehiclePickerViewModel.getVehicleViewModels());
    }

    /**
     * Stops the address manager and the place client for good; the location provider belongs to
     * the caller and keeps running.
     */
    public void shutdown() {
        // Before init there is no observer to remove.
        if (vehiclePickerViewModel != null) {
            vehiclePickerViewModel.removeObserver(vehicleListObserver);
        }
        addressManager.shutdown(false);
        googlePlaceClient.shutdown(false);
    }

    /**
     * True if any vehicle has the service; an empty list, or vehicles without an MBB vehicle, give
     * false. Example: one of three vehicles with the service is enough.
     */
    private void updateNavSyncEnabled(@NonNull List<VehicleViewModel> vehicleViewModels) {
        boolean enabled = false;
        for (VehicleViewModel vehicleViewModel : vehicleViewModels) {
            de.ixmevex.mbb.Vehicle mbbVehicle = vehicleViewModel.getVehicle().getMbbVehicle();
            if (mbbVehicle != null && mbbVehicle.isServiceEnabled(DESTINATION_SYNC_SERVICE_ID)) {
                enabled = true;
                break;
            }
        }
        // ObservableBoolean only notifies its callbacks when the value really changes, so setting
        // it on every list change is cheap.
        isNavSyncEnabled.set(enabled);
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    @NonNull
    public GooglePlaceClient getGooglePlaceClient() {
        return googlePlaceClient;
    }

    @NonNull
    public AddressManager getAddressManager() {
        return addressManager;
    }

    @NonNull
    public MultiAddressResolver getMultiAddressResolver() {
        return multiAddressResolver;
    }

    @NonNull
    public SearchViewModelFactory getSearchViewModelFactory() {
        return searchViewModelFactory;
    }

    @NonNull
    public TourManager getTourManager() {
        return tourManager;
    }

    @NonNull
    public ObservableBoolean isNavSyncEnabled() {
        return isNavSyncEnabled;
    }

    /**
     * Null until {@link #init(VehiclePickerViewModel)} has run; the same holds for the other
     * per-vehicle managers.
     */
    public FavoritePOIManager getFavoritePOIManager() {
        return favoritePOIManager;
    }

    public RecentPOIManager getRecentPOIManager() {
        return recentPOIManager;
    }

    public SentDestinationsPOIManger getSentDestinationsPOIManager() {
        return sentDestinationsPOIManager;
    }

    public CarFinderManager getCarFinderManager() {
        return carFinderManager;
    }

    private class VehicleListObserver implements VehiclePickerViewModel.Observer {
        @Override
        public void vehicleListDidChange(@NonNull List<VehicleViewModel> vehicleViewModels) {
            // Runs for every change of the vehicle list, with the new list.
            updateNavSyncEnabled(vehicleViewModels);
        }
    }
}
