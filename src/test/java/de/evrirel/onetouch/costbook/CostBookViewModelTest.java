package de.evrirel.onetouch.costbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mapsdatabase.LocalMapsDatabase;
import de.ixmevex.audimapsdatabase.CostBookItem;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.measurement.VolumeUnit;
import de.ixmevex.utility.util.Timestamp;

@RunWith(RobolectricTestRunner.class)
public class CostBookViewModelTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long JAN_1 = 1704103200000L; // 2024-01-01 10:00 UTC

    private final Locale defaultLocale = Locale.getDefault();
    private LocalMapsDatabase database;

    @Before
    public void setUp() throws Exception {
        Locale.setDefault(Locale.US);
        database = new LocalMapsDatabase();
    }

    @After
    public void tearDown() {
        database.close();
        Locale.setDefault(defaultLocale);
    }

    private CostBookItem fuel(long date, double price, double km, double liters) {
        return new CostBookItem("FUEL", "CSID1", Timestamp.from(date), price, new DistanceMeasurement(km, DistanceUnit.KILOMETER),
                null, new VolumeMeasurement(liters, VolumeUnit.LITER), null, null);
    }

    /** The cost book lists the vehicle's entries with their sum, consumption and distance; filters narrow all of them. */
    @Test
    public void sumsAndFiltersTheCostBook() throws Exception {
        database.insert(fuel(JAN_1, 60, 600, 40));
        database.insert(fuel(JAN_1 + DAY, 40, 400, 30));
        database.insert(new CostBookItem("REPAIR", "CSID1", Timestamp.from(JAN_1 + 2 * DAY), 250, null, null, null, null, null));
        database.insert(new CostBookItem("REPAIR", "OTHER_CAR", Timestamp.from(JAN_1), 999, null, null, null, null, null));

        CostBookViewModel viewModel = new CostBookViewModel(database.vehicle, database.mapsDatabase);
        database.runWork();

        assertTrue(viewModel.getHasEntries().get());
        assertEquals(3, viewModel.getItems().size());
        String unit = CostBookViewModel.getCostUnitString();
        assertEquals("350.00 " + unit, viewModel.getFormattedTotalPriceShort().get());
        // 70 l on 1000 km, per 100 km.
        assertTrue(viewModel.getFormattedAverageConsumption().get(), viewModel.getFormattedAverageConsumption().get().startsWith("7.00"));
        assertTrue(viewModel.getFormattedDrivenDistance().get(), viewModel.getFormattedDrivenDistance().get().startsWith("1,000"));

        viewModel.getTypeFilter().set("FUEL");
        database.runWork();
        assertEquals(2, viewModel.getItems().size());
        assertEquals("100.00 " + unit, viewModel.getFormattedTotalPriceShort().get());
        assertTrue(viewModel.getFormattedFilter().get(), viewModel.getFormattedFilter().get().startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.costbook_record_category_fuel) + ", "));

        viewModel.getTypeFilter().set("REPAIR");
        database.runWork();
        assertEquals(1, viewModel.getItems().size());
        assertNull(viewModel.getFormattedAverageConsumption().get());
        assertNull(viewModel.getFormattedDrivenDistance().get());

        // The date bounds are inclusive.
        viewModel.resetAllFilters();
        viewModel.getStartDateFilter().set(Timestamp.from(JAN_1 + DAY));
        viewModel.getEndDateFilter().set(Timestamp.from(JAN_1 + DAY));
        database.runWork();
        assertEquals(1, viewModel.getItems().size());
        assertEquals("40.00 " + unit, viewModel.getFormattedTotalPriceShort().get());
        assertTrue(viewModel.getFormattedAverageConsumption().get().startsWith("7.50"));
    }
}
