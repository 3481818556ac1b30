/*
 * Backs the cost book screens of one vehicle by keeping an observable list of entry view models
 * plus formatted summary strings (total price, average consumption, driven distance, filter
 * description), all computed from queries against the maps database. The three filter fields
 * (start date, end date, cost type) are shared state read by every query. A change to any of them,
 * a finished database synchronisation, a successful insert or a finished delete batch all end in
 * reloadCostBookItems, which posts the whole recomputation to the backend worker handler. Static
 * helpers turn cost type constants, volumes and prices into display strings, using units from the
 * stored market configuration.
 */
package de.evrirel.onetouch.costbook;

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
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.observables.ObservableArrayList;
import de.evrirel.onetouch.util.StringIconItem;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.audimapsdatabase.CostBookItem;
import de.ixmevex.audimapsdatabase.DatabaseSynchronizationObserver;
import de.ixmevex.audimapsdatabase.Query;
import de.ixmevex.audimapsdatabase.QueryResult;
import de.ixmevex.audimapsdatabase.SynchronizationResult;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;

public class CostBookViewModel extends MapsDatabaseViewModel<CostBookEntryViewModel> {

    /**
     * Flag set passed to SimpleDecimalFormatter.getFormattedValue for consumption, volume and
     * price strings; driven distance uses its own set below.
     */
    public static final int AVERAGES_FORMAT_FLAGS = 20;
    public static final int AVERAGE_COST_FORMAT_FLAGS = 24;
    private static final int DRIVEN_DISTANCE_FORMAT_FLAGS = 17;
    /**
     * Appended to a fuel label by formatCostType(VolumeMeasurement, StringIconItem): if the
     * formatted volume is "40 l", a label "Fuel" becomes "Fuel (40 l)".
     */
    private static final String FORMAT_TANKED_VOLUME = " (%s)";

    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final MapsDatabase mapsDatabase;

    @NonNull
    private final Observable.OnPropertyChangedCallback filterObserver = new FilterObserver();
    @NonNull
    private final DatabaseSynchronizationObserver databaseSynchronizationObserver = new MapsDatabaseSynchronizationObserver();

    /**
     * Full header title with the sum or filtered-sum wording; set to null at the start of each
     * total update and stays null when there is no usable total.
     */
    @NonNull
    private final NotifyingObservableString formattedTotalPrice = new NotifyingObservableString();
    /**
     * Bare formatted price for the dashboard, or the no-entries title when there is no total to
     * show.
     */
    @NonNull
    private final NotifyingObservableString formattedTotalPriceShort = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableString formattedFilter = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableString formattedAverageConsumption = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableString formattedDashboardAverageConsumption = new NotifyingObservableString();
    @NonNull
    private final NotifyingObservableString formattedDrivenDistance = new NotifyingObservableString();

    /**
     * A null date filter means no bound on that side; reformatFilterText then falls back to the
     * earliest or latest record date.
     */
    @NonNull
    private final NotifyingObservableField<Timestamp> startDateFilter = new NotifyingObservableField<>();
    @NonNull
    private final NotifyingObservableField<Timestamp> endDateFilter = new NotifyingObservableField<>();
    /**
     * Holds a CostBookItem cost type constant such as "FUEL", or null for all types; null is also
     * what enables the consumption and distance summaries alongside "FUEL".
     */
    @NonNull
    private final NotifyingObservableString costTypeFilter = new NotifyingObservableString();

    /**
     * Besides being the list handed to the UI, this list is the monitor that keeps the reload
     * steps in reloadCostBookItems from interleaving.
     */
    @NonNull
    private final ObservableArrayList<CostBookEntryViewModel> costBookEntryViewModels = new ObservableArrayList<>();
    @NonNull
    private final NotifyingObservableBoolean hasEntries = new NotifyingObservableBoolean(false);
    @NonNull
    private final ObservableBoolean isInEditMode = new ObservableBoolean();

