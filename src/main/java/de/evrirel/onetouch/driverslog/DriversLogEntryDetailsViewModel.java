/*
 * Backs the screen for creating or editing one drivers' log entry: it wraps a working-copy entry
 * view model, exposes its origin, destination, mileage and category observables for binding, and
 * fills defaults for a new entry. The context constructor seeds times, mileages and category from
 * the database. For a commute category it then fills origin and destination from the saved home
 * and work favourites. For any other category it takes the origin from the last stored entry's
 * destination and the destination from a reverse-geocoded current position. Search view models
 * made here write the user's picks back into the same working copy, and a volatile flag stops a
 * late geocoding answer from replacing a destination the user picked.
 */
package de.evrirel.onetouch.driverslog;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.easysearch.EasySearchViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableDouble;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audimapsdatabase.DriverLogItem;
import de.ixmevex.audimapsdatabase.Query;
import de.ixmevex.audimapsdatabase.QueryResult;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.GeoUtility;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Editing state is split in two: modifiedEntryViewModel is the working copy that bindings change,
 * and originalEntryViewModel is the entry being edited, or null while a new entry is being
 * created.
 */
public class DriversLogEntryDetailsViewModel extends DefaultViewModel {

    private static final double DEFAULT_MILEAGE = 0.0;
    /**
     * Date picker bounds in days relative to now, read by getMinimumStartDate and
     * getMaximumEndDate: up to 30 days ahead and up to 365 days back.
     */
    private static final int MAX_TIME_RANGE_IN_DAYS = 30;
    private static final int MIN_TIME_RANGE_IN_DAYS = -365;

    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final DriversLogEntryViewModel modifiedEntryViewModel;
    @Nullable
    private final DriversLogEntryViewModel originalEntryViewModel;
    @NonNull
    private final ObservableString distanceInputUnit = new ObservableString();
    @NonNull
    private final ObservableBoolean isCreatingNewEntry = new ObservableBoolean();
    @NonNull
    private final NavigationContext navigationContext;
    @NonNull
    private final MapsDatabase mapsDatabase;
    /**
     * Set by the destination search callback and read inside the geocoding callback; volatile so
     * that write is visible whichever thread delivers the callback.
     */
    private volatile boolean isDestinationChosenByUser;

    /**
     * Shared by both package constructors. The unit string is fetched once here, and new-entry
     * mode depends only on whether an original entry was passed.
     */
    private DriversLogEntryDetailsViewModel(@NonNull Vehicle vehicle,
                                            @NonNull NavigationContext navigationContext,
                                            @NonNull MapsDatabase mapsDatabaseInterface,
                                            @Nullable DriversLogEntryViewModel originalEntryViewModel,
                                            @NonNull DriversLogEntryViewModel modifiedEntryViewModel) {
        this.navigationContext = navigationContext;
        this.mapsDatabase = mapsDatabaseInterface;
        this.vehicle = vehicle;
        String unit = DriversLogViewModel.getMileageUnitString();
        distanceInputUnit.set(unit);

        this.originalEntryViewModel = originalEntryViewModel;
        this.modifiedEntryViewModel = modifiedEntryViewModel;
        isCreatingNewEntry.set(originalEntryViewModel == null);
    }
    /**
     * Constructor for a new entry. Start time is now and end time one minute later. Start mileage
     * is the end mileage of the first record the database returns, or 0.0 if there is none or on
     * error. End mileage is one more, e.g. 12345.0 and 12346.0. Origin and destination start as
     * placeholder POIs titled from resources until a fill-in path replaces them.
     */
    DriversLogEntryDetailsViewModel(@NonNull Context context,
                                    @NonNull Vehicle vehicle,
                                    @NonNull NavigationContext navigationContext,
                                    @NonNull MapsDatabase mapsDatabaseInterface) {
        this(vehicle,
                navigationContext,
                mapsDatabaseInterface,
                null,
                new DriversLogEntryViewModel(vehicle,
                        mapsDatabaseInterface,
                        new DriversLogDefaultPOIViewModel(context.getString(R.string.driverslog_detail_row_default_origin_disclosure_title)),
                        new DriversLogDefaultPOIViewModel(context.getString(R.string.driverslog_detail_row_default_destination_disclosure_title)),
                        Timestamp.createFromNow(),
                        createTimestampInOneMinute(),
                        getMileageOfLastEntry(vehicle, mapsDatabaseInterface),
                        getMileageOfLastEntry(vehicle, mapsDatabaseInterface) + 1.0,
                        getCategoryOfLastEntry(vehicle, mapsDatabaseInterface)));

              // The category comes from the last stored entry, or PRIVATE, so a commute category
              // carries over and triggers the home/work prefill with new-entry mode forced on.
              String currentCategory = this.modifiedEntryViewModel.getCategory().get().getItem();
        if ("TO_WORK".equals(currentCategory) || "FROM_WORK".equals(currentCategory)) {
            setPreFilledHomeAndWorkLocations(currentCategory,true);
        } else {
            resolveAddressFromLastDriversLogEntry(vehicle);
            resolveAddressFromCurrentUserLocation();
        }
    }

