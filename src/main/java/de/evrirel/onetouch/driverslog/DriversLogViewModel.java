/*
 * Backs the driver's log list for one vehicle with rows read from the maps database, filtered by
 * an optional start date, end date and category. reloadDriversLogItems rebuilds the row list, the
 * total-distance texts and the filter summary on the backend worker handler, holding the lock of
 * the row list. A reload is triggered by the constructor, by any change of the three filter
 * observables, by a finished database synchronisation, by a successful insert and after deletes
 * finish. The static helpers turn category values, distances and mileages into display strings and
 * category items for the entry view models.
 */
package de.evrirel.onetouch.driverslog;

import android.content.Context;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.formatter.SimpleDecimalFormatter;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.mapsdatabase.MapsDatabaseViewModel;
import de.evrirel.onetouch.market.MarketConfiguration;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.search.SearchViewModelFactory;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.observables.ObservableArrayList;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audimapsdatabase.DatabaseSynchronizationObserver;
import de.ixmevex.audimapsdatabase.DriverLogItem;
import de.ixmevex.audimapsdatabase.Query;
import de.ixmevex.audimapsdatabase.QueryResult;
import de.ixmevex.audimapsdatabase.SynchronizationResult;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DriversLogViewModel extends MapsDatabaseViewModel<DriversLogEntryViewModel> {

    /**
     * Fills in the formatted end mileage first, then the driven distance in parentheses.
     */
    private static final String FORMAT_DRIVEN_DISTANCE = "%s (%s)";


    /**
     * One callback instance is registered on all three filter fields, so a change to any of them
     * runs a full reload.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback filterObserver = new FilterObserver();
    @NonNull
    private final DatabaseSynchronizationObserver databaseSynchronizationObserver = new MapsDatabaseSynchronizationObserver();
    @NonNull
    private final NotifyingObservableString formattedTotalDistance = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableString formattedTotalDistanceShort = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableString formattedFilter = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableField<Timestamp> startDateFilter = new NotifyingObservableField<>();
    @NonNull
    private final NotifyingObservableField<Timestamp> endDateFilter = new NotifyingObservableField<>();
    @NonNull
    private final NotifyingObservableString categoryFilter = new NotifyingObservableString();
    @NonNull
    private final ObservableArrayList<DriversLogEntryViewModel> driversLogEntryViewModels = new ObservableArrayList<>();
    /**
     * True when the vehicle has any entry at all, whatever the current filters; it is set by
     * querying with a null category.
     */
    @NonNull
    private final NotifyingObservableBoolean hasEntries = new NotifyingObservableBoolean(false);
    @NonNull
    private final ObservableBoolean isInEditMode = new ObservableBoolean();

    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final MapsDatabase mapsDatabase;
    @NonNull
    private final NavigationContext navigationContext;

    public DriversLogViewModel(@NonNull Vehicle vehicle, @NonNull MapsDatabase mapsDatabase, @NonNull NavigationContext navigationContext) {
        super();
        this.vehicle = vehicle;
        this.mapsDatabase = mapsDatabase;
        this.navigationContext = navigationContext;

        // The first load is only posted here; the list stays empty until the worker handler runs
        // it.
        reloadDriversLogItems();

        startDateFilter.addOnPropertyChangedCallback(filterObserver);
        endDateFilter.addOnPropertyChangedCallback(filterObserver);
        categoryFilter.addOnPropertyChangedCallback(filterObserver);

        mapsDatabase.addObserver(databaseSynchronizationObserver);

        // Shows the no-entries title as a placeholder until a reload writes either the formatted
        // sum or the same title again.
        formattedTotalDistanceShort.set(getString(R.string.driverslog_dashboard_detail_button_no_entries_title));
    }

    private void reloadDriversLogItems() {
        BackendManager.postOnWorkerHandler(new Runnable() {
            @Override
            public void run() {
                // Reloads can be posted from several triggers, so locking on the list makes each
                // rebuild of the list and its texts run one at a time.
                synchronized (driversLogEntryViewModels) {

                    L.d("reloadDriversLogItems(): Reloading DriversLogItems");

                    reformatFilterText();
                    // The null category means no category filter, so this checks whether the
                    // vehicle has any entry at all.
                    hasEntries.set(entryForCategoryExists(null));

                    // The list is cleared and refilled inside one batch; the finally block closes
                    // the batch even when the query throws.
                    driversLogEntryViewModels.beginBatchedUpdate();
                    driversLogEntryViewModels.clear();

                    // This local shadows the field and keeps the placeholder unless an aggregated
                    // distance arrives; the field itself is only written after the batch has
                    // ended.
                    String formattedTotalDistanceShort = getString(R.string.driverslog_dashboard_detail_button_no_entries_title);
                    formattedTotalDistance.set(null);

                    try {
                        // The first filter argument is always null here; the dates and category
                        // come straight from the observables, and null means no bound.
                        DriverLogItem.Filter filter = new DriverLogItem.Filter(null, getStartDateFilter().get(), getEndDateFilter().get(), getCategoryFilter().get());
                        // One query returns both the matching rows and the DISTANCE_SUM aggregate
                        // over them.
                        QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> result = mapsDatabase.query(new Query<>(getVehicle().getCSID(), filter, DriverLogItem.Aggregation.DISTANCE_SUM, DriverLogItem.class));

                        for (int i = 0; i < result.getRowCount(); i++) {
                            DriverLogItem record = result.getRecord(i);
                            driversLogEntryViewModels.add(new DriversLogEntryViewModel(vehicle, record));
                        }

                        // A null aggregate leaves the long total text null and the short text at
                        // the no-entries title.
                        Double drivenDistance = result.getAggregatedValue();

                        if (drivenDistance != null) {
                            // Only the category filter picks the filtered-sum title; a date filter
                            // alone still uses the plain sum title. The chosen string is a format
                            // pattern that receives the formatted distance.
                            boolean distanceIsFiltered = (categoryFilter.get() != null);
                            String s = (distanceIsFiltered) ? getString(R.string.driverslog_list_header_export_button_filtered_sum_title) : getString(R.string.driverslog_list_header_export_button_sum_title);
                            String formattedDrivenDistance = formatDistance(drivenDistance);
                            String distanceStringWithFormattedDistance = String.format(s, formattedDrivenDistance);
                            formattedTotalDistance.set(distanceStringWithFormattedDistance);
                            formattedTotalDistanceShort = formattedDrivenDistance;
                        }
                    } catch (AudiMapsDatabaseException e) {
                        // On a query failure the list stays empty and both totals keep their
                        // placeholder values.
                        L.e(e, "reloadDriversLogItems(): Failed to get entries!");
                    } finally {
                        driversLogEntryViewModels.endBatchedUpdate();
                    }

                    // Refers to the field explicitly because the local of the same name shadows
                    // it.
                    DriversLogViewModel.this.formattedTotalDistanceShort.set(formattedTotalDistanceShort);
                }
            }
        });
    }

    /**
     * Builds the filter summary from the date range and category. Each date bound is taken from
     * its filter when set, otherwise from the earliest or latest record. For example, with only an
     * end date filter, the range runs from the first record up to that end date.
     */
    private void reformatFilterText() {
        Timestamp minimumDate = calculateMinimumRecordDate();
        Timestamp maximumDate = calculateMaximumRecordDate();

        // Filter dates take precedence over the record bounds computed above.
        if (getStartDateFilter().get() != null) {
            minimumDate = getStartDateFilter().get();
        }

        if (getEndDateFilter().get() != null) {
            maximumDate = getEndDateFilter().get();
        }

        String formattedDuration = formatDuration(minimumDate, maximumDate);
        String currentCategory = categoryFilter.get();
        String formattedFilterText;

        // With no category filter the range is placed in the sum subtitle; with a category it
        // becomes "category label, range" joined by a comma and a space.
        if (currentCategory == null) {
            formattedFilterText = getString(R.string.driverslog_dashboard_detail_button_sum_subtitle, formattedDuration);
        } else {
            formattedFilterText = StringUtil.concatStringsWithSeparator(", ", formatCategory(getApplicationContext(), currentCategory), formattedDuration);
        }

        formattedFilter.set(formattedFilterText);
    }

    /**
     * Maps a category value to its label. A null category gives the "all" label, and any
     * unrecognised non-null value falls through to the private label.
     */
    @NonNull
    static String formatCategory(@NonNull Context context, @Nullable @DriverLogItem.Category String category) {
        String formattedCategory;
        if (category != null) {
            switch (category) {
                case "BUSINESS":
                    formattedCategory = context.getString(R.string.driverslog_record_category_business);
                    break;
                case "TO_WORK":
                    formattedCategory = context.getString(R.string.driverslog_record_category_toWork);
                    break;
                case "FROM_WORK":
                    formattedCategory = context.getString(R.string.driverslog_record_category_fromWork);
                    break;
                case "PRIVATE":
                default:
                    formattedCategory = context.getString(R.string.driverslog_record_category_private);
                    break;
            }
        } else {
            formattedCategory = context.getString(R.string.driverslog_filter_category_all);
        }

        return formattedCategory;
    }

    @NonNull
    @Override
    public Timestamp calculateMinimumRecordDate() {
        Double aggregatedValue = null;
        try {
            QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> query = mapsDatabase.query(new Query<>(getVehicle().getCSID(), new DriverLogItem.Filter(null, null, null, null), DriverLogItem.Aggregation.MINIMUM_DATE, DriverLogItem.class));
            aggregatedValue = query.getAggregatedValue();
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "calculateMinimumRecordDate(): Error while calculating minimum record date!");
        }

        // The aggregate arrives as a Double and is truncated to long before it becomes a
        // Timestamp.
        return (aggregatedValue == null) ? Timestamp.from(0L) : Timestamp.from(aggregatedValue.longValue());
    }

    @NonNull
    @Override
    public Timestamp calculateMaximumRecordDate() {
        Double aggregatedValue = null;
        try {
            QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> query = mapsDatabase.query(new Query<>(getVehicle().getCSID(), new DriverLogItem.Filter(null, null, null, null), DriverLogItem.Aggregation.MAXIMUM_DATE, DriverLogItem.class));
            aggregatedValue = query.getAggregatedValue();
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "calculateMaximumRecordDate(): Error while calculating maximum record date!");
        }

        return (aggregatedValue == null) ? Timestamp.from(0L) : Timestamp.from(aggregatedValue.longValue());
    }

    /**
     * Runs an unaggregated query for the category with no date bounds and reports whether it
     * returned any row. A query error counts as no entry.
     */
    boolean entryForCategoryExists(@Nullable @DriverLogItem.Category String category) {
        boolean result;
        try {
            QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> categoryQuery = mapsDatabase.query(new Query<>(getVehicle().getCSID(), new DriverLogItem.Filter(null, null, null, category), DriverLogItem.class));

            if (categoryQuery.getRowCount() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "entryForCategoryExists(): Error while checking if entry in category exists!");
            result = false;
        }

        return result;
    }

    @NonNull
    List<DriverLogItem> getAllDriversLogEntries() {
        List<DriverLogItem> allEntriesList = new ArrayList<>();
        try {
            QueryResult<DriverLogItem.Filter, DriverLogItem.Aggregation, DriverLogItem> allEntriesQuery = mapsDatabase.query(new Query<>(vehicle.getCSID(), new DriverLogItem.Filter(null, null, null, null), DriverLogItem.class));
            for (int i = 0; i < allEntriesQuery.getRowCount(); i++) {
                DriverLogItem driverLogItem = allEntriesQuery.getRecord(i);
                allEntriesList.add(driverLogItem);
            }
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "getAllDriversLogEntries(): Error while getting all entries!");
        }

        return allEntriesList;
    }

    /**
     * The list is reloaded and the database refreshed only in the success callback. A failed
     * insert is only logged, and the list is left as it was.
     */
    void itemInserted(@NonNull DriversLogEntryViewModel insertedItem) {
        try {
            DriverLogItem createdDriversLogItem = insertedItem.createDriversLogItem();

            mapsDatabase.insert(createdDriversLogItem, new AsyncCallback<Void, AudiMapsDatabaseException>() {
                @Override
                public void onSuccess(@Nullable Void result) {
                    reloadDriversLogItems();
                    mapsDatabase.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, null);
                }

                @Override
                public void onError(@NonNull AudiMapsDatabaseException error) {
                    L.e(error, "itemInserted(): Error while inserting item!");
                }
            });
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "itemInserted(): Could not insert DriverLog item!");
        }
    }

    /**
     * Blocks the calling thread until every requested delete has reported back. The latch starts
     * at the item count, and each item counts down exactly once, on success, on error, when it has
     * no DriverLogItem, or when delete throws. An empty collection therefore does not wait at all.
     */
    void itemsDeleted(@NonNull Collection<DriversLogEntryViewModel> deletedItems) {
        final CountDownLatch countDownLatch = new CountDownLatch(deletedItems.size());
        for (final DriversLogEntryViewModel driversLogEntryViewModel : deletedItems) {
            try {
                if (driversLogEntryViewModel.getDriverLogItem() != null) {
                    mapsDatabase.delete(driversLogEntryViewModel.getDriverLogItem(), new AsyncCallback<Void, AudiMapsDatabaseException>() {
                        @Override
                        public void onSuccess(@Nullable Void result) {
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onError(@NonNull AudiMapsDatabaseException error) {
                            L.e(error, "itemsDeleted(): Error while deleting item!");
                            countDownLatch.countDown();
                        }
                    });
                } else {
                    L.w("itemsDeleted(): The DriverLogItem of %s was null!", driversLogEntryViewModel);
                    countDownLatch.countDown();
                }
            } catch (AudiMapsDatabaseException e) {
                L.e(e, "itemsDeleted(): Could not delete DriverLog items!");
                countDownLatch.countDown();
            }
        }

        try {
            // If the wait is interrupted, the method logs it and still goes on to reload and
            // refresh.
            countDownLatch.await();
        } catch (InterruptedException e) {
            L.e(e, "itemsDeleted(): Interrupted while deleting items!");
        }

        // The reload is posted and the refresh is requested whether or not the individual deletes
        // succeeded.
        reloadDriversLogItems();
        mapsDatabase.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, null);
    }

    @NonNull
    static CategoryItem categoryFromModelValue(@NonNull Context context, @Nullable @DriverLogItem.Category String modelValue) {
        CategoryItem categoryItem;
        if (modelValue != null) {
            switch (modelValue) {
                case "BUSINESS":
                    categoryItem = new CategoryItem("BUSINESS", context.getString(R.string.driverslog_record_category_business), context.getDrawable(R.drawable.icon_all_work_small_24dp));
                    break;
                case "PRIVATE":
                    categoryItem = new CategoryItem("PRIVATE", context.getString(R.string.driverslog_record_category_private), context.getDrawable(R.drawable.icon_all_home_small_24dp));
                    break;
                case "TO_WORK":
                    categoryItem = new CategoryItem("TO_WORK", context.getString(R.string.driverslog_record_category_toWork), context.getDrawable(R.drawable.icon_route_24dp));
                    break;
                case "FROM_WORK":
                    categoryItem = new CategoryItem("FROM_WORK", context.getString(R.string.driverslog_record_category_fromWork), context.getDrawable(R.drawable.icon_route_24dp));
                    break;
                default:
                    categoryItem = new CategoryItem(null, context.getString(R.string.driverslog_filter_category_all), null);
                    break;
            }
        } else {
            categoryItem = new CategoryItem(null, context.getString(R.string.driverslog_filter_category_all), null);
        }

        return categoryItem;
    }

    @NonNull
    public static String formatDistance(double distanceOrMileage) {
        // The unit string comes from the stored market configuration on every call.
        return new SimpleDecimalFormatter(distanceOrMileage, getMileageUnitString()).getFormattedValue(17);
    }

    @NonNull
    static String getMileageUnitString() {
        Context applicationContext = OneTouchApplication.getAppContext();
        MarketConfiguration storedMarketConfiguration = MarketManager.getInstance().getStoredMarketConfiguration(applicationContext);
        return storedMarketConfiguration.getMapsDatabaseServicesLengthUnitString();
    }

    @NonNull
    public static String formatMileageWithDrivenDistance(double startMileage, double endMileage) {
        String formattedEndMileage = formatDistance(endMileage);
        double drivenDistance = endMileage - startMileage;
        String formattedDrivenDistance = formatDistance(drivenDistance);
        return String.format(FORMAT_DRIVEN_DISTANCE, formattedEndMileage, formattedDrivenDistance);
    }

    /**
     * Each of the three sets can fire the shared filter callback, so resetting can post up to
     * three reloads.
     */
    void resetAllFilters() {
        getStartDateFilter().set(null);
        getEndDateFilter().set(null);
        getCategoryFilter().set(null);
    }

    @NonNull
    public Vehicle getVehicle() {
        return vehicle;
    }

    @NonNull
    MapsDatabase getMapsDatabase() {
        return mapsDatabase;
    }

    @NonNull
    public SearchViewModelFactory getSearchViewModelFactory() {
        return navigationContext.getSearchViewModelFactory();
    }

    @NonNull
    public NotifyingObservableString getFormattedTotalDistance() {
        return formattedTotalDistance;
    }

    @NonNull
    public NotifyingObservableString getFormattedTotalDistanceShort() {
        return formattedTotalDistanceShort;
    }

    @NonNull
    public NotifyingObservableString getFormattedFilter() {
        return formattedFilter;
    }

    @NonNull
    NotifyingObservableField<Timestamp> getStartDateFilter() {
        return startDateFilter;
    }

    @NonNull
    NotifyingObservableField<Timestamp> getEndDateFilter() {
        return endDateFilter;
    }

    @NonNull
    NotifyingObservableString getCategoryFilter() {
        return categoryFilter;
    }

    @NonNull
    public NotifyingObservableBoolean getHasEntries() {
        return hasEntries;
    }

    @NonNull
    @Override
    public ObservableBoolean getIsInEditMode() {
        return isInEditMode;
    }

    @NonNull
    public NavigationContext getNavigationContext() {
        return navigationContext;
    }

    @NonNull
    @Override
    public ObservableList<DriversLogEntryViewModel> getItems() {
        return driversLogEntryViewModels;
    }

    /**
     * Every property change on any filter field triggers a reload, whatever the propertyId.
     */
    private class FilterObserver extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            reloadDriversLogItems();
        }
    }

    /**
     * Every finished synchronisation triggers a reload, whatever its result.
     */
    private class MapsDatabaseSynchronizationObserver implements DatabaseSynchronizationObserver {
        @Override
        public void onDatabaseSynchronisationFinished(@NonNull SynchronizationResult synchronizationResult) {
            reloadDriversLogItems();
        }
    }
}
