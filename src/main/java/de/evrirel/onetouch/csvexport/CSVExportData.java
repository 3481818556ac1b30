/*
 * Supplies the header row, built with a Context, and the item rows that CSVExporter writes.
 */
package de.evrirel.onetouch.csvexport;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

public interface CSVExportData
{
    @NonNull
    List<CSVExportItem> getItems();

    @NonNull
    String[] getHeader(@NonNull Context context);
}
