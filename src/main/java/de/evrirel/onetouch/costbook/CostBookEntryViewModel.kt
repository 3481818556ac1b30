/*
 * Holds the editable state of one cost book entry as observable fields, seeded either from a
 * stored CostBookItem or from explicit values plus a cost type read from the database. Changes to
 * volume, total price or driven distance recompute two formatted strings, consumption and cost per
 * volume, from the stored market configuration. Switching the cost type away from "FUEL" clears
 * the fuel-only fields. While observers are registered, every field change reaches them as
 * onEntryChanged. createCostBookItem turns the current state back into a CostBookItem, and
 * isModified compares two instances field by field.
 */
package de.evrirel.onetouch.costbook

import android.content.Context
import android.databinding.Observable
import de.evrirel.onetouch.formatter.SimpleDecimalFormatter
import de.evrirel.onetouch.fragment.DateListEntry
import de.evrirel.onetouch.mapsdatabase.MapsDatabase
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableDouble
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.observables.ObservableTime
import de.evrirel.onetouch.util.OneTouchDateUtils
import de.evrirel.onetouch.util.kotlin.onPropertyChanged
import de.evrirel.onetouch.vehicle.Vehicle
import de.ixmevex.audimapsdatabase.CostBookItem
import de.ixmevex.audimapsdatabase.Query
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException
import de.ixmevex.logger.L
import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.VolumeMeasurement
import de.ixmevex.observing.NotifyObserverDelegate
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel
import de.ixmevex.utility.util.Timestamp

/**
 * The primary constructor is private, so callers pick one of the two secondary constructors;
 * originalCostBookItem is null only for an entry created from explicit values.
 */
