package de.evrirel.onetouch.navigation.search.provider;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Search provider which looks up POIs from the MyAudi server.
 */
public class MyAudiPOIManagerSearchProvider extends POIManagerSearchProvider<SentDestinationsPOIManger> {

    /**
     * Creates a new search provider for MyAudi destinations
     *
     * @param myAudiDestinationPOIManager the POI manager which handles sent POIs
     * @param navigationContext           the navigation context
     */
    public MyAudiPOIManagerSearchProvider(@NonNull final SentDestinationsPOIManger myAudiDestinationPOIManager,
                                          @NonNull final NavigationContext navigationContext) {
        super(myAudiDestinationPOIManager, navigationContext);
    }

    /**
     * Returns all MyAudi destinations as POIs. The results are deduplicated.
     *
     * @return the deduplicated list of POIs
     */
    @NonNull
    @Override
    public List<POIViewModel> getElements() {
        // Deduplication compares each element with every one already kept, so the cost grows
        // quadratically with the number of sent destinations.
        final List<POIViewModel> elements = super.getElements();
        //Results need to be deduplicated
        final List<POIViewModel> deduplicateList = new ArrayList<>();

        for (final POIViewModel ele : elements) {
            // The first occurrence is kept, so the order of the underlying list decides which
            // duplicate survives.
            if (!containsDuplicate(deduplicateList, ele)) {
                deduplicateList.add(ele);
            }
        }

        return deduplicateList;
    }

    /**
     * @param list the list of which duplicates should be removed
     * @param ele  the item for which the check is performed
     * @return true if the list has a duplicate of ele. Two items are duplicates if they have the same coordinate and the same name.
     */
    private static boolean containsDuplicate(@NonNull final List<POIViewModel> list,
                                             @NonNull final POIViewModel ele) {
        boolean containsDuplicate = false;

        for (final POIViewModel poiViewModel : list) {
            // Objects.equals treats two null titles or two null coordinates as equal, so such
            // entries count as duplicates of each other.
            if (Objects.equals(poiViewModel.getTitle().get(), ele.getTitle().get()) && Objects.equals(poiViewModel.getGeoCoordinate().get(), ele.getGeoCoordinate().get())) {
                containsDuplicate = true;
                break;
            }
        }

        return containsDuplicate;
    }
}
