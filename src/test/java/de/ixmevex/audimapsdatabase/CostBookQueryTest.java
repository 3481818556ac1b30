/*
 * Exercises cost book queries against a real SQLite database opened through DatabaseHelper under
 * Robolectric. setUp inserts four items, three for CAR1 (two fuel, one repair) and one for CAR2,
 * and every assertion depends on those fixed rows. Each test builds a Query and passes it to
 * run(), which pairs the record's row cursor with its aggregation cursor in a QueryResult. The
 * tests then check the row count, newest-first order, aggregated values and the local change set.
 */
package de.ixmevex.audimapsdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import de.ixmevex.audimapsdatabase.CostBookItem.Aggregation;
import de.ixmevex.audimapsdatabase.CostBookItem.CostType;
import de.ixmevex.audimapsdatabase.CostBookItem.Filter;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.DistanceUnit;
import de.ixmevex.measurement.VolumeMeasurement;
import de.ixmevex.measurement.VolumeUnit;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CostBookQueryTest {

  private SQLiteDatabase db;

  /**
   * Kilometres and litres are wrapped in measurements only when given, so a row can lack distance
   * or volume. The note "n" plus the date keeps every row's note distinct.
   */
  private void add(String type, String csid, long date, double price, Double km, Double liters) {
    new CostBookItem(type, csid, Timestamp.from(date), price, km == null ? null : new DistanceMeasurement(km, DistanceUnit.KILOMETER),
        null, liters == null ? null : new VolumeMeasurement(liters, VolumeUnit.LITER), null, "n" + date).insertOrUpdate(db);
  }

  /**
   * A fresh empty CostBookItem serves only as the entry point for both queries. The aggregation
   * cursor is passed even when the query has no aggregation, and in that case getAggregatedValue
   * is expected to be null.
   */
  private QueryResult<Filter, Aggregation, CostBookItem> run(Query<Filter, Aggregation, CostBookItem> query) {
    CostBookItem record = new CostBookItem();
    return new QueryResult<>(db, query, record.query(db, query), record.aggregationQuery(db, query));
  }

  @Before
  public void setUp() {
    // The database is reopened and refilled before each test, so no test relies on rows another
    // test changed.
    db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "maps.db").getWritableDatabase();
    add(CostType.FUEL, "CAR1", 1000, 60.0, 600.0, 40.0);
    add(CostType.FUEL, "CAR1", 2000, 30.0, null, 20.0);
    add(CostType.REPAIR, "CAR1", 3000, 500.0, null, null);
    // This CAR2 row must stay out of every CAR1 result; if it leaked in, its 99 would turn the 590
    // sum into 689.
    add(CostType.FUEL, "CAR2", 4000, 99.0, 100.0, 50.0);
  }

  @Test
  public void filterKeepsOneCarAndTheDateRangeNewestFirst() throws Exception {
    // The range 1500 to 3000 keeps the CAR1 rows at 2000 and 3000 and drops the one at 1000. The
    // row at 3000 is returned, so the upper bound is inclusive, and newest first puts the repair
    // at index 0.
    QueryResult<Filter, Aggregation, CostBookItem> result =
        run(new Query<>("CAR1", new Filter(null, Timestamp.from(1500L), Timestamp.from(3000L), null), CostBookItem.class));
    assertEquals(2, result.getRowCount());
    assertEquals(CostType.REPAIR, result.getRecord(0).getCostType());
    assertEquals(2000L, result.getRecord(1).getDate().getMillis());
    assertEquals(20.0, result.getRecord(1).getVolumeTanked().getValue(VolumeUnit.LITER), 1e-9);
    assertNull(result.getAggregatedValue());

    // CAR1 has two fuel rows, but the extra argument 1 makes the query return a single row.
    assertEquals(1, run(new Query<>("CAR1", new Filter(null, null, null, CostType.FUEL), 1, CostBookItem.class)).getRowCount());
  }

  @Test
  public void aggregationsOverFuelRowsOnly() {
    Filter all = new Filter(null, null, null, null);
    // SUM_PRICE adds every CAR1 row whatever its cost type: 60 + 30 + 500 = 590. The per-volume
    // averages below use only rows that carry a volume.
    assertEquals(590.0, run(new Query<>("CAR1", all, Aggregation.SUM_PRICE, CostBookItem.class)).getAggregatedValue(), 1e-9);
    // (60 + 30) / (40 + 20 l)
    assertEquals(1.5, run(new Query<>("CAR1", all, Aggregation.AVERAGE_PRICE_PER_VOLUME, CostBookItem.class)).getAggregatedValue(), 1e-9);
    // only the row with distance and volume: 600 km / 40 l
    assertEquals(15.0, run(new Query<>("CAR1", all, Aggregation.AVERAGE_CONSUMPTION_DPV, CostBookItem.class)).getAggregatedValue(), 1e-9);
    // A car with no rows yields -1.0 rather than null or NaN.
    assertEquals(-1.0, run(new Query<>("CAR3", all, Aggregation.AVERAGE_CONSUMPTION_DPV, CostBookItem.class)).getAggregatedValue(), 1e-9);
  }

  @Test
  public void deletedRowsLeaveTheResultsAndUnsyncedOnesAreLocalAdditions() throws Exception {
    Query<Filter, Aggregation, CostBookItem> car1 = new Query<>("CAR1", new Filter(null, null, null, null), CostBookItem.class);
    // Newest first makes index 0 the repair at 3000.
    CostBookItem repair = run(car1).getRecord(0);
    repair.delete(db);
    assertEquals(2, run(car1).getRowCount());

    // Four rows were inserted and one was deleted, and none was ever synced. The three that
    // remain, from both cars, count as added, and the deleted one is not reported at all.
    LocalChanges<CostBookItem> changes = new CostBookItem().getChanges(db);
    assertEquals(3, changes.getAddedItems().size());
    assertEquals(0, changes.getDeletedItems().size());
  }
}
