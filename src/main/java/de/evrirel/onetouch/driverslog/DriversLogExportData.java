/*
 * Adapts a live list of drivers-log entries to the CSV export contract: one header row and one
 * data row per exportable entry. The header gives seven localized column titles, in the same order
 * as the seven values that DriversLogExportItem.getData returns. The list is held by reference and
 * only read in getItems, so each export reflects the list's contents at that moment. Rows come
 * from each entry's stored DriverLogItem, not from its edited observable values, so entries
 * without a stored item are left out.
 */
package de.evrirel.onetouch.driverslog;

import android.content.Context;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.csvexport.CSVExportData;
import de.evrirel.onetouch.csvexport.CSVExportItem;
import de.ixmevex.audimapsdatabase.DriverLogItem;

import java.util.ArrayList;
import java.util.List;

public class DriversLogExportData
        implements CSVExportData {
    @NonNull
    private final ObservableList<DriversLogEntryViewModel> entryViewModels;

    public DriversLogExportData(@NonNull ObservableList<DriversLogEntryViewModel> entryViewModels) {
        this.entryViewModels = entryViewModels;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public String[] getHeader(@NonNull Context applicationContext) {
        // The column order must stay the same as the order of the array built in
        // DriversLogExportItem.getData, otherwise values land under the wrong titles.
        return new String[] {
                applicationContext.getString(
                        R.string.driverslog_csv_export_column_header_start_date
                ),
                applicationContext.getString(
                        R.string.driverslog_csv_export_column_header_end_date
                ),
                applicationContext.getString(R.string.driverslog_csv_export_column_header_origin),
                applicationContext.getString(
                        R.string.driverslog_csv_export_column_header_destination
                ),
                applicationContext.getString(
                        R.string.driverslog_csv_export_column_header_odometer_reading_origin
                ),
                applicationContext.getString(
                        R.string.driverslog_csv_export_column_header_odometer_reading_destination
                ),
                applicationContext.getString(R.string.driverslog_csv_export_column_header_category)
        };
    }

    @NonNull
    @Override
    public List<CSVExportItem> getItems() {
        // A new list is built on every call, in the same order as the entries.
        List<CSVExportItem> exportItems = new ArrayList<>();

        for (DriversLogEntryViewModel entryViewModel : entryViewModels) {
            DriverLogItem driverLogItem = entryViewModel.getDriverLogItem();

            // Entries built from points of interest have no stored item and produce no row, so
            // unsaved new trips are missing from the export.
            if (driverLogItem != null) {
                exportItems.add(new DriversLogExportItem(driverLogItem));
            }
        }

        return exportItems;
    }
}
