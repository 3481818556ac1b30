/*
 * Drives a details card that pages through points of interest taken from the map view model and
 * keeps the card's selection in step with the map's selection. While a view is attached, map
 * updates arrive through MapViewModelObserver. Each update stores the map's full list and then
 * applies the map's selection, which may rebuild the page list, load details and nearby photos,
 * realign the per-POI send flags and notify observers. When the user swipes, the selection is
 * pushed back to the map rather than set here. The card also offers actions that run through
 * manager callbacks: toggle favorite, send a destination, share a geo location and start route
 * planning.
 */
package de.evrirel.onetouch.navigation.detailcard;

import android.content.Intent;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableMap;
import android.net.Uri;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.here.poimanager.FavoritePOIManager;
import de.evrirel.onetouch.navigation.manager.NavResult;
import de.evrirel.onetouch.navigation.manager.NavSingleResult;
import de.evrirel.onetouch.navigation.manager.NavSuccess;
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger;
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationNotificationHelper;
import de.evrirel.onetouch.navigation.poiviewmodel.FavoritePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.userfeedback.UserFeedbackManager;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class POIDetailsCardViewModel extends DetailsCardViewModel<POIDetailsCardViewModel.Observer> {
    /**
     * Filled in order with latitude, longitude and title, giving a geo URI that queries the
     * coordinates with the title as a label in parentheses.
     */
    private static final String URI_GEO_INTENT = "geo:0,0?q=%s,%s(%s)";

    @NonNull
    private final MapViewModelObserver mapViewModelObserver = new MapViewModelObserver();

    @NonNull
    private final MapViewViewModel mapViewModel;

    @Nullable
    private List<POIViewModel> poiViewModels = null;

    /**
     * The latest full list reported by the map. It is both the default candidate list for the
     * pages and the filter that every candidate must pass.
     */
    @Nullable
    private List<POIViewModel> allPoisInMap;

    @Nullable
    private POIViewModel selectedPOI;

    @Nullable
    private final FavoritePOIManager favoritesManager;

    @Nullable
    private final SentDestinationsPOIManger myAudiDestManager;

    @NonNull
    private final StartRoutePlanningDelegate startRoutePlanningDelegate;

    /**
     * Maps each shown POI to true while a send is in progress for it. Its keys are kept equal to
     * poiViewModels by updateSendMyAudiDest.
     */
    @NonNull
    private final ObservableMap<POIViewModel, Boolean> sendMyAudiDestinations;

    public POIDetailsCardViewModel(@NonNull MapViewViewModel provider,
            @NonNull NavigationContext navigationContext, @NonNull StartRoutePlanningDelegate startRoutePlanningDelegate) {
        super();
        mapViewModel = provider;
        favoritesManager = navigationContext.getFavoritePOIManager();
        myAudiDestManager = navigationContext.getSentDestinationsPOIManager();
        this.startRoutePlanningDelegate = startRoutePlanningDelegate;
        sendMyAudiDestinations = new ObservableArrayMap<>();
    }

    @NonNull
    public ObservableBoolean areFavoritesEnabled() {
        // Without a manager, each call returns a new observable that is fixed at false, so
        // bindings see the feature as disabled.
        return favoritesManager == null ? new ObservableBoolean(false) : favoritesManager.isEnabled();
    }

    @NonNull
    public ObservableBoolean areMyAudiDestinationsEnabled() {
        return myAudiDestManager == null ? new ObservableBoolean(false) : myAudiDestManager.isEnabled();
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // Paired with removeObserver in viewDetached, so map changes reach this model only while a
        // view is attached.
        mapViewModel.addObserver(mapViewModelObserver, true);
    }

    @Override
    public void viewDetached() {
        super.viewDetached();
        mapViewModel.removeObserver(mapViewModelObserver);
    }

    private class MapViewModelObserver extends MapViewViewModel.Observer {
        @Override
        protected void onPOIViewModelsChanged(@NonNull List<POIViewModel> poiViewModels,
                @Nullable POIViewModel selectedPOI) {
            // This must be stored before selectPOI, because updatePOIList reads allPoisInMap
            // through getPOIListForSelection and filterWithMapPOIs.
            allPoisInMap = poiViewModels;
            selectPOI(selectedPOI);
        }
    }

    @Nullable
    public POIViewModel getSelectedPOI() {
        return selectedPOI;
    }

    private void selectPOI(@Nullable POIViewModel poiViewModel) {
        L.d("selectPOI() called with: poiViewModel = [%s]", poiViewModel);

        // Nothing happens when the selection is unchanged. A new map list that keeps the same
        // selected POI therefore leaves the pages as they are.
        if (!Objects.equals(poiViewModel, selectedPOI)) {
            // A null selection, as after onClose, clears selectedPOI but keeps the last page list.
            if (poiViewModel != null) {
                updatePOIList(poiViewModel);
            }
            selectedPOI = poiViewModel;

            if (poiViewModels != null) {
                // This uses the list after any rebuild above, so photos match the pages about to
                // be shown.
                loadImages(poiViewModels, selectedPOI);
            }
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.onPOISelected(selectedPOI);
                }
            });
        }
    }

    private void loadImages(@NonNull List<POIViewModel> poiViewModels,
            @Nullable POIViewModel selectedPOI) {
        // The selected POI and its two neighbours are loaded, with clamping at the ends. With five
        // pages, index 0 loads 0, 0 and 1, and index 4 loads 3, 4 and 4. A selection missing from
        // the list gives -1 and loads nothing.
        int currentIndex = poiViewModels.indexOf(selectedPOI);
        if (currentIndex >= 0) {
            poiViewModels.get(currentIndex).loadPhoto();
            poiViewModels.get(Math.max(0, currentIndex - 1)).loadPhoto();
            poiViewModels.get(Math.min(currentIndex + 1, poiViewModels.size() - 1)).loadPhoto();
        }
    }

    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        // A newly added observer gets the current list and selection at once, but it gets nothing
        // before the first list exists.
        if (poiViewModels != null) {
            observer.onPOIListChanged(poiViewModels);
            observer.onPOISelected(selectedPOI);
        }
    }

    private void updatePOIList(@NonNull POIViewModel poiViewModel) {
        L.d("updatePOIList() called with: poiViewModel = [%s]", poiViewModel);

        // Candidates keep their order, and any that are no longer on the map are dropped. For
        // example, with candidates A, B, C and a map holding C and A, the result is A, C.
        List<POIViewModel> selection = getPOIListForSelection(poiViewModel);
        selection = filterWithMapPOIs(selection);

        L.d("updatePOIList() update selection = [%s]", selection);

        // An empty result keeps the old pages, so the card never switches to zero pages. List
        // equality is element by element, so the same POIs in the same order do not reload details
        // or notify observers.
        if (!selection.isEmpty()
                && !selection.equals(poiViewModels)) {
            poiViewModels = selection;

            for (POIViewModel item : poiViewModels) {
                item.loadDetails();
            }

            // This runs after poiViewModels is replaced, because the flag map is rebuilt from the
            // new list.
            updateSendMyAudiDest();

            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.onPOIListChanged(poiViewModels);
                }
            });
        }
    }

    private void updateSendMyAudiDest() {
        if (poiViewModels == null || poiViewModels.isEmpty()){
            sendMyAudiDestinations.clear();
            return;
        }

        // The map is rebuilt so that POIs still shown keep their flag, new POIs start at false and
        // removed POIs are dropped. For example, {A=true, B=false} with new pages A, C becomes
        // {A=true, C=false}.
        Map<POIViewModel, Boolean> resultingMap = new HashMap<>();
        for (POIViewModel vm : poiViewModels) {
            if (sendMyAudiDestinations.containsKey(vm)) {
                resultingMap.put(vm, sendMyAudiDestinations.get(vm));
            } else {
                resultingMap.put(vm, false);
            }
        }
        // The observable map is cleared and then refilled, so listeners see the removals before
        // the additions.
        sendMyAudiDestinations.clear();
        sendMyAudiDestinations.putAll(resultingMap);
    }

    public @NonNull ObservableMap<POIViewModel, Boolean> getSendMyAudiDestinations() {
        return sendMyAudiDestinations;
    }

    @Nullable
    protected List<POIViewModel> getPOIListForSelection(@NonNull POIViewModel poiViewModel) {
        return allPoisInMap;
    }

    private List<POIViewModel> filterWithMapPOIs(@Nullable List<POIViewModel> poiListForSelection) {
        List<POIViewModel> filtered = new ArrayList<>();
        // If either list is null, the result is an empty list, which updatePOIList then ignores.
        if (allPoisInMap != null && poiListForSelection != null) {
            for (POIViewModel item : poiListForSelection) {
                if (allPoisInMap.contains(item)) {
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }

    @Override
    public void onOpen() {
        if (selectedPOI != null) {
            mapViewModel.zoomToMarker(selectedPOI, false);
        }
    }

    @Override
    public void onClose() {
        // The selection is cleared on the map only. This card's own selectedPOI changes when the
        // map reports back through the observer.
        mapViewModel.selectPOI(null);
    }

    void onPOIChanged(@NonNull POIViewModel poiViewModel) {
        // POIs that are not among the current pages are ignored. selectedPOI is not set here; only
        // the map's selection and zoom change.
        if (poiViewModels != null && poiViewModels.contains(poiViewModel)) {
            mapViewModel.selectPOI(poiViewModel);
            mapViewModel.zoomToMarker(poiViewModel, false);
        }
    }

    public void toggleFavoriteState(@NonNull final POIViewModel poiViewModel) {
        L.d("toggleFavoriteState() called with: poiViewModel = [" + poiViewModel + "]");

        if (favoritesManager!=null) {
            // The POI's current favorite value picks the branch: null saves a new favorite, and
            // any other value deletes that favorite.
            @Nullable FavoritePOIViewModel favoritePOIViewModel = poiViewModel.getFavorite().get();

            //favorite was not saved yet
            if (favoritePOIViewModel == null) {
                favoritesManager.save(poiViewModel, new Function1<NavResult<? extends POIViewModel>, Unit>() {
                    @Override
                    public Unit invoke(NavResult<? extends POIViewModel> poiViewModelResult) {
                        if (poiViewModelResult instanceof NavSuccess) {
                            InAppNotificationManager.getInstance()
                                    .addNotification(new FeedbackNotificationViewModel(
                                            getString(R.string.navigationfavorites_add_successful_banner_title)));

                            // The single result carries the stored favorite, and the cast expects
                            // it to be a FavoritePOIViewModel. Setting it on the POI makes the
                            // next toggle take the delete branch.
                            if (poiViewModelResult instanceof NavSingleResult) {
                                FavoritePOIViewModel favoritePOIViewModel = (FavoritePOIViewModel) ((NavSingleResult<? extends POIViewModel>) poiViewModelResult).getResultValue();
                                poiViewModel.getFavorite().set(favoritePOIViewModel);
                            }
                        } else {
                            InAppNotificationManager.getInstance()
                                    .addNotification(new ErrorNotificationViewModel(
                                            getString(R.string.navigationfavorites_add_error_banner_title),
                                            getString(R.string.navigation_sync_favorite_error_description)));
                        }
                        return Unit.INSTANCE;
                    }

                });
            } else {
                //favorite was already saved
                favoritesManager.delete(favoritePOIViewModel, new Function1<NavResult<? extends POIViewModel>, Unit>() {
                    @Override
                    public Unit invoke(
                            @Nullable NavResult<? extends POIViewModel> navResult) {
                        if (navResult instanceof NavSuccess) {
                            InAppNotificationManager.getInstance()
                                    .addNotification(new FeedbackNotificationViewModel(
                                            getString(R.string.navigationfavorites_remove_successful_banner_title)));

                            // Clearing the favorite makes the next toggle save again. On failure
                            // the favorite is left as it was.
                            poiViewModel.getFavorite().set(null);
                        } else {
                            InAppNotificationManager.getInstance()
                                    .addNotification(new ErrorNotificationViewModel(getString(R.string.navigationfavorites_delete_error_banner_title),
                                            getString(R.string.navigation_sync_favorite_error_description)));
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        } else {
            L.d("toggleFavoriteState: FavoriteManager is null");
        }
    }

    public void sendMyAudiDestination(@NonNull final POIViewModel poiViewModel) {
        L.d("sendMyAudiDestination() called with: poiViewModel = [%s]", poiViewModel);
        if (myAudiDestManager != null) {
            // The flag is true while the save is in flight. The callback sets it back to false
            // whatever the outcome.
            sendMyAudiDestinations.put(poiViewModel, true);
            myAudiDestManager.save(poiViewModel, new Function1<NavResult<? extends POIViewModel>, Unit>() {
                @Override
                public Unit invoke(@Nullable NavResult<? extends POIViewModel> poiViewModelResult) {
                    MyAudiDestinationNotificationHelper.showAddNotification(getApplicationContext(), poiViewModelResult);
                    sendMyAudiDestinations.put(poiViewModel, false);
                    registerUserImpression(poiViewModelResult);
                    return Unit.INSTANCE;
                }
            });
        } else {
            L.w("sendMyAudiDestination: myAudiDestinationManager is null");
        }
    }

    public void registerUserImpression(@Nullable NavResult<? extends POIViewModel> getNavigationStatus) {
        // A null result counts as a failure and registers a negative impression.
        if (getNavigationStatus != null && getNavigationStatus.getSuccessful()) {
            UserFeedbackManager.INSTANCE.registerPositiveImpression();
        } else {
            UserFeedbackManager.INSTANCE.registerNegativeImpression();
        }
    }

    public void shareGeoLocation(@NonNull POIViewModel poiViewModel){
        Coordinate geoCoordinate = poiViewModel.getGeoCoordinate().get();

        String poiTitle = poiViewModel.getTitle().get();

        // A null title is formatted as the text "null" by String.format.
        String geoIntent = String.format(URI_GEO_INTENT, geoCoordinate.getLatitude(), geoCoordinate.getLongitude(), poiTitle);
        Uri gmmIntentUri = Uri.parse(geoIntent);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW);
        mapIntent.setData(gmmIntentUri);
        // This is required when starting an activity from the application context instead of an
        // activity.
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is started only if some installed app can handle it; otherwise the call does
        // nothing.
        if (mapIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            getApplicationContext().startActivity(mapIntent);
        }
    }

    public ObservableBoolean canDeletePOI(){
        return new ObservableBoolean(false);
    }

    public void deletePOI(@NonNull POIViewModel poiViewModel){
    }

    public void startNavigation(@NonNull POIViewModel poiViewModel) {
        // Route planning is left entirely to the delegate given at construction.
        startRoutePlanningDelegate.startRoutePlanning(poiViewModel);
    }

    /**
     * Both callbacks are marked AnyThread, so implementations cannot assume they run on the main
     * thread.
     */
    public interface Observer {
        @AnyThread
        void onPOIListChanged(@Nullable List<POIViewModel> poiViewModels);

        @AnyThread
        void onPOISelected(@Nullable POIViewModel poiViewModel);
    }

    public interface StartRoutePlanningDelegate {
        @AnyThread
        void startRoutePlanning(@NonNull POIViewModel poiViewModel);
    }
}
