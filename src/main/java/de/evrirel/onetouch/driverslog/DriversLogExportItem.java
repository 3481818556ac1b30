/*
 * Turns one stored DriverLogItem into a CSV row of seven strings: start and end time, origin and
 * destination address, the two odometer readings and the category. Times use the inherited
 * ISO-8601 formatter, addresses use DriversLogEntryViewModel.formatAddress, and distances and
 * category go through DriversLogViewModel helpers. A missing address or mileage gives an empty
 * cell. An address that exists but whose parts are all blank gives "--", because that is what
 * formatAddress returns.
 */
package de.evrirel.onetouch.driverslog;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.csvexport.CSVExportItem;
import de.ixmevex.audimapsdatabase.DriverLogItem;
import de.ixmevex.measurement.DistanceMeasurement;

public class DriversLogExportItem
        extends CSVExportItem {
    @NonNull
    private final DriverLogItem item;

    DriversLogExportItem(@NonNull DriverLogItem item) {
        this.item = item;
    }

    @NonNull
    @Override
    public String[] getData(@NonNull Context applicationContext) {
        String formattedStartDate = formatTimestampToIso8601(item.getStart());
        String formattedEndDate = formatTimestampToIso8601(item.getEnd());

        // Stays empty when the stored item has no origin, which is a different result from the
        // "--" that an all-blank address gives.
        String formattedStartAddress = "";
        DriverLogItem.Address from = item.getFrom();
        if (from != null) {
            formattedStartAddress = DriversLogEntryViewModel.formatAddress(from);
        }

        String formattedEndAddress = "";
        DriverLogItem.Address to = item.getTo();
        if (to != null) {
            formattedEndAddress = DriversLogEntryViewModel.formatAddress(to);
        }

        // Missing readings stay empty here, while the entry view model shows them as 0.
        String formattedStartMileage = "";
        DistanceMeasurement mileageAtStart = item.getMileageAtStart();
        if (mileageAtStart != null) {
            formattedStartMileage = DriversLogViewModel.formatDistance(
                    mileageAtStart.getValue(0)
            );
        }

        String formattedEndMileage = "";
        DistanceMeasurement mileageAtEnd = item.getMileageAtEnd();
        if (mileageAtEnd != null) {
            formattedEndMileage = DriversLogViewModel.formatDistance(
                    mileageAtEnd.getValue(0)
            );
        }

        // The category needs the context for its localized label, and the other columns do not.
        String formattedCategory = DriversLogViewModel.formatCategory(
                applicationContext,
                item.getCategory()
        );

        // The order must match the header in DriversLogExportData.getHeader.
        return new String[] {
                formattedStartDate,
                formattedEndDate,
                formattedStartAddress,
                formattedEndAddress,
                formattedStartMileage,
                formattedEndMileage,
                formattedCategory
        };
    }
}