    /**
     * Asks the database for this vehicle's entry with the maximum date and returns its category.
     * Falls back to PRIVATE when there is no record or the query throws.
     */
    @NonNull
    private static String getCategoryOfLastEntry(@NonNull Vehicle vehicle,
                                                 @NonNull MapsDatabase mapsDatabaseInterface) {
        String category = "PRIVATE";
        try {
            QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> result =
                    mapsDatabaseInterface.query(new Query<>(vehicle.getCSID(),
                            new DriverLogItem.Filter(null, null, null, null),
                            DriverLogItem.Aggregation.MAXIMUM_DATE,
                            DriverLogItem.class));
            DriverLogItem item = result.getFirstRecord();
            if (item != null) {
                category = item.getCategory();
            }
        } catch (AudiMapsDatabaseException ex) {
            L.e(ex, "getCategoryOfLastEntry(): Error while getting category of last entry!");
        }
        return category;
    }

    /**
     * Unlike getCategoryOfLastEntry, this query has no aggregation and reads the first returned
     * record. Returns 0.0 when there are no rows, the record or its end mileage is null, or the
     * database throws.
     */
    private static double getMileageOfLastEntry(@NonNull Vehicle vehicle,
                                                @NonNull MapsDatabase mapsDatabaseInterface) {
        double mileageAtEnd = DEFAULT_MILEAGE;
        try {
            QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> result =
                    mapsDatabaseInterface.query(new Query<>(vehicle.getCSID(), new DriverLogItem.Filter(null, null, null, null), DriverLogItem.class));

            if (result.getRowCount() != 0) {
                DriverLogItem item = result.getFirstRecord();
                if (item != null) {
                    DistanceMeasurement item_mileageAtEnd = item.getMileageAtEnd();
                    if (item_mileageAtEnd != null) {
                        mileageAtEnd = item_mileageAtEnd.getValue(0);
                    }
                }
            }
        } catch (AudiMapsDatabaseException ex) {
            L.e(ex, "getMileageOfLastEntry(): Error while getting mileage of last entry!");
        }
        return mileageAtEnd;
    }