    public CostBookViewModel(@NonNull Vehicle vehicle, @NonNull MapsDatabase mapsDatabase) {
        this.vehicle = vehicle;
        this.mapsDatabase = mapsDatabase;

        // The reload only posts work to the worker handler, so the list and summaries fill in
        // asynchronously after the constructor returns.
        this.reloadCostBookItems();

        // Filter observers are attached after the first reload is posted; the filters have no
        // value yet, so no change can be missed here.
        this.startDateFilter.addOnPropertyChangedCallback(filterObserver);
        this.endDateFilter.addOnPropertyChangedCallback(filterObserver);
        this.costTypeFilter.addOnPropertyChangedCallback(filterObserver);

        mapsDatabase.addObserver(databaseSynchronizationObserver);

        // Gives the dashboard button a text before the first asynchronous reload has run and
        // replaced it.
        this.formattedTotalPriceShort.set(this.getString(R.string.costbook_dashboard_detail_button_no_entries_title));
    }

    /**
     * Recomputes every derived value in a task posted to the worker handler, never on the caller's
     * thread. It is reached from the constructor, both observers, the insert success callback and
     * the end of itemsDeleted.
     */
    private void reloadCostBookItems() {
        BackendManager.postOnWorkerHandler(new Runnable() {
            @Override
            public void run() {
                // Filter changes and synchronisation can post reloads back to back; holding the
                // list's monitor keeps one run's clear-and-refill and summary updates from
                // interleaving with another's.
                synchronized (costBookEntryViewModels) {
                    L.d("reloadCostBookItems(): Reloading CostBookItems");
                    // Passing null checks for any entry at all, ignoring the active filters, so an
                    // empty cost book can be told apart from an empty filter result.
                    hasEntries.set(entryForCostTypeExists(null));
                    updateCostBookEntryViewModels();
                    updateTotalPrice();
                    updateAverageConsumption();
                    updateDrivenDistance();
                }
                // Runs outside the lock because it reads only the filter fields and the min/max
                // date queries, not the list.
                reformatFilterText();
            }
        });
    }

    /**
     * Driven distance is computed only when the cost type filter is FUEL or unset; for every other
     * cost type it is cleared.
     */
    private void updateDrivenDistance() {
        if ("FUEL".equals(this.getCostTypeFilter().get()) || this.getCostTypeFilter().get() == null) {
            try {
                MarketManager marketManager = MarketManager.getInstance();
                MarketConfiguration marketConfiguration = marketManager.getStoredMarketConfiguration(this.getApplicationContext());

                CostBookItem.Aggregation distanceAggregation = CostBookItem.Aggregation.SUM_DISTANCE_DRIVEN;
                // Uses the fuel-only query, so with no cost type filter the non-fuel records are
                // still left out of the sum, while the date filters still apply.
                QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> result = createQueryForFuelItems(distanceAggregation);
                Double drivenDistance = result.getAggregatedValue();
                // A null or -1 aggregate is treated as no value and clears the field instead of
                // showing a number.
                if (drivenDistance != null && drivenDistance != -1) {
                    String distanceUnit = marketConfiguration.getMapsDatabaseServicesLengthUnitString();
                    SimpleDecimalFormatter formatter = new SimpleDecimalFormatter(drivenDistance, distanceUnit);
                    formattedDrivenDistance.set(formatter.getFormattedValue(DRIVEN_DISTANCE_FORMAT_FLAGS));
                } else {
                    this.formattedDrivenDistance.set(null);
                }
            } catch (AudiMapsDatabaseException e) {
                L.e(e, "updateDrivenDistance(): Failed to get entries!");
                this.formattedDrivenDistance.set(null);
            }
        } else {
            this.formattedDrivenDistance.set(null);
        }
    }

