/*
 * Adapts the cost book entries to the CSV export contract by supplying a localized header row and
 * one export item per entry. getItems walks the held observable list at the time it is called,
 * turns each entry into a CostBookItem and wraps it in a CostBookExportItem.
 */
package de.evrirel.onetouch.costbook;

import android.content.Context;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.csvexport.CSVExportData;
import de.evrirel.onetouch.csvexport.CSVExportItem;
import de.ixmevex.audimapsdatabase.CostBookItem;

import java.util.ArrayList;
import java.util.List;

public class CostBookExportData implements CSVExportData {

    @NonNull
    private final ObservableList<CostBookEntryViewModel> entryViewModels;

    /**
     * Keeps the list reference itself, so later changes to the list appear in the next export.
     */
    public CostBookExportData(@NonNull ObservableList<CostBookEntryViewModel> entryViewModels) {
        this.entryViewModels = entryViewModels;
    }

    @NonNull
    @Override
    public String[] getHeader(@NonNull Context context) {
        // Nine localized column titles. The order here must match the column order produced by
        // CostBookExportItem.
        return new String[]{context.getString(R.string.costbook_csv_export_column_header_date),
                context.getString(R.string.costbook_csv_export_column_header_category),
                context.getString(R.string.costbook_csv_export_column_header_cost),
                context.getString(R.string.costbook_csv_export_column_header_fueled_up_volume_title),
                context.getString(R.string.costbook_csv_export_column_header_cost_per_volume),
                context.getString(R.string.costbook_csv_export_column_header_consumption),
                context.getString(R.string.costbook_csv_export_column_header_distance_travelled),
                context.getString(R.string.costbook_csv_export_column_header_odometer_value),
                context.getString(R.string.costbook_csv_export_column_header_note)};
    }

    @NonNull
    @Override
    public List<CSVExportItem> getItems() {
        List<CSVExportItem> exportItems = new ArrayList<>();

        // Entries are exported in list order. An empty list yields an empty item list, and a new
        // CostBookItem is created for each entry on each call.
        for (CostBookEntryViewModel entryViewModel : entryViewModels) {
            CostBookItem costBookItem = entryViewModel.createCostBookItem();
            exportItems.add(new CostBookExportItem(costBookItem));
        }

        return exportItems;
    }
}