    /**
     * Calendar.add carries over hour and day boundaries, so a call at 23:59 yields 00:00 of the
     * next day.
     */
    @NonNull
    private static Timestamp createTimestampInOneMinute() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 1);
        return Timestamp.from(c.getTimeInMillis());
    }
    /**
     * Constructor for editing: the working copy is a new view model built from the original's
     * DriverLogItem, and the original view model stays reachable through
     * getOriginalEntryViewModel.
     */
    DriversLogEntryDetailsViewModel(@NonNull Vehicle vehicle,
                                    @NonNull NavigationContext navigationContext,
                                    @NonNull MapsDatabase mapsDatabaseInterface,
                                    @NonNull DriversLogEntryViewModel originalEntryViewModel) {
        this(vehicle,
                navigationContext,
                mapsDatabaseInterface,
                originalEntryViewModel,
                new DriversLogEntryViewModel(vehicle, originalEntryViewModel.getDriverLogItem()));
    }


    /**
     * Acts only for new entries. Runs the same unaggregated query as getMileageOfLastEntry and
     * sets the origin to that record's destination. With no rows or on error the origin keeps its
     * current value.
     */
    private void resolveAddressFromLastDriversLogEntry(Vehicle vehicle) {
        if (isCreatingNewEntry.get()) {
            DriverLogItem item = null;
            try {
                QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> result =
                        mapsDatabase.query(new Query<>(vehicle.getCSID(), new DriverLogItem.Filter(null, null, null, null), DriverLogItem.class));

                if (result.getRowCount() != 0) {
                    item = result.getFirstRecord();
                }
            } catch (AudiMapsDatabaseException ex) {
                L.e(ex, "getDestinationOfLastEntry(): Error while getting destination of last entry!");
            }

            if (item != null) {
                getOrigin().setAddress(item.getTo());
            }
        }
    }

    /**
     * Acts only for new entries that have a last known position; otherwise the destination keeps
     * its current value.
     */
    private void resolveAddressFromCurrentUserLocation() {
        if (isCreatingNewEntry.get()) {
            final Coordinate coordinate = navigationContext.getLocationProvider().getLastKnowPosition();
            if (coordinate != null) {
                // Asks for a single address, and only the first result is used. The callback can
                // arrive after the user has already chosen a destination, and it then leaves that
                // choice as it is.
                navigationContext.getAddressManager().decodeCoordinate(coordinate, 1, new AsyncCallback<List<ResolvedAddress>, Exception>() {
                    @Override
                    public void onSuccess(@Nullable List<ResolvedAddress> addresses) {
                        // Name priority: street plus number when the street is present, else the
                        // city, else the text GeoUtility gives for the coordinate. For example, a
                        // street with a blank number gives just the street name.
                        if (!isDestinationChosenByUser && addresses != null && !addresses.isEmpty()) {
                            ResolvedAddress userLocation_resolveAddress = addresses.get(0);
                            String locationName = "";
                            //get street or city and set to destination
                            String locationName_streetName = userLocation_resolveAddress.getValue("STREET");
                            String locationName_streetNumber = userLocation_resolveAddress.getValue("STREET_NUMBER");
                            if (!StringUtil.isBlank(locationName_streetName)) {
                                locationName += locationName_streetName;
                                if (!StringUtil.isBlank(locationName_streetNumber)) {
                                    locationName += " " + locationName_streetNumber;
                                }
                            } else {
                                String locationName_loc = userLocation_resolveAddress.getValue("CITY");
                                if (!StringUtil.isBlank(locationName_loc)) {
                                    locationName += locationName_loc;
                                } else {
                                    //if city and street are not available then use coordinates
                                    locationName += GeoUtility.coordinateToDmsString(coordinate);
                                }
                            }
                            // The chosen name becomes the address title; blank address fields get
                            // placeholders in convertResolvedAddressToAddress.
                            getDestination().setAddress(convertResolvedAddressToAddress(userLocation_resolveAddress, locationName));
                        }
                    }

                    @Override
                    public void onError(@NonNull Exception error) {
                        // A failure is only logged, so the destination keeps its placeholder or
                        // earlier value.
                        L.e(error, "calculateCurrentUserLocation() -> Error while setting last known position");
                    }
                });
            }
        }
    }

    /**
     * Address, mileage and category getters delegate to the working copy, so bound views edit it
     * and not the original view model.
     */
    @NonNull
    public ObservableAddress getOrigin() {
        return modifiedEntryViewModel.getOrigin();
    }

    @NonNull
    public ObservableAddress getDestination() {
        return modifiedEntryViewModel.getDestination();
    }

    @NonNull
    public ObservableString getDistanceInputUnit() {
        return distanceInputUnit;
    }

    @NonNull
    public NotifyingObservableDouble getStartDistanceValue() {
        return modifiedEntryViewModel.getStartMileage();
    }

    @NonNull
    public NotifyingObservableDouble getEndDistanceValue() {
        return modifiedEntryViewModel.getEndMileage();
    }

    @NonNull
    public ObservableCategory getCategoryEntry() {
        return modifiedEntryViewModel.getCategory();
    }

    /**
     * True exactly when the constructor received no original entry.
     */
    @NonNull
    public ObservableBoolean getIsCreatingNewEntry() {
        return isCreatingNewEntry;
    }

    @NonNull
    EasySearchViewModel createOriginSearchViewModel() {
        return navigationContext.getSearchViewModelFactory()
                .createSearchViewModel(R.string.driverslog_detail_row_origin_title, new EasySearchViewModel.ItemSelectedCallback() {
                    @Override
                    public void onItemSelected(@NonNull POIViewModel itemViewModel) {
                        modifiedEntryViewModel.setOrigin(itemViewModel);
                    }
                });
    }

    /**
     * The flag is set before the destination is written, so a geocoding callback that arrives
     * afterwards leaves the user's pick in place.
     */
    EasySearchViewModel createDestinationSearchViewModel() {
        return navigationContext.getSearchViewModelFactory()
                .createSearchViewModel(R.string.driverslog_detail_row_destination_title, new EasySearchViewModel.ItemSelectedCallback() {
                    @Override
                    public void onItemSelected(@NonNull POIViewModel itemViewModel) {
                        isDestinationChosenByUser = true;
                        modifiedEntryViewModel.setDestination(getApplicationContext(), itemViewModel);
                    }
                });

    }

    @NonNull
    DriversLogEntryViewModel getModifiedEntryViewModel() {
        return modifiedEntryViewModel;
    }

    @Nullable
    DriversLogEntryViewModel getOriginalEntryViewModel() {
        return originalEntryViewModel;
    }

    /**
     * Lenient parse: text such as "12.5" gives 12.5, while unparsable text such as "abc" or "12,5"
     * yields 0 instead of throwing.
     */
    static double parseDoubleString(@NonNull String s) {
        double result = 0;
        try {
            result = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // nothing to do here
        }
        return result;
    }

    /**
     * Math.round rounds half up and returns a long, so no decimals appear: 12345.5 gives "12346",
     * and 12345.4 gives "12345".
     */
    @NonNull
    public static String formatDoubleValue(double value) {
        return String.valueOf(Math.round(value));
    }

    /**
     * Builds origin and destination from the saved favourites: TO_WORK goes from home to work, and
     * FROM_WORK from work to home. A favourite is used only when it is set and has both an address
     * and a title. An unfilled origin falls back to the last entry's destination, but only when
     * isCreatingNewEntry is true. An unfilled destination falls back to the geocoded current
     * position, which itself runs only for new entries.
     */
    void setPreFilledHomeAndWorkLocations(@DriverLogItem.Category @NonNull String category, boolean isCreatingNewEntry) {

        ResolvedAddress resolvedAddress_home = navigationContext.getFavoritePOIManager().getHome().getAddress().get();
        ResolvedAddress resolvedAddress_work = navigationContext.getFavoritePOIManager().getWork().getAddress().get();
        boolean isHomeSet = navigationContext.getFavoritePOIManager().getHome().isSet();
        boolean isWorkSet = navigationContext.getFavoritePOIManager().getWork().isSet();

        String homePOITitle = navigationContext.getFavoritePOIManager().getHome().getTitle().get();
        String workPOITitle = navigationContext.getFavoritePOIManager().getWork().getTitle().get();

        DriverLogItem.Address address_from = null;
        DriverLogItem.Address address_to = null;

        // Any other category leaves both addresses null, so both fallbacks are tried.
        switch (category) {
            case "TO_WORK":
                if (isHomeSet && resolvedAddress_home != null && homePOITitle != null) {
                    address_from = convertResolvedAddressToAddress(resolvedAddress_home, homePOITitle);
                }

                if (isWorkSet && resolvedAddress_work != null && workPOITitle != null) {
                    address_to = convertResolvedAddressToAddress(resolvedAddress_work, workPOITitle);
                }
                break;

            case "FROM_WORK":
                if (isWorkSet && resolvedAddress_work != null && workPOITitle != null) {
                    address_from = convertResolvedAddressToAddress(resolvedAddress_work, workPOITitle);
                }

                if (isHomeSet && resolvedAddress_home != null && homePOITitle != null) {
                    address_to = convertResolvedAddressToAddress(resolvedAddress_home, homePOITitle);
                }
                break;

            default:
                Log.d("SetHomeAndWorkLocations", "Work location and/or home location is not set");
                break;
        }
        if (address_from != null) {
            getOrigin().setAddress(address_from);
        } else if (isCreatingNewEntry) {
            resolveAddressFromLastDriversLogEntry(vehicle);
        }

        if (address_to != null) {
            getDestination().setAddress(address_to);
        } else {
            resolveAddressFromCurrentUserLocation();
        }
    }

    /**
     * Copies street, postal code, city and country into a DriverLogItem.Address titled with the
     * given title. Blank values become resource placeholders, except the postal code, which
     * becomes empty.
     */
    @NonNull
    private DriverLogItem.Address convertResolvedAddressToAddress(@NonNull ResolvedAddress resolvedAddress,
                                                                  @NonNull String title) {
        String street = resolvedAddress.getValue("STREET");
        String zipCode = resolvedAddress.getValue("POSTAL_CODE");
        String city = resolvedAddress.getValue("CITY");
        String country = resolvedAddress.getValue("COUNTRY");

        return new DriverLogItem.Address(
                title,
                !StringUtil.isBlank(street) ? street : getString(R.string.driverslog_detail_no_street_placeholder),
                !StringUtil.isBlank(zipCode) ? zipCode : "",
                !StringUtil.isBlank(city) ? city : getString(R.string.driverslog_detail_no_city_placeholder),
                !StringUtil.isBlank(country) ? country : getString(R.string.driverslog_detail_no_country_placeholder));

    }


    /**
     * Fills both string arguments of the POIViewModel constructor with the resource title and the
     * rest with null; used as the initial origin and destination of a new entry.
     */
    private static class DriversLogDefaultPOIViewModel extends POIViewModel {
        private DriversLogDefaultPOIViewModel(@NonNull String title) {
            super(Kind.POI, title, POIProvider.EXTERNAL, title, null, null, null);
        }
    }

    /**
     * Earliest selectable start: the current moment moved back 365 days, keeping the time of day.
     */
    Date getMinimumStartDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, MIN_TIME_RANGE_IN_DAYS);
        return c.getTime();
    }

    /**
     * Latest selectable end: now plus 30 days, keeping the time of day; for example, the 10th of a
     * 31-day month maps to the 9th of the next month.
     */
    Date getMaximumEndDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, MAX_TIME_RANGE_IN_DAYS);
        return c.getTime();
    }
}