    /**
     * Same FUEL-or-unset gate as updateDrivenDistance; fills the plain value and the dashboard
     * label built from it, and clears both together on every path without a value.
     */
    private void updateAverageConsumption() {
        if ("FUEL".equals(this.getCostTypeFilter().get()) || this.getCostTypeFilter().get() == null) {
            try {
                MarketManager marketManager = MarketManager.getInstance();
                MarketConfiguration marketConfiguration = marketManager.getStoredMarketConfiguration(this.getApplicationContext());

                CostBookItem.Aggregation aggregation;
                double multiplier;
                // Markets that measure volume per distance get the VPD aggregate scaled by 100,
                // e.g. an aggregate of 0.065 becomes 6.5 before formatting; distance-per-volume
                // markets use the DPV aggregate unscaled.
                if (marketConfiguration.getMapsDatabaseServicesFuelConsumptionVolumePerDistance()) {
                    aggregation = CostBookItem.Aggregation.AVERAGE_CONSUMPTION_VPD;
                    multiplier = 100.0;
                } else {
                    aggregation = CostBookItem.Aggregation.AVERAGE_CONSUMPTION_DPV;
                    multiplier = 1.0;
                }

                QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> consumptionResult = createQueryForFuelItems(aggregation);
                Double consumption = consumptionResult.getAggregatedValue();
                if (consumption != null && consumption != -1) {
                    String consumptionUnit = marketConfiguration.getMapsDatabaseServicesConsumptionUnitString();
                    consumption = consumption * multiplier;
                    SimpleDecimalFormatter formatter = new SimpleDecimalFormatter(consumption, consumptionUnit);
                    String formattedValue = formatter.getFormattedValue(AVERAGES_FORMAT_FLAGS);
                    formattedAverageConsumption.set(formattedValue);
                    // The dashboard variant embeds the same formatted value into a localized
                    // label, so both strings always show the same number.
                    formattedDashboardAverageConsumption.set(getString(R.string.costbook_dashboard_detail_button_consumption_label_text, formattedValue));
                } else {
                    this.formattedAverageConsumption.set(null);
                    this.formattedDashboardAverageConsumption.set(null);
                }
            } catch (AudiMapsDatabaseException e) {
                L.e(e, "updateAverageConsumption(): Failed to get entries!");
                this.formattedAverageConsumption.set(null);
                this.formattedDashboardAverageConsumption.set(null);
            }
        } else {
            this.formattedAverageConsumption.set(null);
            this.formattedDashboardAverageConsumption.set(null);
        }
    }

