/*
 * Holds the editing state of a single cost book entry for the details screen. It keeps an optional
 * original entry plus a modified working entry, and every data-binding getter hands out the
 * modified entry's observables, so edits land there. The view-specific helpers convert between
 * numbers and text: values are formatted through a SimpleDecimalFormatter using per-field flag
 * sets, and parsing reuses the DecimalFormat for the same flags, then rounds. The date helpers
 * give the allowed picker window relative to now.
 */
package de.evrirel.onetouch.costbook;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.formatter.FormatterUtil;
import de.evrirel.onetouch.formatter.SimpleDecimalFormatter;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.observables.NotifyingObservableDouble;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.observables.ObservableTime;
import de.evrirel.onetouch.util.MathUtil;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.Timestamp;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CostBookEntryDetailsViewModel extends DefaultViewModel {

    /**
     * Flag sets passed to SimpleDecimalFormatter. Volume and total price use the same set, so they
     * format and parse identically.
     */
    private static final int DECIMAL_FORMAT_FLAGS_DISTANCE = 129;
    private static final int DECIMAL_FORMAT_FLAGS_VOLUME = 132;
    private static final int DECIMAL_FORMAT_FLAGS_TOTAL_PRICE = 132;
    /**
     * The date window runs from 365 days before now to 30 days after now, counted in calendar days
     * at the moment of the call.
     */
    private static final int MIN_TIME_RANGE_IN_DAYS = -365;
    private static final int MAX_TIME_RANGE_IN_DAYS = 30;

    /**
     * Units used both to build the default measurements and to read values in formatVolume and
     * formatDistance, so the displayed numbers are always in these units.
     */
    static final int INTERNAL_UNIT_DISTANCE = 0;
    static final int INTERNAL_UNIT_VOLUME = 3;
    private static final double DEFAULT_MILEAGE = 0;
    private static final double DEFAULT_DRIVEN_DISTANCE = 0;
    private static final double DEFAULT_VOLUME_TANKED = 0;
    private static final double DEFAULT_TOTAL_PRICE = 0;
    static final int NOTE_MAX_LENGTH = 120;
    private static final Double DEFAULT_PRICE_PER_LITER = null;
    private static final String DEFAULT_NOTE = null;

    /**
     * Observable so the layout can switch between new-entry and existing-entry presentation.
     */
    @NonNull
    private final ObservableBoolean isCreatingNewEntry = new ObservableBoolean();

    /**
     * Null exactly when a new entry is being created.
     */
    @Nullable
    private final CostBookEntryViewModel originalEntryViewModel;

    /**
     * The working copy behind every getter in the data-binding region.
     */
    @NonNull
    private final CostBookEntryViewModel modifiedEntryViewModel;

    /**
     * Creates a new {@link CostBookEntryDetailsViewModel} for the given cost book entry.
     *
     * @param vehicle                   {@link Vehicle} to which the entry belongs to (or for which a new entry shall be created)
     * @param originalEntryViewModel    {@link CostBookEntryViewModel} of the original cost book entry, which details shall be viewed (may be null for new cost book entries)
     * @param modifiedEntryViewModel    {@link CostBookEntryViewModel} of the cost book entry, which displays the current modified detail values
     */
    CostBookEntryDetailsViewModel(@NonNull Vehicle vehicle, @Nullable CostBookEntryViewModel originalEntryViewModel, @NonNull CostBookEntryViewModel modifiedEntryViewModel) {
        this.originalEntryViewModel = originalEntryViewModel;
        this.modifiedEntryViewModel = modifiedEntryViewModel;

        // The new-entry flag follows solely from whether an original entry was supplied.
        isCreatingNewEntry.set(originalEntryViewModel == null);
    }

    /**
     * Creates a new {@link CostBookEntryDetailsViewModel} for a new cost book entry.
     *
     * @param vehicle     {@link Vehicle} to which the entry belongs to (or for which a new entry shall be created)
     * @param mapsDatabase {@link MapsDatabase} to communicate with the database
     */
    CostBookEntryDetailsViewModel(@NonNull Vehicle vehicle, @NonNull MapsDatabase mapsDatabase) {
        // Builds the working entry with defaults: the current time, a zero price, zero driven
        // distance, zero mileage and zero volume in the internal units, with no price per liter
        // and no note.
        this(vehicle, null, new CostBookEntryViewModel(
                vehicle,
                mapsDatabase,
                Timestamp.createFromNow(),
                DEFAULT_TOTAL_PRICE,
                new DistanceMeasurement(DEFAULT_DRIVEN_DISTANCE, INTERNAL_UNIT_DISTANCE),
                new DistanceMeasurement(DEFAULT_MILEAGE, INTERNAL_UNIT_DISTANCE),
                new VolumeMeasurement(DEFAULT_VOLUME_TANKED, INTERNAL_UNIT_VOLUME),
                DEFAULT_PRICE_PER_LITER,
                DEFAULT_NOTE
        ));
    }

    /**
     * Creates a new {@link CostBookEntryDetailsViewModel} for an existing cost book entry.
     *
     * @param vehicle              {@link Vehicle} to which the entry belongs to
     * @param originalEntryViewModel {@link CostBookEntryViewModel} of the original cost book entry, which details shall be viewed
     */
    CostBookEntryDetailsViewModel(@NonNull Vehicle vehicle, @NonNull CostBookEntryViewModel originalEntryViewModel) {
        // The working entry is rebuilt from the original's stored item rather than sharing the
        // original view model, so changes through the getters go to the copy.
        this(vehicle, originalEntryViewModel, new CostBookEntryViewModel(vehicle, originalEntryViewModel.getOriginalCostBookItem()));
    }

    @NonNull
    public ObservableBoolean getIsCreatingNewEntry() {
        return isCreatingNewEntry;
    }

    @Nullable
    CostBookEntryViewModel getOriginalEntryViewModel() {
        return originalEntryViewModel;
    }

    @NonNull
    CostBookEntryViewModel getModifiedEntryViewModel() {
        return modifiedEntryViewModel;
    }

    //region data binding setter and getter

    @NonNull
    public ObservableCostType getCostType() {
        // Both this and the category screen read and write this observable, so a category chosen
        // there appears here.
        return modifiedEntryViewModel.getCostType();
    }

    @NonNull
    public ObservableTime getDate() {
        return modifiedEntryViewModel.getDate();
    }

    @NonNull
    public NotifyingObservableDouble getTotalPrice() {
        return modifiedEntryViewModel.getTotalPrice();
    }

    @NonNull
    public NotifyingObservableField<VolumeMeasurement> getVolumeTanked() {
        return modifiedEntryViewModel.getVolumeTanked();
    }

    @NonNull
    public NotifyingObservableField<DistanceMeasurement> getDrivenDistance() {
        return modifiedEntryViewModel.getDrivenDistance();
    }

    @NonNull
    public NotifyingObservableField<DistanceMeasurement> getMileage() {
        return modifiedEntryViewModel.getMileage();
    }

    @Nullable
    public NotifyingObservableString getFormattedAverageCost() {
        return modifiedEntryViewModel.getFormattedAverageCost();
    }

    @Nullable
    public NotifyingObservableString getFormattedConsumption() {
        return modifiedEntryViewModel.getFormattedConsumption();
    }

    @NonNull
    public NotifyingObservableString getNote() {
        return modifiedEntryViewModel.getNote();
    }

    //endregion

    //region view specific helper methods

    Date getMinimumStartDate() {
        // Uses the default calendar and time zone. For example, a call made today yields today's
        // time of day 365 days earlier.
        Calendar minimumDateCalendar = Calendar.getInstance();
        minimumDateCalendar.add(Calendar.DAY_OF_YEAR, MIN_TIME_RANGE_IN_DAYS);
        return minimumDateCalendar.getTime();
    }

    Date getMaximumEndDate() {
        Calendar maximumDateCalendar = Calendar.getInstance();
        maximumDateCalendar.add(Calendar.DAY_OF_YEAR, MAX_TIME_RANGE_IN_DAYS);
        return maximumDateCalendar.getTime();
    }

    @NonNull
    public String formatTotalPrice(double value) {
        return formatDoubleValueByGivenFormatFlags(value, DECIMAL_FORMAT_FLAGS_TOTAL_PRICE);
    }

    /**
     * Uses the same flags as formatTotalPrice, so text produced by formatting can be parsed back.
     */
    double parseTotalPrice(@NonNull String valueToParse) {
        return parseDoubleStringByGivenFormatFlags(valueToParse, DECIMAL_FORMAT_FLAGS_TOTAL_PRICE);
    }

    @NonNull
    public String formatVolume(@Nullable VolumeMeasurement value) {
        // A null measurement is shown as a formatted zero rather than as empty text.
        double volumeValue = 0;
        if (value != null) {
            volumeValue = value.getValue(INTERNAL_UNIT_VOLUME);
        }
        return formatDoubleValueByGivenFormatFlags(volumeValue, DECIMAL_FORMAT_FLAGS_VOLUME);
    }

    double parseVolume(@NonNull String valueToParse) {
        return parseDoubleStringByGivenFormatFlags(valueToParse, DECIMAL_FORMAT_FLAGS_VOLUME);
    }

    @NonNull
    public String formatDistance(@Nullable DistanceMeasurement value) {
        double distanceValue = 0;
        if (value != null) {
            distanceValue = value.getValue(INTERNAL_UNIT_DISTANCE);
        }
        return formatDoubleValueByGivenFormatFlags(distanceValue, DECIMAL_FORMAT_FLAGS_DISTANCE);
    }

    double parseDistance(@NonNull String valueToParse) {
        return parseDoubleStringByGivenFormatFlags(valueToParse, DECIMAL_FORMAT_FLAGS_DISTANCE);
    }

    @NonNull
    private String formatDoubleValueByGivenFormatFlags(double value, int formatFlags) {
        // A new formatter is created per call via createSimpleDecimalFormatter, so subclasses can
        // substitute their own.
        SimpleDecimalFormatter decimalFormatter = createSimpleDecimalFormatter(value);

        return decimalFormatter.getFormattedValue(formatFlags);
    }

    private double parseDoubleStringByGivenFormatFlags(@NonNull String valueToParse, int decimalFormatFlags) {
        double parsedValue = 0;
        // The formatter is created with zero only to obtain the DecimalFormat for the given flags.
        // Its value does not matter for parsing.
        SimpleDecimalFormatter decimalFormatter = createSimpleDecimalFormatter(parsedValue);
        DecimalFormat decimalFormat = decimalFormatter.getDecimalFormat(decimalFormatFlags);
        // If no format exists for these flags, the result stays zero, still passed through the
        // rounding below.
        if (decimalFormat != null) {
            DecimalFormat decimalFormatCopy = decimalFormat;
            try {
                // With grouping turned off, a grouping separator is not accepted as part of the
                // number, and parsing stops there.
                decimalFormatCopy.setGroupingUsed(false);
                // DecimalFormat.parse reads from the start and ignores trailing text. Input that
                // does not begin with a number throws, leaving zero.
                parsedValue = decimalFormatCopy.parse(valueToParse).doubleValue();
            } catch (ParseException e) {
                // parsed value was already initialized with 0
            }
        }
        // flag 4 selects two decimal places
        int precision = FormatterUtil.hasFlag(decimalFormatFlags, 4) ? 2 : 0;
        // Rounds through MathUtil to the chosen number of decimals, so parsed input never carries
        // more precision than its formatted form.
        parsedValue = MathUtil.roundValueWithPrecision(parsedValue, precision);
        return parsedValue;
    }

    @NonNull
    protected SimpleDecimalFormatter createSimpleDecimalFormatter(double value) {
        // Protected factory used by both formatting and parsing.
        return new SimpleDecimalFormatter(value);
    }

    //endregion

}
