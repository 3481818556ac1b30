/*
 * Writes a CSV export into the first external cache directory and offers it to other apps through
 * a send intent. exportEntriesAsCsv builds a timestamped file name, removes any old file of that
 * name, creates the file, then has writeLinesToFile stream the header and each item's data through
 * CSVFileWriter as UTF-8. IO failures are logged and shown as a dialog, while a missing receiving
 * app is reported as an in-app notification via showCSVExportFailedNotification.
 */
package de.evrirel.onetouch.csvexport;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CSVExporter
{
    public static void exportEntriesAsCsv(@NonNull Context context, @NonNull String filedescription, @NonNull CSVExportData exportData)
    {
        File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(context);
        // The name is the current timestamp, a space, filedescription and ".csv", so a description
        // of "Trips" gives "<timestamp> Trips.csv".
        String filename = String.format("%s %s.csv", Timestamp.createFromNow().toIso8601CommaSeparatorMillisString(), filedescription);
        // With no external cache directory reported, nothing is written and no intent is sent,
        // without any message to the user.
        if (externalCacheDirs.length > 0)
        {
            // Only the first directory is used; any further storage volumes are ignored.
            final File exportedCSVFile = new File(externalCacheDirs[0], filename);
            try
            {
                // Deleting first matters because File.createNewFile returns false for an existing
                // file, which createNewFile here turns into an IOException.
                deleteExistingFile(exportedCSVFile);
                createNewFile(exportedCSVFile);
                writeLinesToFile(context, exportData, exportedCSVFile);
            }
            catch (IOException exception)
            {
                // Any IOException from deleting, creating or writing ends up here, and the user
                // sees a generic error dialog with the export-failed title.
                L.e(exception, "exportEntriesAsCSV(): The CSV file to export could not be exported!");
                AlertDialogViewModel alertDialogViewModel = AlertDialogs.unknownErrorDialog(R.string.mapsdatabase_csv_export_failed_alert_title);
                DialogManager.getInstance().showDialog(alertDialogViewModel);
            }

            // The share intent carries the file as a file Uri stream and declares the text/csv
            // type that receiving apps match on.
            Intent exportIntent = new Intent(Intent.ACTION_SEND);
            exportIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(exportedCSVFile));
            exportIntent.setType("text/csv");
            exportIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            exportIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                context.startActivity(exportIntent);
            }
            catch (ActivityNotFoundException exception)
            {
                // ActivityNotFoundException means no installed app accepts the intent, which is
                // reported as a notification rather than a dialog.
                showCSVExportFailedNotification(context, context.getString(R.string.general_error_no_application_found));
            }
        }
    }

    /**
     * Queues an error notification titled with the export-failed string and carrying the given
     * description.
     */
    public static void showCSVExportFailedNotification(@NonNull Context context, @NonNull String errorDescription)
    {
        String title = context.getString(R.string.mapsdatabase_csv_export_failed_alert_title);
        ErrorNotificationViewModel errorNotificationViewModel = new ErrorNotificationViewModel(title, errorDescription);
        InAppNotificationManager.getInstance().addNotification(errorNotificationViewModel);
    }

    private static void writeLinesToFile(@NonNull Context context, @NonNull CSVExportData exportData, final File exportedCSVFile) throws IOException
    {
        // Try-with-resources closes CSVFileWriter, which flushes and closes the writer chain, also
        // when getHeader, getItems or getData throws.
        try (CSVFileWriter csvFileWriter = new CSVFileWriter(new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(exportedCSVFile), StandardCharsets.UTF_8))))
        {
            // The header is always the first line; with an empty item list the file holds only the
            // header.
            String[] header = exportData.getHeader(context);
            csvFileWriter.writeLine(header);

            List<CSVExportItem> exportedItems = exportData.getItems();
            for (CSVExportItem exportItem : exportedItems)
            {
                String[] data = exportItem.getData(context);

                csvFileWriter.writeLine(data);
            }
        }
    }

    private static void createNewFile(final File exportedCSVFile) throws IOException
    {
        // File.createNewFile returns false only when the file already exists, for example if it
        // reappeared after the delete.
        boolean createWasSuccessful = exportedCSVFile.createNewFile();
        if (!createWasSuccessful)
        {
            throw new IOException("The existing CSV file to export could not be created!");
        }
    }

    private static void deleteExistingFile(final File exportedCSVFile) throws IOException
    {
        // A missing file is not an error; only a failed delete of an existing file throws.
        if (exportedCSVFile.exists())
        {
            boolean deleteWasSuccessful = exportedCSVFile.delete();
            if (!deleteWasSuccessful)
            {
                throw new IOException("The existing CSV file to export could not be deleted!");
            }
        }
    }
}