    private void updateTotalPrice() {
        // Defaults to the "no entries" title, so the short price falls back to it when the sum is
        // null or -1 or the query throws. In those cases formattedTotalPrice is cleared as well.
        String shortTitle = this.getString(R.string.costbook_dashboard_detail_button_no_entries_title);
        this.formattedTotalPrice.set(null);
        try {
            // Sums prices over all active filters, unlike the consumption and distance updates,
            // which pin the cost type to FUEL.
            QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> result = createQueryForCurrentFilters(CostBookItem.Aggregation.SUM_PRICE);
            Double totalPrice = result.getAggregatedValue();
            if (totalPrice != null && totalPrice != -1) {
                String titleFormat;
                // Only the cost type filter picks the title wording; a filter on dates alone still
                // gets the plain sum title.
                if (this.costTypeFilter.get() == null) {
                    titleFormat = this.getString(R.string.costbook_list_header_export_button_sum_title);
                } else {
                    titleFormat = this.getString(R.string.costbook_list_header_export_button_filtered_sum_title);
                }
                String formattedPrice = formatTotalPriceWithUnit(totalPrice);
                String title = String.format(titleFormat, formattedPrice);
                this.formattedTotalPrice.set(title);
                shortTitle = formattedPrice;
            }
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "updateTotalPrice(): Failed to get entries!");
        }
        this.formattedTotalPriceShort.set(shortTitle);
    }

    private void updateCostBookEntryViewModels() {
        // Wrapping clear and the adds in one batched update lets observers see a single change
        // instead of one event per row. The batch ends in finally, also when the query or
        // getRecord throws.
        costBookEntryViewModels.beginBatchedUpdate();
        try {
            // A null aggregation asks for plain rows rather than an aggregate value.
            QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> result = createQueryForCurrentFilters(null);
            // Clearing only after the query has returned means a failing query leaves the previous
            // rows in place.
            costBookEntryViewModels.clear();
            for (int i = 0; i < result.getRowCount(); i++) {
                CostBookItem costBookItem = result.getRecord(i);
                // Each row gets its own view model that wraps the database item together with the
                // vehicle.
                costBookEntryViewModels.add(new CostBookEntryViewModel(vehicle, costBookItem));
            }
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "updateCostBookEntryViewModels(): Failed to get entries!");
        } finally {
            costBookEntryViewModels.endBatchedUpdate();
        }
    }

    @NonNull
    private QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> createQueryForCurrentFilters(@Nullable CostBookItem.Aggregation aggregation) throws AudiMapsDatabaseException {
        // The first Filter argument is null here; the dates and cost type come straight from the
        // filter fields, where null means unrestricted. The query is scoped to the vehicle's CSID.
        CostBookItem.Filter filter = new CostBookItem.Filter(null, getStartDateFilter().get(), getEndDateFilter().get(), getCostTypeFilter().get());
        return mapsDatabase.query(new Query<>(getVehicle().getCSID(), filter, aggregation, CostBookItem.class));
    }

    @NonNull
    private QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> createQueryForFuelItems(@Nullable CostBookItem.Aggregation aggregation) throws AudiMapsDatabaseException {
        // Same date window as the current filters, but the cost type is pinned to FUEL whatever
        // costTypeFilter holds.
        CostBookItem.Filter filter = new CostBookItem.Filter(null, getStartDateFilter().get(), getEndDateFilter().get(), "FUEL");
        return mapsDatabase.query(new Query<>(getVehicle().getCSID(), filter, aggregation, CostBookItem.class));
    }

    /**
     * Builds the subtitle that describes the active filter: the date range, prefixed by the cost
     * type label when one is chosen.
     */
    private void reformatFilterText() {
        // Defaults come from unfiltered min/max queries over all of the vehicle's records, and a
        // set filter bound then replaces its default. E.g. with only an end date set, the range
        // runs from the earliest record to that end date.
        Timestamp minRecordTimestamp = this.calculateMinimumRecordDate();
        Timestamp maxRecordTimestamp = this.calculateMaximumRecordDate();
        if (this.getStartDateFilter().get() != null) {
            minRecordTimestamp = this.getStartDateFilter().get();
        }
        if (this.getEndDateFilter().get() != null) {
            maxRecordTimestamp = this.getEndDateFilter().get();
        }

        String durationString = this.formatDuration(minRecordTimestamp, maxRecordTimestamp);

        String category = this.costTypeFilter.get();
        String costTypeString;
        String text;

        // With a category the text is "<label>, <duration>"; without one, the localized sum
        // subtitle wraps the duration.
        if (category != null) {
            costTypeString = formatCostType(this.getApplicationContext(), category);
            text = StringUtil.concatStringsWithSeparator(", ", costTypeString, durationString);
        } else {
            text = this.getString(R.string.costbook_dashboard_detail_button_sum_subtitle, durationString);
        }

        this.formattedFilter.set(text);
    }

    @NonNull
    static String formatCostType(@NonNull Context context, @CostBookItem.CostType @Nullable String costType) {
        String result;
        if (costType != null) {
            switch (costType) {
                case "FUEL":
                    result = context.getString(R.string.costbook_record_category_fuel);
                    break;
                case "CARE":
                    result = context.getString(R.string.costbook_record_category_care);
                    break;
                case "REPAIR":
                    result = context.getString(R.string.costbook_record_category_repair);
                    break;
                case "SERVICE":
                    result = context.getString(R.string.costbook_record_category_service);
                    break;
                case "TAXES":
                    result = context.getString(R.string.costbook_record_category_taxes);
                    break;
                case "LEASING_RATE":
                    result = context.getString(R.string.costbook_record_category_leasingRate);
                    break;
                case "GENERAL_INSPECTION":
                    result = context.getString(R.string.costbook_record_category_generalInspection);
                    break;
                case "EMISSIONS_TEST":
                    result = context.getString(R.string.costbook_record_category_emissionsTest);
                    break;
                case "INSURANCE":
                    result = context.getString(R.string.costbook_record_category_insurance);
                    break;
                case "OTHER":
                    result = context.getString(R.string.costbook_record_category_other);
                    break;
                default:
                    result = context.getString(R.string.costbook_record_category_care);
            }
        } else {
            result = context.getString(R.string.costbook_filter_category_all);
        }
        return result;
    }

    @Override
    @NonNull
    public Timestamp calculateMinimumRecordDate() {
        Double result = null;
        try {
            CostBookItem.Filter filter = new CostBookItem.Filter(null, null, null, null);
            Query<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> query = new Query<>(getVehicle().getCSID(), filter, CostBookItem.Aggregation.MIN_DATE, CostBookItem.class);
            QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> queryResult = mapsDatabase.query(query);
            result = queryResult.getAggregatedValue();
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "calculateMinimumRecordDate(): Error while calculating minimum record dat!e");
        }
        return result == null ? Timestamp.from(0) : Timestamp.from(result.longValue());
    }

    @Override
    @NonNull
    public Timestamp calculateMaximumRecordDate() {
        Double result = null;
        try {
            CostBookItem.Filter filter = new CostBookItem.Filter(null, null, null, null);
            Query<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> query = new Query<>(getVehicle().getCSID(), filter, CostBookItem.Aggregation.MAX_DATE, CostBookItem.class);
            QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> queryResult = mapsDatabase.query(query);
            result = queryResult.getAggregatedValue();
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "calculateMaximumRecordDate(): Error while calculating maximum record dat!e");
        }
        return result == null ? Timestamp.from(0) : Timestamp.from(result.longValue());
    }

    /**
     * Runs a row query with only the cost type set, so null means any type and the answer ignores
     * the date filters. A query that throws is logged and reported as false.
     */
    boolean entryForCostTypeExists(@CostBookItem.CostType @Nullable String costType) {
        boolean result = false;
        try {
            // This Query constructor takes no aggregation argument; the row count of the result
            // decides the answer.
            Query<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> costTypeQuery = new Query<>(getVehicle().getCSID(), new CostBookItem.Filter(null, null, null, costType), CostBookItem.class);
            QueryResult<CostBookItem.Filter, CostBookItem.Aggregation, CostBookItem> costTypeQueryResult = mapsDatabase.query(costTypeQuery);
            if (costTypeQueryResult.getRowCount() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "entryForCostTypeExists(): Error while checking if entry in costType exists!");
        }
        return result;
    }

    /**
     * Persists a new entry asynchronously; the list is not changed locally but reloaded from the
     * database once the insert succeeds.
     */
    void itemInserted(@NonNull CostBookEntryViewModel insertedItem) {
        try {
            // Building the item or starting the insert can throw; the outer catch then only logs,
            // and no reload or refresh happens.
            CostBookItem createdCostBookItem = insertedItem.createCostBookItem();

            mapsDatabase.insert(createdCostBookItem, new AsyncCallback<Void, AudiMapsDatabaseException>() {
                @Override
                public void onSuccess(@Nullable Void param) {
                    reloadCostBookItems();
                    // After the reload is posted, a user-triggered refresh of the database is
                    // requested without a callback.
                    mapsDatabase.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, null);
                }

                @Override
                public void onError(@NonNull AudiMapsDatabaseException error) {
                    L.e(error, "itemInserted(): Error while inserting item!");
                }
            });
        } catch (AudiMapsDatabaseException e) {
            L.e(e, "itemInserted(): Could not insert CostBook item!");
        }
    }

    /**
     * Deletes all given entries asynchronously and blocks the calling thread until each delete has
     * reported back, then posts one reload and requests one refresh.
     */
    void itemsDeleted(@NonNull Collection<CostBookEntryViewModel> deletedItems) {
        // The latch has to reach zero with one count-down per item, so every path below counts
        // down: success, error callback, a null original item and a synchronous exception. An
        // empty collection gives a count of 0, so await returns at once and the reload still runs.
        final CountDownLatch countDownLatch = new CountDownLatch(deletedItems.size());

        for (CostBookEntryViewModel costBookEntryViewModel : deletedItems) {
            try {
                if (costBookEntryViewModel.getOriginalCostBookItem() != null) {
                    mapsDatabase.delete(costBookEntryViewModel.getOriginalCostBookItem(), new AsyncCallback<Void, AudiMapsDatabaseException>() {
                        @Override
                        public void onSuccess(@Nullable Void param) {
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onError(@NonNull AudiMapsDatabaseException error) {
                            L.e(error, "itemsDeleted(): Error while deleting item!");
                            countDownLatch.countDown();
                        }
                    });
                } else {
                    L.w("itemsDeleted(): The CostBookItem of %s was null!", costBookEntryViewModel);
                    countDownLatch.countDown();
                }
            } catch (AudiMapsDatabaseException e) {
                L.e(e, "itemsDeleted(): Could not delete DriverLog items!");
                countDownLatch.countDown();
            }
        }

        try {
            // Waiting here keeps the reload from querying the database before the deletes have
            // finished.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // When interrupted, the method logs and still goes on to reload, possibly before every
            // delete has finished.
            L.e(e, "itemsDeleted(): Interrupted while deleting items!");
        }

        reloadCostBookItems();

        mapsDatabase.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, null);
    }

    @NonNull
    static CostTypeItem costTypeFromModelValue(@NonNull Context context, @CostBookItem.CostType @Nullable String costType) {
        CostTypeItem result;
        if (costType != null) {
            switch (costType) {
                case "FUEL":
                    result = new CostTypeItem("FUEL", context.getString(R.string.costbook_record_category_fuel), null);
                    break;
                case "CARE":
                    result = new CostTypeItem("CARE", context.getString(R.string.costbook_record_category_care), null);
                    break;
                case "REPAIR":
                    result = new CostTypeItem("REPAIR", context.getString(R.string.costbook_record_category_repair), null);
                    break;
                case "SERVICE":
                    result = new CostTypeItem("SERVICE", context.getString(R.string.costbook_record_category_service), null);
                    break;
                case "TAXES":
                    result = new CostTypeItem("TAXES", context.getString(R.string.costbook_record_category_taxes), null);
                    break;
                case "LEASING_RATE":
                    result = new CostTypeItem("LEASING_RATE", context.getString(R.string.costbook_record_category_leasingRate), null);
                    break;
                case "GENERAL_INSPECTION":
                    result = new CostTypeItem("GENERAL_INSPECTION", context.getString(R.string.costbook_record_category_generalInspection), null);
                    break;
                case "EMISSIONS_TEST":
                    result = new CostTypeItem("EMISSIONS_TEST", context.getString(R.string.costbook_record_category_emissionsTest), null);
                    break;
                case "INSURANCE":
                    result = new CostTypeItem("INSURANCE", context.getString(R.string.costbook_record_category_insurance), null);
                    break;
                case "OTHER":
                    result = new CostTypeItem("OTHER", context.getString(R.string.costbook_record_category_other), null);
                    break;
                default:
                    result = new CostTypeItem(null, context.getString(R.string.costbook_filter_category_all), null);
            }
        } else {
            result = new CostTypeItem(null, context.getString(R.string.costbook_filter_category_all), null);
        }
        return result;
    }


    @NonNull
    public static String formatCostType(@Nullable VolumeMeasurement volumeTanked, @NonNull StringIconItem costItem) {
        String costTypeString = costItem.getLabel();

        if ("FUEL".equals(costItem.getItem()) && volumeTanked != null) {
            String volumeWithUnit = formatVolumeWithUnit(volumeTanked.getValue(3));
            costTypeString += String.format(FORMAT_TANKED_VOLUME, volumeWithUnit);
        }
        return costTypeString;
    }


    @NonNull
    private static String formatVolumeWithUnit(double volume) {
        SimpleDecimalFormatter formatter = new SimpleDecimalFormatter(volume, getVolumeUnitString());
        return formatter.getFormattedValue(AVERAGES_FORMAT_FLAGS);
    }

    @NonNull
    public static String formatTotalPriceWithUnit(double totalPrice) {
        SimpleDecimalFormatter formatter = new SimpleDecimalFormatter(totalPrice, getCostUnitString());
        return formatter.getFormattedValue(AVERAGES_FORMAT_FLAGS);
    }

    @NonNull
    public static String getDistanceUnitString() {
        Context context = OneTouchApplication.getAppContext();
        MarketManager marketManager = MarketManager.getInstance();
        MarketConfiguration marketConfiguration = marketManager.getStoredMarketConfiguration(context);
        return marketConfiguration.getMapsDatabaseServicesLengthUnitString();
    }

    @NonNull
    public static String getCostUnitString() {
        Context context = OneTouchApplication.getAppContext();
        MarketManager marketManager = MarketManager.getInstance();
        MarketConfiguration marketConfiguration = marketManager.getStoredMarketConfiguration(context);
        return marketConfiguration.getMapsDatabaseServicesCostUnitString();
    }

    @NonNull
    public static String getVolumeUnitString() {
        Context context = OneTouchApplication.getAppContext();
        MarketManager marketManager = MarketManager.getInstance();
        MarketConfiguration marketConfiguration = marketManager.getStoredMarketConfiguration(context);
        return marketConfiguration.getMapsDatabaseServicesVolumeUnitString();
    }

    /**
     * Each set can notify filterObserver, so one reset may post up to three reloads; each of them
     * reads all three filters when it runs.
     */
    void resetAllFilters() {
        this.getStartDateFilter().set(null);
        this.getEndDateFilter().set(null);
        this.getCostTypeFilter().set(null);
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
    public NotifyingObservableString getFormattedTotalPrice() {
        return formattedTotalPrice;
    }

    @NonNull
    public NotifyingObservableString getFormattedTotalPriceShort() {
        return formattedTotalPriceShort;
    }

    @NonNull
    public NotifyingObservableString getFormattedFilter() {
        return formattedFilter;
    }

    @NonNull
    public NotifyingObservableString getFormattedDashboardAverageConsumption() {
        return formattedDashboardAverageConsumption;
    }

    @NonNull
    public NotifyingObservableString getFormattedAverageConsumption() {
        return formattedAverageConsumption;
    }

    @NonNull
    public NotifyingObservableString getFormattedDrivenDistance() {
        return formattedDrivenDistance;
    }

    /**
     * Exposed to package code so the filter UI can set the start bound; a set reaches
     * reloadCostBookItems through filterObserver.
     */
    @NonNull
    NotifyingObservableField<Timestamp> getStartDateFilter() {
        return startDateFilter;
    }

    /**
     * Exposed to package code for the end bound; like the start date, a set triggers a reload
     * through filterObserver.
     */
    @NonNull
    NotifyingObservableField<Timestamp> getEndDateFilter() {
        return endDateFilter;
    }

    @NonNull
    private NotifyingObservableString getCostTypeFilter() {
        return costTypeFilter;
    }

    /**
     * @return Whether any cost book entry exists for the vehicle, regardless of the current filters
     */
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
    @Override
    public ObservableList<CostBookEntryViewModel> getItems() {
        return costBookEntryViewModels;
    }

    /**
     * Package-level access to the same costTypeFilter that the private getCostTypeFilter returns;
     * setting it reloads through filterObserver.
     */
    @NonNull
    NotifyingObservableString getTypeFilter() {
        return costTypeFilter;
    }

    ////////////////////////////////////////////////////////////////////////
    ///// privately used callbacks and helper classes
    ////////////////////////////////////////////////////////////////////////

    private class FilterObserver extends Observable.OnPropertyChangedCallback {
        /**
         * Ignores the sender and propertyId; a change to any of the three filters reloads
         * everything.
         */
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            reloadCostBookItems();
        }
    }

    private class MapsDatabaseSynchronizationObserver implements DatabaseSynchronizationObserver {
        /**
         * Reloads whatever the synchronisation result says, since the result is not inspected.
         */
        @Override
        public void onDatabaseSynchronisationFinished(@NonNull SynchronizationResult synchronizationResult) {
            reloadCostBookItems();
        }
    }
}
