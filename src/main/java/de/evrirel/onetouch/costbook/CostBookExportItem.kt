/*
 * Turns one CostBookItem into a single CSV row of nine strings. getData formats the date and cost
 * type through shared helpers, then calls one private formatter per column in a fixed order, and
 * that order sets the column layout. The consumption column also reads the stored market
 * configuration, which is why it needs the Context. Numeric columns are formatted with two
 * fraction digits, and derived columns fall back to an empty string when their inputs are missing
 * or the divisor is zero.
 */
package de.evrirel.onetouch.costbook

import android.content.Context

import de.evrirel.onetouch.csvexport.CSVExportItem
import de.evrirel.onetouch.formatter.DecimalFormatter
import de.evrirel.onetouch.formatter.SimpleDecimalFormatter
import de.evrirel.onetouch.market.MarketManager
import de.ixmevex.audimapsdatabase.CostBookItem

class CostBookExportItem(private val item: CostBookItem) : CSVExportItem() {

    override fun getData(context: Context): Array<String> {
        val formattedDate = formatTimestampToIso8601(item.date)
        val formattedCostType = CostBookViewModel.formatCostType(context, item.costType)

        // Element order is the column order, so reordering here shifts every column of the
        // exported file.
        return arrayOf(
                formattedDate,
                formattedCostType,
                formattedPrice(item),
                formattedVolume(item),
                formattedCostPerVolume(item),
                formattedConsumption(item, context),
                formattedDrivenDistance(item),
                formattedMileage(item),
                item.note ?: ""
        )
    }

    private fun formattedCostPerVolume(item: CostBookItem): String {
        val price = item.totalPrice
        val volume = item.volumeTanked?.getValue(3)

        // A null or zero volume yields an empty cell instead of a division by zero; for example, a
        // price of 84 and a volume of 60 give 1.4, formatted as "1.40".
        return if (volume != null && volume > 0) {
            SimpleDecimalFormatter(price / volume).getFormattedValue(DecimalFormatter.FLAG_TWO_DIGIT)
        } else {
            ""
        }
    }

    private fun formattedPrice(item: CostBookItem): String {
        return SimpleDecimalFormatter(item.totalPrice).getFormattedValue(DecimalFormatter.FLAG_TWO_DIGIT)
    }

    private fun formattedConsumption(item: CostBookItem, context: Context): String {
        val marketConfiguration = MarketManager.getInstance().getStoredMarketConfiguration(context)
        val distance = item.drivenDistance?.getValue(0)
        val volume = item.volumeTanked?.getValue(3)

        if (distance == null || volume == null) {
            return ""
        }

        val mileagePerLiter = marketConfiguration.mapsDatabaseServicesFuelConsumptionVolumePerDistance

        // The market flag chooses the unit. When it is set, the result is volume per 100 distance
        // units, so 6 over 100 gives "6.00". Otherwise it is distance per volume, so 500 over 40
        // gives "12.50". Only the divisor is checked for zero.
        return when {
            mileagePerLiter && distance > 0 -> SimpleDecimalFormatter((volume / distance) * 100).getFormattedValue(DecimalFormatter.FLAG_TWO_DIGIT)
            !mileagePerLiter && volume > 0 -> SimpleDecimalFormatter(distance / volume).getFormattedValue(DecimalFormatter.FLAG_TWO_DIGIT)
            else -> ""
        }
    }

    private fun formattedVolume(item: CostBookItem): String {
        return SimpleDecimalFormatter(item.volumeTanked?.getValue(3)).getFormattedValue(DecimalFormatter.FLAG_TWO_DIGIT)
    }

    private fun formattedDrivenDistance(item: CostBookItem): String {
        return SimpleDecimalFormatter(item.drivenDistance?.getValue(0)).getFormattedValue(DecimalFormatter.FLAG_TWO_DIGIT)
    }

    private fun formattedMileage(item: CostBookItem): String {
        return SimpleDecimalFormatter(item.mileage?.getValue(0)).getFormattedValue(DecimalFormatter.FLAG_TWO_DIGIT)
    }
}
