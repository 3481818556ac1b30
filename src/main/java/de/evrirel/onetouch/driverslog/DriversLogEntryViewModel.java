/*
 * Holds one drivers-log trip as observable properties for the UI. It can be built from two picked
 * points of interest for a new entry, or from a stored DriverLogItem for an existing one.
 * Observers registered through addObserver get onEntryChanged whenever any of the seven editable
 * properties changes. A separate callback keeps formattedDate in step with the start time.
 * createDriversLogItem turns the current property values back into a DriverLogItem, isModified
 * compares two entries field by field, and formatAddress is also used by the CSV export.
 */
package de.evrirel.onetouch.driverslog;

import android.content.Context;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.DateListEntry;
import de.evrirel.onetouch.mapsdatabase.MapsDatabase;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableDouble;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.ixmevex.audimapsdatabase.DriverLogItem;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.AbstractQuartettApplication;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DriversLogEntryViewModel
        extends DefaultObservableViewModel<DriversLogEntryViewModel.Observer>
        implements DateListEntry {
    @NonNull
    private final NotifyingObservableDouble startMileage;
    @NonNull
    private final NotifyingObservableDouble endMileage;
    @NonNull
    private final NotifyingObservableField<Timestamp> startTime;
    @NonNull
    private final NotifyingObservableField<Timestamp> endTime;
    @NonNull
    private final NotifyingObservableString formattedDate;
    /**
     * True when the entry has no stored item or the stored item reports isNew; it is set once in
     * the constructor and never updated here.
     */
    @NonNull
    private final NotifyingObservableBoolean isNotSynced;
    /**
     * A single shared instance is attached to all seven properties, so one removal call per
     * property detaches it again.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback propertiesChangedCallback;
    /**
     * Counts addObserver calls so the property callback is detached only when the last observer is
     * removed; it never goes below zero.
     */
    private int observerCount = 0;
    @NonNull
    private final Vehicle vehicle;
    /**
     * Null for entries built from points of interest; getItems in the export skips such entries.
     */
    @Nullable
    private final DriverLogItem driverLogItem;
    @NonNull
    private final ObservableAddress origin;
    @NonNull
    private final ObservableAddress destination;
    /**
     * Despite its name, it is attached to the start time and rewrites formattedDate. It is never
     * detached.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback startMileageChangedCallback;
    @NonNull
    private final ObservableCategory category;

    /**
     * Builds a new, not yet stored entry. Both points of interest are converted with the
     * application context, so a missing street, city or country becomes a localized placeholder.
     */
    DriversLogEntryViewModel(
            @NonNull Vehicle vehicle,
            @NonNull MapsDatabase mapsDatabase,
            @NonNull POIViewModel origin,
            @NonNull POIViewModel destination,
            @NonNull Timestamp startTimestamp,
            @NonNull Timestamp endTimestamp,
            double mileageAtStart,
            double mileageAtEnd,
            @DriverLogItem.Category @NonNull String category) {
        // The private constructor takes the destination before the origin, so the converted
        // destination is passed first here on purpose.
        this(
                vehicle,
                null,
                convertToAddress(
                        AbstractQuartettApplication.getAppContext(),
                        destination
                ),
                convertToAddress(
                        AbstractQuartettApplication.getAppContext(),
                        origin
                ),
                startTimestamp,
                endTimestamp,
                mileageAtStart,
                mileageAtEnd,
                category
        );
    }

    DriversLogEntryViewModel(
            @NonNull Vehicle vehicle,
            @NonNull DriverLogItem driverLogItem
    ) {
        // Wraps a stored item. A missing address becomes an all-null Address, and a missing
        // mileage becomes a zero-kilometre measurement before its value is read.
        this(
                vehicle,
                driverLogItem,
                addressOrEmpty(driverLogItem.getTo()),
                addressOrEmpty(driverLogItem.getFrom()),
                driverLogItem.getStart(),
                driverLogItem.getEnd(),
                distanceOrEmpty(driverLogItem.getMileageAtStart()).getValue(0),
                distanceOrEmpty(driverLogItem.getMileageAtEnd()).getValue(0),
                driverLogItem.getCategory()
        );
    }

    /**
     * Creates every observable first, then fills them. The start-time callback is attached only
     * after the start time is set, so it works on a value that is already present.
     */
    @SuppressWarnings("ConstantConditions")
    private DriversLogEntryViewModel(
            @NonNull Vehicle vehicle,
            @Nullable DriverLogItem driverLogItem,
            @NonNull DriverLogItem.Address destinationAddress,
            @NonNull DriverLogItem.Address originAddress,
            @NonNull Timestamp startTime,
            @NonNull Timestamp endTime,
            double mileageAtStart,
            double mileageAtEnd,
            @DriverLogItem.Category @NonNull String category) {
        super();
        startMileage = new NotifyingObservableDouble();
        endMileage = new NotifyingObservableDouble();
        this.startTime = new NotifyingObservableField<>();
        this.endTime = new NotifyingObservableField<>();
        formattedDate = new NotifyingObservableString();
        isNotSynced = new NotifyingObservableBoolean();
        propertiesChangedCallback = new PropertiesChangedCallback();
        startMileageChangedCallback = new StartMileageChangedCallback();
        this.vehicle = vehicle;
        this.driverLogItem = driverLogItem;
        this.origin = new ObservableAddress(originAddress);
        this.destination = new ObservableAddress(destinationAddress);
        this.startMileage.set(mileageAtStart);
        this.endMileage.set(mileageAtEnd);
        // Entries created from points of interest have no stored item, so they always start out as
        // not synced.
        this.isNotSynced.set(driverLogItem == null || driverLogItem.isNew());
        // The stored model value is turned into the category shown in the UI. createDriversLogItem
        // later reads it back through getItem.
        this.category = new ObservableCategory(
                DriversLogViewModel.categoryFromModelValue(
                        getApplicationContext(),
                        category
                )
        );
        this.startTime.set(startTime);
        this.endTime.set(endTime);

        // This callback is separate from the observer mechanism and stays attached for the whole
        // life of the view model.
        this.startTime.addOnPropertyChangedCallback(startMileageChangedCallback, true);
    }

    @NonNull
    private static DriverLogItem.Address addressOrEmpty(@Nullable DriverLogItem.Address address) {
        // Fallback for stored items without an address, so ObservableAddress always gets a
        // non-null address.
        return address != null ? address : new DriverLogItem.Address(null, null, null);
    }

    @NonNull
    private static DistanceMeasurement distanceOrEmpty(@Nullable DistanceMeasurement distance) {
        // Missing mileage counts as 0 km. A stored item without odometer readings therefore shows
        // 0 for them.
        return distance != null ? distance : new DistanceMeasurement(0, DistanceUnit.KILOMETER);
    }

    /**
     * The property callback is attached when an observer is added and detached when the last one
     * is removed. Changes made while no observer is registered therefore notify no one.
     */
    @Override
    public void addObserver(@NonNull Observer observer) {
        // Each call increments the count and attaches the shared callback to all seven properties
        // again.
        super.addObserver(observer);
        observerCount++;

        registerPropertiesChangedCallback();
    }

    private void registerPropertiesChangedCallback() {
        origin.addOnPropertyChangedCallback(propertiesChangedCallback);
        destination.addOnPropertyChangedCallback(propertiesChangedCallback);
        startMileage.addOnPropertyChangedCallback(propertiesChangedCallback);
        endMileage.addOnPropertyChangedCallback(propertiesChangedCallback);
        category.addOnPropertyChangedCallback(propertiesChangedCallback);
        startTime.addOnPropertyChangedCallback(propertiesChangedCallback);
        endTime.addOnPropertyChangedCallback(propertiesChangedCallback);
    }

    @Override
    public void removeObserver(@NonNull Observer observer) {
        // Decrement first and then clamp, so an extra remove cannot leave a negative count that
        // would delay the next detach.
        observerCount--;
        if (observerCount <= 0) {
            observerCount = 0;
            unregisterPropertiesChangedCallback();
        }

        // The callback is detached before the base class drops the observer.
        super.removeObserver(observer);
    }

    private void unregisterPropertiesChangedCallback() {
        origin.removeOnPropertyChangedCallback(propertiesChangedCallback);
        destination.removeOnPropertyChangedCallback(propertiesChangedCallback);
        startMileage.removeOnPropertyChangedCallback(propertiesChangedCallback);
        endMileage.removeOnPropertyChangedCallback(propertiesChangedCallback);
        category.removeOnPropertyChangedCallback(propertiesChangedCallback);
        startTime.removeOnPropertyChangedCallback(propertiesChangedCallback);
        endTime.removeOnPropertyChangedCallback(propertiesChangedCallback);
    }

    /**
     * Builds a one-line address text from street, "zip city" and country, leaving out every blank
     * part so no empty separators appear. The name field is ignored. If all parts are blank it
     * returns "--".
     */
    static String formatAddress(@NonNull DriverLogItem.Address address) {
        List<String> zipCodeWithCityElements = new ArrayList<>();
        addToListIfElementNotBlank(zipCodeWithCityElements, address.getZipCode());
        addToListIfElementNotBlank(zipCodeWithCityElements, address.getCity());

        // Zip code and city are joined with a space first, so a missing zip code leaves just the
        // city.
        String formattedZipCodeWithCity = StringUtil.concatStringsWithSeparator(
                " ",
                zipCodeWithCityElements.toArray(new String[0])
        );

        List<String> addressElements = new ArrayList<>();
        addToListIfElementNotBlank(addressElements, address.getStreet());
        // This is an empty string when both zip code and city were blank, so the blank check below
        // drops it.
        addToListIfElementNotBlank(addressElements, formattedZipCodeWithCity);
        addToListIfElementNotBlank(addressElements, address.getCountry());

        String concatenatedAddressElements = StringUtil.concatStringsWithSeparator(
                ", ",
                addressElements.toArray(new String[0])
        );

        // An address whose parts are all blank gives "--" rather than an empty cell or label.
        return !StringUtil.isBlank(concatenatedAddressElements)
                ? concatenatedAddressElements
                : "--";
    }

    private static void addToListIfElementNotBlank(
            @NonNull List<String> addressElementsList,
            @Nullable String addressElement) {
        // Null, empty and blank values are all skipped here.
        if (!StringUtil.isBlank(addressElement)) {
            addressElementsList.add(addressElement);
        }
    }

    /**
     * Exposes the item this entry was loaded from, not the edited values. The export reads this
     * directly.
     */
    @Nullable
    DriverLogItem getDriverLogItem() {
        return driverLogItem;
    }

    @NonNull
    public Vehicle getVehicle() {
        return vehicle;
    }

    @NonNull
    public ObservableAddress getOrigin() {
        return origin;
    }

    @NonNull
    public ObservableAddress getDestination() {
        return destination;
    }

    @NonNull
    public NotifyingObservableDouble getStartMileage() {
        return startMileage;
    }

    @NonNull
    public NotifyingObservableDouble getEndMileage() {
        return endMileage;
    }

    @NonNull
    public NotifyingObservableString getFormattedDate() {
        return formattedDate;
    }

    @NonNull
    public NotifyingObservableBoolean getIsNotSynced() {
        return isNotSynced;
    }

    @NonNull
    public ObservableCategory getCategory() {
        return category;
    }

    @NonNull
    public NotifyingObservableField<Timestamp> getStartTime() {
        return startTime;
    }

    @NonNull
    public NotifyingObservableField<Timestamp> getEndTime() {
        return endTime;
    }

    /**
     * For DateListEntry the start time is the date used for this entry.
     */
    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public Timestamp getTimestamp() {
        return startTime.get();
    }

    /**
     * The remaining DateListEntry methods return fixed values: no title, an empty message, no
     * error and icon 0.
     */
    @SuppressWarnings({"ConstantConditions", "SameReturnValue"})
    @Nullable
    @Override
    public String getTitle(@NonNull Context applicationContext) {
        return null;
    }

    @NonNull
    @Override
    public String getMessage(@NonNull Context applicationContext) {
        return "";
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean isErrorMessage() {
        return false;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public int getIcon() {
        return 0;
    }

    /**
     * Uses the view model's own application context, while setDestination takes one from the
     * caller. Both go through the same conversion.
     */
    @SuppressWarnings("ConstantConditions")
    void setOrigin(@NonNull POIViewModel poiViewModel) {
        origin.setAddress(convertToAddress(getApplicationContext(), poiViewModel));
    }

    void setDestination(@NonNull Context applicationContext, @NonNull POIViewModel poiViewModel) {
        destination.setAddress(convertToAddress(applicationContext, poiViewModel));
    }

    /**
     * Maps a point of interest to a stored address. The title becomes the name, and a missing
     * resolved address is treated like one with every part blank.
     */
    @NonNull
    private static DriverLogItem.Address convertToAddress(
            @NonNull Context applicationContext,
            @NonNull POIViewModel poiViewModel) {
        String name = poiViewModel.getTitle().get();

        @Nullable
        ResolvedAddress resolvedAddress = poiViewModel.getAddress().get();

        String street = null;
        String streetNr = null;
        String zipCode = null;
        String country = null;
        String city = null;

        // Without a resolved address every part stays null, so all the placeholders below apply.
        if (resolvedAddress != null) {
            street = resolvedAddress.getValue("STREET");
            streetNr = resolvedAddress.getValue("STREET_NUMBER");
            zipCode = resolvedAddress.getValue("POSTAL_CODE");
            city = resolvedAddress.getValue("CITY");
            country = resolvedAddress.getValue("COUNTRY");
        }

        // The house number is appended only when a street exists. A number with a blank street is
        // dropped and the street placeholder is used. For example, street "Main" with number "5"
        // becomes "Main 5".
        street = !StringUtil.isBlank(street)
                ? StringUtil.isBlank(streetNr)
                ? street
                : StringUtil.concatStringsWithWhitespace(street, streetNr)
                : applicationContext.getString(R.string.driverslog_detail_no_street_placeholder);
        // Unlike street, city and country, a blank zip code gets no placeholder and is stored as
        // an empty string.
        zipCode = !StringUtil.isBlank(zipCode)
                ? zipCode
                : "";
        // City and country fall back to localized placeholder texts, so formatAddress never treats
        // them as blank.
        city = !StringUtil.isBlank(city)
                ? city
                : applicationContext.getString(R.string.driverslog_detail_no_city_placeholder);
        country = !StringUtil.isBlank(country)
                ? country
                : applicationContext.getString(R.string.driverslog_detail_no_country_placeholder);
        // The five-argument Address constructor puts the name first, followed by street, zip code,
        // city and country.
        return new DriverLogItem.Address(name, street, zipCode, city, country);
    }

    /**
     * Turns the current property values into a new DriverLogItem for the vehicle's CSID. Null
     * times are replaced by the current time and a null category by "PRIVATE"; each case is logged
     * as an error instead of thrown.
     */
    @NonNull
    DriverLogItem createDriversLogItem() {
        Timestamp startTimestampValue = startTime.get();
        final Timestamp startTime;
        if (startTimestampValue != null) {
            startTime = startTimestampValue;
        } else {
            L.e(
                    "createDriversLogItem(): The start time is null - at this point this should not happen!"
            );
            // Falling back to now keeps the item constructible, but the stored trip time is then
            // the moment of saving.
            startTime = Timestamp.createFromNow();
        }

        Timestamp endTimestampValue = endTime.get();
        final Timestamp endTime;
        if (endTimestampValue != null) {
            endTime = endTimestampValue;
        } else {
            L.e(
                    "createDriversLogItem(): The end time is null - at this point this should not happen!"
            );
            endTime = Timestamp.createFromNow();
        }

        // Mileages are always stored in kilometres, whatever unit they were read in.
        DistanceMeasurement mileageAtStartDistanceMeasurement = new DistanceMeasurement(
                startMileage.get(),
                DistanceUnit.KILOMETER
        );
        DistanceMeasurement mileageAtEndDistanceMeasurement = new DistanceMeasurement(
                endMileage.get(),
                DistanceUnit.KILOMETER
        );

        String categoryItemValue = category.getItem();
        final String categoryItem;
        if (categoryItemValue != null) {
            categoryItem = categoryItemValue;
        } else {
            L.e(
                    "createDriversLogItem(): The category item is null - at this point this should not happen!"
            );
            // A raw model value is used here, not a localized label.
            categoryItem = "PRIVATE";
        }

        return new DriverLogItem(
                vehicle.getCSID(),
                startTime,
                endTime,
                origin.getAddress(),
                destination.getAddress(),
                mileageAtStartDistanceMeasurement,
                mileageAtEndDistanceMeasurement,
                categoryItem,
                null
        );
    }

    /**
     * An address counts as set only when its formatted name differs from the default disclosure
     * title. If a real place happened to have exactly that title, it would count as unset.
     */
    boolean areOriginAndDestinationSet() {
        boolean areOriginAndDestinationSet;

        String defaultOriginDisclosureTitle = getString(
                R.string.driverslog_detail_row_default_origin_disclosure_title
        );
        String formattedOriginName = origin.getFormattedName();

        boolean originIsSet = !Objects.equals(defaultOriginDisclosureTitle, formattedOriginName);

        String defaultDestinationDisclosureTitle = getString(
                R.string.driverslog_detail_row_default_destination_disclosure_title
        );
        String formattedDestinationName = destination.getFormattedName();

        boolean destinationIsSet = !Objects.equals(
                defaultDestinationDisclosureTitle,
                formattedDestinationName
        );

        areOriginAndDestinationSet = originIsSet && destinationIsSet;

        return areOriginAndDestinationSet;
    }

    /**
     * Returns true if any of the seven properties differs from the other entry. Addresses and
     * category use equals, the times use null-safe Objects.equals, and mileages use
     * Double.compare.
     */
    public boolean isModified(@NonNull DriversLogEntryViewModel driversLogEntryViewModel) {
        boolean isOriginModified = !origin.getAddress()
                .equals(driversLogEntryViewModel.getOrigin().getAddress());
        boolean isDestinationModified = !destination.getAddress()
                .equals(driversLogEntryViewModel.getDestination().getAddress());
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different, unlike ==.
        boolean isStartMileageModified =
                Double.compare(startMileage.get(), driversLogEntryViewModel.getStartMileage().get())
                        != 0;
        boolean isEndMileageModified =
                Double.compare(endMileage.get(), driversLogEntryViewModel.getEndMileage().get())
                        != 0;
        boolean isCategoryModified = !category.get().equals(driversLogEntryViewModel.getCategory().get());
        // Two null times count as equal, so an entry with no start time is not modified relative
        // to another without one.
        boolean isStartTimeModified = !Objects.equals(
                startTime.get(),
                driversLogEntryViewModel.getStartTime().get()
        );
        boolean isEndTimeModified = !Objects.equals(
                endTime.get(),
                driversLogEntryViewModel.getEndTime().get()
        );

        return isOriginModified
                || isDestinationModified
                || isStartMileageModified
                || isEndMileageModified
                || isCategoryModified
                || isStartTimeModified
                || isEndTimeModified;
    }

    /**
     * Notified with no details about which property changed. Listeners must re-read whatever they
     * need.
     */
    interface Observer {
        void onEntryChanged();
    }

    /**
     * Forwards any property change to every registered observer as onEntryChanged.
     */
    private class PropertiesChangedCallback
            extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @SuppressWarnings("Convert2Lambda")
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.onEntryChanged();
                }
            });
        }
    }

    /**
     * Reformats the start time in the default locale whenever it changes.
     */
    private class StartMileageChangedCallback
            extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
            @SuppressWarnings("ConstantConditions")
            Timestamp startTimeValue = startTime.get();
            // When the start time is cleared, formattedDate keeps its previous text.
            if (startTimeValue != null) {
                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("dd.MM.yyy", Locale.getDefault());
                String formattedDate = simpleDateFormat.format(startTimeValue.getDate());
                DriversLogEntryViewModel.this.formattedDate.set(formattedDate);
            }
        }
    }

}
