package de.evrirel.onetouch.driverslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TimeZone;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.csvexport.CSVExporter;
import de.evrirel.onetouch.mapsdatabase.LocalMapsDatabase;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.ixmevex.audimapsdatabase.DriverLogItem;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.utility.util.Timestamp;

@RunWith(RobolectricTestRunner.class)
public class DriversLogExportTest {

    private static final long JAN_1 = 1704103200000L; // 2024-01-01 10:00 UTC
    private static final long HOUR = 60 * 60 * 1000L;

    private final Locale defaultLocale = Locale.getDefault();
    private final TimeZone defaultTimeZone = TimeZone.getDefault();
    private LocalMapsDatabase database;

    @Before
    public void setUp() throws Exception {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        database = new LocalMapsDatabase();
    }

    @After
    public void tearDown() {
        database.close();
        Locale.setDefault(defaultLocale);
        TimeZone.setDefault(defaultTimeZone);
    }

    /** The driver's log sums the driven distance of the shown trips and exports them as a CSV file to share. */
    @Test
    public void sumsTripsAndExportsTheShownOnesAsCsv() throws Exception {
        database.insert(new DriverLogItem("CSID1", Timestamp.from(JAN_1), Timestamp.from(JAN_1 + HOUR),
                new DriverLogItem.Address(null, "Main St \"1\"", "12345", "Town", "DE"), new DriverLogItem.Address(null, null, null),
                new DistanceMeasurement(12000, DistanceUnit.KILOMETER), new DistanceMeasurement(12050, DistanceUnit.KILOMETER),
                "BUSINESS", null));
        database.insert(new DriverLogItem("CSID1", Timestamp.from(JAN_1 + 24 * HOUR), Timestamp.from(JAN_1 + 25 * HOUR),
                null, null, new DistanceMeasurement(12050, DistanceUnit.KILOMETER), new DistanceMeasurement(12080, DistanceUnit.KILOMETER),
                "PRIVATE", null));

        Application context = RuntimeEnvironment.getApplication();
        DriversLogViewModel viewModel = new DriversLogViewModel(database.vehicle, database.mapsDatabase, new NavigationContext(context, null));
        database.runWork();
        String km = DriversLogViewModel.getMileageUnitString();
        assertEquals(2, viewModel.getItems().size());
        assertEquals("80 " + km, viewModel.getFormattedTotalDistanceShort().get());

        viewModel.getCategoryFilter().set("BUSINESS");
        database.runWork();
        assertEquals(1, viewModel.getItems().size());
        assertEquals("50 " + km, viewModel.getFormattedTotalDistanceShort().get());

        CSVExporter.exportEntriesAsCsv(context, "DriversLog", new DriversLogExportData(viewModel.getItems()));

        Intent share = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/csv", share.getType());
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(file.getName().endsWith(" DriversLog.csv"));
        String header = String.join(",", "\"" + context.getString(R.string.driverslog_csv_export_column_header_start_date) + "\"",
                "\"" + context.getString(R.string.driverslog_csv_export_column_header_end_date) + "\"",
                "\"" + context.getString(R.string.driverslog_csv_export_column_header_origin) + "\"",
                "\"" + context.getString(R.string.driverslog_csv_export_column_header_destination) + "\"",
                "\"" + context.getString(R.string.driverslog_csv_export_column_header_odometer_reading_origin) + "\"",
                "\"" + context.getString(R.string.driverslog_csv_export_column_header_odometer_reading_destination) + "\"",
                "\"" + context.getString(R.string.driverslog_csv_export_column_header_category) + "\"");
        assertEquals(header + "\r\n"
                        + "\"2024-01-01T10:00:00Z\",\"2024-01-01T11:00:00Z\",\"Main St \"\"1\"\", 12345 Town, DE\",\"\","
                        + "\"12,000 " + km + "\",\"12,050 " + km + "\",\""
                        + context.getString(R.string.driverslog_record_category_business) + "\"\r\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
