package de.evrirel.onetouch.costbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import de.evrirel.onetouch.mapsdatabase.LocalMapsDatabase;
import de.evrirel.onetouch.market.MarketConfiguration;
import de.evrirel.onetouch.market.MarketManager;
import de.ixmevex.audimapsdatabase.CostBookItem;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.measurement.VolumeUnit;
import de.ixmevex.utility.util.Timestamp;

@RunWith(RobolectricTestRunner.class)
public class CostBookEntryTest {

    private static final long JAN_1 = 1704103200000L;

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

    /**
     * A new entry starts with the cost type of the last one; a fuel entry shows its consumption and
     * price per volume, other types drop the fuel fields; the saved entry joins the cost book.
     */
    @Test
    public void addsAFuelEntryWithItsAverages() throws Exception {
        database.insert(new CostBookItem("REPAIR", "CSID1", Timestamp.from(JAN_1), 250, null, null, null, null, null));
        CostBookViewModel costBook = new CostBookViewModel(database.vehicle, database.mapsDatabase);
        database.runWork();
        Context context = RuntimeEnvironment.getApplication();
        MarketConfiguration market = MarketManager.getInstance().getStoredMarketConfiguration(context);

        CostBookEntryViewModel entry = new CostBookEntryViewModel(database.vehicle, database.mapsDatabase,
                Timestamp.from(JAN_1 + 1000), 0.0, null, null, null, null, null);
        assertEquals("REPAIR", entry.getCostType().getItem());

        entry.getCostType().set(CostBookViewModel.costTypeFromModelValue(context, "FUEL"));
        entry.getTotalPrice().set(70.0);
        assertEquals("-- " + market.getMapsDatabaseServicesConsumptionUnitString(), entry.getFormattedConsumption().get());
        entry.getDrivenDistance().set(new DistanceMeasurement(1000, DistanceUnit.KILOMETER));
        entry.getVolumeTanked().set(new VolumeMeasurement(50, VolumeUnit.LITER));
        assertEquals("5.00 " + market.getMapsDatabaseServicesConsumptionUnitString(), entry.getFormattedConsumption().get());
        assertEquals("1.400 " + market.getMapsDatabaseServicesCostPerVolumeUnitString(), entry.getFormattedAverageCost().get());

        entry.getCostType().set(CostBookViewModel.costTypeFromModelValue(context, "CARE"));
        assertNull(entry.getVolumeTanked().get());
        assertNull(entry.getDrivenDistance().get());
        assertNull(entry.getFormattedConsumption().get());

        costBook.itemInserted(entry);
        database.awaitWork();
        assertEquals(2, costBook.getItems().size());
        assertEquals("320.00 " + CostBookViewModel.getCostUnitString(), costBook.getFormattedTotalPriceShort().get());
    }
}