class CostBookEntryViewModel private constructor(
        val vehicle: Vehicle,
        val originalCostBookItem: CostBookItem?,
        date: Timestamp,
        totalPrice: Double,
        drivenDistance: DistanceMeasurement?,
        mileage: DistanceMeasurement?,
        volumeTanked: VolumeMeasurement?,
        pricePerLiter: Double?,
        note: String?,
        @CostBookItem.CostType costType: String
) : DefaultObservableViewModel<CostBookEntryViewModel.Observer>(), DateListEntry {
    val totalPrice = NotifyingObservableDouble()
    val drivenDistance = NotifyingObservableField<DistanceMeasurement>()
    val mileage = NotifyingObservableField<DistanceMeasurement>()
    val volumeTanked = NotifyingObservableField<VolumeMeasurement>()
    /**
     * Kept private; it is read only by createCostBookItem and isModified, and is cleared by
     * costTypeChangedCallback.
     */
    private val pricePerLiter = NotifyingObservableField<Double>()
    val note = NotifyingObservableString()
    val date = ObservableTime(true,
            false,
            OneTouchDateUtils.TimeFormat.NUMERICAL_DATE_MONTH_YEAR)
    /**
     * Set once in init and not updated again in this class: true when there is no original item or
     * the original is still marked new.
     */
    val isNotSynced = NotifyingObservableBoolean()

    /**
     * Derived display strings, written only by updateAverageConsumption, updateAverageCost and
     * costTypeChangedCallback.
     */
    val formattedConsumption = NotifyingObservableString()
    val formattedAverageCost = NotifyingObservableString()

    val costType = ObservableCostType(CostBookViewModel.costTypeFromModelValue(applicationContext, costType))

    private val propertiesChangedCallback = PropertiesChangedCallback()

    /**
     * Counts addObserver calls so the properties callback is detached only when the count drops
     * back to zero.
     */
    private var observerCount = 0

    /**
     * Both strings are recomputed on any change to any of the three inputs it is attached to, even
     * when only one of the results could change.
     */
    private val averagesChangedCallback: Observable.OnPropertyChangedCallback = onPropertyChanged {
        updateAverageConsumption()
        updateAverageCost()
    }

    /**
     * Clearing drivenDistance and volumeTanked can fire averagesChangedCallback, which writes "--"
     * placeholders; the formatted strings are nulled after those clears so they end up null.
     * Mileage, note and totalPrice are kept for every cost type.
     */
    private val costTypeChangedCallback: Observable.OnPropertyChangedCallback = onPropertyChanged {
        if (this.costType.item != "FUEL") {
            this.drivenDistance.set(null)
            this.volumeTanked.set(null)
            this.pricePerLiter.set(null)
            formattedConsumption.set(null)
            formattedAverageCost.set(null)
        }
    }

    /**
     * A new, unsaved entry; if getCostTypeOfLastEntry returns null the type becomes "FUEL".
     */
    constructor(
            vehicle: Vehicle,
            mapsDatabase: MapsDatabase,
            date: Timestamp,
            totalPrice: Double,
            drivenDistance: DistanceMeasurement?,
            mileage: DistanceMeasurement?,
            volumeTanked: VolumeMeasurement?,
            pricePerLiter: Double?,
            note: String?
    ) : this(vehicle, null, date, totalPrice, drivenDistance, mileage, volumeTanked, pricePerLiter, note, getCostTypeOfLastEntry(vehicle, mapsDatabase) ?: "FUEL")

    constructor(vehicle: Vehicle, costBookItem: CostBookItem) : this(
            vehicle,
            costBookItem,
            costBookItem.date,
            costBookItem.totalPrice,
            costBookItem.drivenDistance,
            costBookItem.mileage,
            costBookItem.volumeTanked,
            costBookItem.pricePerLiter,
            costBookItem.note,
            costBookItem.costType
    )

    /**
     * All values are set before any callback of this class is attached, so these sets trigger
     * neither recomputation nor clearing.
     */
    init {
        this.date.set(date)
        this.totalPrice.set(totalPrice)
        this.drivenDistance.set(drivenDistance)
        this.mileage.set(mileage)
        this.volumeTanked.set(volumeTanked)
        this.pricePerLiter.set(pricePerLiter)
        this.note.set(note)
        isNotSynced.set(originalCostBookItem == null || originalCostBookItem.isNew)

        this.volumeTanked.addOnPropertyChangedCallback(averagesChangedCallback, true)
        this.totalPrice.addOnPropertyChangedCallback(averagesChangedCallback, true)
        this.drivenDistance.addOnPropertyChangedCallback(averagesChangedCallback, true)

        // Attached last, so a stored non-fuel item keeps whatever distance and volume it was
        // loaded with; only later type changes clear them.
        this.costType.addOnPropertyChangedCallback(costTypeChangedCallback, false)
    }

    /**
     * Volume per distance is scaled to a per-100 figure: volume 6.0 over distance 100.0 gives 6.0.
     * In the distance-per-volume mode, 500.0 over 40.0 gives 12.5. A missing input or a zero
     * divisor yields "--" followed by the unit string.
     */
    private fun updateAverageConsumption() {
        val currentMarketConfiguration = MarketManager.getInstance().getStoredMarketConfiguration(applicationContext)

        val drivenDistance: Double? = drivenDistance.get()?.getValue(0)
        val volumeTanked: Double? = volumeTanked.get()?.getValue(3)

        if (drivenDistance === null || volumeTanked === null) {
            formattedConsumption.set("-- " + currentMarketConfiguration.mapsDatabaseServicesConsumptionUnitString)
        } else if (currentMarketConfiguration.mapsDatabaseServicesFuelConsumptionVolumePerDistance && drivenDistance > 0) {
            val formatter = SimpleDecimalFormatter(volumeTanked.div(drivenDistance) * 100, currentMarketConfiguration.mapsDatabaseServicesConsumptionUnitString)
            formattedConsumption.set(formatter.getFormattedValue(20))
        } else if (!currentMarketConfiguration.mapsDatabaseServicesFuelConsumptionVolumePerDistance && volumeTanked > 0) {
            val formatter = SimpleDecimalFormatter(drivenDistance.div(volumeTanked), currentMarketConfiguration.mapsDatabaseServicesConsumptionUnitString)
            formattedConsumption.set(formatter.getFormattedValue(20))
        } else {
            formattedConsumption.set("-- " + currentMarketConfiguration.mapsDatabaseServicesConsumptionUnitString)
        }
    }

    /**
     * Divides total price by volume, for example 60.0 / 40.0 = 1.5 per volume unit; a missing or
     * non-positive volume yields the "--" placeholder.
     */
    private fun updateAverageCost() {
        val currentMarketConfiguration = MarketManager.getInstance().getStoredMarketConfiguration(applicationContext)

        val totalPrice = totalPrice.get()
        val volumeTanked = volumeTanked.get()?.getValue(3)

        if (volumeTanked === null) {
            formattedAverageCost.set("-- " + currentMarketConfiguration.mapsDatabaseServicesCostPerVolumeUnitString)
        } else if (volumeTanked > 0) {
            val formatter = SimpleDecimalFormatter(totalPrice.div(volumeTanked), currentMarketConfiguration.mapsDatabaseServicesCostPerVolumeUnitString)
            formattedAverageCost.set(formatter.getFormattedValue(24))
        } else {
            formattedAverageCost.set("-- " + currentMarketConfiguration.mapsDatabaseServicesCostPerVolumeUnitString)
        }
    }

    /**
     * The properties callback is only attached while observers exist. It is attached again on
     * every addObserver and detached when removeObserver leaves no observers, so calls should be balanced.
     */
    override fun addObserver(observer: Observer) {
        super.addObserver(observer)
        observerCount++
        registerPropertiesChangedCallback()
    }

    /**
     * All eight editable fields are covered, so a date or cost type change also reaches observers,
     * not only numeric edits.
     */
    private fun registerPropertiesChangedCallback() {
        totalPrice.addOnPropertyChangedCallback(propertiesChangedCallback)
        drivenDistance.addOnPropertyChangedCallback(propertiesChangedCallback)
        mileage.addOnPropertyChangedCallback(propertiesChangedCallback)
        volumeTanked.addOnPropertyChangedCallback(propertiesChangedCallback)
        pricePerLiter.addOnPropertyChangedCallback(propertiesChangedCallback)
        note.addOnPropertyChangedCallback(propertiesChangedCallback)
        date.addOnPropertyChangedCallback(propertiesChangedCallback)
        costType.addOnPropertyChangedCallback(propertiesChangedCallback)
    }

    /**
     * Detaches before delegating when the last observer is removed, so no change can reach it.
     */
    override fun removeObserver(observer: Observer) {
        // Clamping to zero keeps an unmatched removeObserver from leaving the count negative,
        // which would delay detaching after later adds.
        observerCount--
        if (observerCount <= 0) {
            observerCount = 0
            unregisterPropertiesChangedCallback()
        }
        super.removeObserver(observer)
    }

    private fun unregisterPropertiesChangedCallback() {
        totalPrice.removeOnPropertyChangedCallback(propertiesChangedCallback)
        drivenDistance.removeOnPropertyChangedCallback(propertiesChangedCallback)
        mileage.removeOnPropertyChangedCallback(propertiesChangedCallback)
        volumeTanked.removeOnPropertyChangedCallback(propertiesChangedCallback)
        pricePerLiter.removeOnPropertyChangedCallback(propertiesChangedCallback)
        note.removeOnPropertyChangedCallback(propertiesChangedCallback)
        date.removeOnPropertyChangedCallback(propertiesChangedCallback)
        costType.removeOnPropertyChangedCallback(propertiesChangedCallback)
    }

    /**
     * May be null if the date was never set; createCostBookItem guards the same case.
     */
    override fun getTimestamp(): Timestamp? {
        return date.baseObject
    }

    /**
     * The remaining DateListEntry members return fixed values: no title, an empty message, never
     * an error, and 0 for the icon.
     */
    override fun getTitle(context: Context): String? {
        return null
    }

    override fun getMessage(context: Context): String {
        return ""
    }

    override fun isErrorMessage(): Boolean {
        return false
    }

    override fun getIcon(): Int {
        return 0
    }

    /**
     * Null cost type or date is logged and replaced with "FUEL" or the current time, so a
     * CostBookItem is still produced.
     */
    fun createCostBookItem(): CostBookItem {
        val costType = costType.item ?: kotlin.run {
            L.e("createCostBookItem(): The costType item is null - at this point this should not happen!")
            "FUEL"
        }
        val date = date.baseObject ?: kotlin.run {
            L.e("createCostBookItem(): The date is null - at this point this should not happen!")
            Timestamp.createFromNow()
        }

        return CostBookItem(costType, vehicle.csid, date, totalPrice.get(), drivenDistance.get(), mileage.get(), volumeTanked.get(), pricePerLiter.get(), note.get())
    }

    /**
     * The property id is ignored: any change sends the same onEntryChanged to every observer.
     */
    private inner class PropertiesChangedCallback : android.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: android.databinding.Observable, propertyId: Int) {
            notifyObservers(object : NotifyObserverDelegate<Observer> {
                override fun doNotifyObserver(observer: Observer) {
                    observer.onEntryChanged()
                }
            })
        }
    }

    interface Observer {
        fun onEntryChanged()
    }

    /**
     * totalPrice uses compareTo rather than ==, so -0.0 and 0.0 count as different and NaN equals
     * NaN; the other fields use equals, so two nulls count as unchanged. Example: identical fields
     * except note "a" versus null returns true.
     */
    fun isModified(other: CostBookEntryViewModel): Boolean {

        val isTotalPriceModified: Boolean = this.totalPrice.get().compareTo(other.totalPrice.get()) != 0
        val isDrivenDistanceModified: Boolean = this.drivenDistance.get() != other.drivenDistance.get()
        val isMileageModified: Boolean = this.mileage.get() != other.mileage.get()
        val isVolumeTankedModified: Boolean = this.volumeTanked.get() != other.volumeTanked.get()
        val isPricePerLiterModified: Boolean = this.pricePerLiter.get() != other.pricePerLiter.get()
        val isNoteModified: Boolean = this.note.get() != other.note.get()
        val isDateModified: Boolean = this.date.baseObject != other.date.baseObject
        val isCostTypeModified: Boolean = this.costType.get() != other.costType.get()

        return isTotalPriceModified || isDrivenDistanceModified || isMileageModified || isVolumeTankedModified ||
                isPricePerLiterModified || isNoteModified || isDateModified || isCostTypeModified
    }


    companion object {

        /**
         * Queries the vehicle's entries with an empty filter and SUM_PRICE aggregation and takes
         * the first record's cost type. With no record, or when the database throws (the exception
         * is logged), "FUEL" is returned.
         */
        @CostBookItem.CostType
        private fun getCostTypeOfLastEntry(vehicle: Vehicle, mapsDatabase: MapsDatabase): String? {
            var costType: String? = "FUEL"
            try {
                val costBookQuery = mapsDatabase.query(Query(
                        vehicle.csid,
                        CostBookItem.Filter(null, null, null, null),
                        CostBookItem.Aggregation.SUM_PRICE,
                        CostBookItem::class.java
                ))
                // The cast is to a nullable type so an empty result falls through to the default.
                val firstRecord = costBookQuery.firstRecord as CostBookItem?
                if (firstRecord != null) {
                    costType = firstRecord.costType
                }
            } catch (e: AudiMapsDatabaseException) {
                L.e(e, "getCostTypeOfLastEntry(): Error while getting costType of last entry!")
            }
            return costType
        }
    }
}
