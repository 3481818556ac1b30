/*
 * Mirrors a vehicle's loaded details into observable fields for a vehicle configuration screen. On
 * construction it registers with the vehicle details loadable, and every change it reports arrives
 * in loadableDidChange. That method copies the error and timestamp, then
 * updateVehicleConfiguration refreshes the identity and colour fields and rebuilds the standard,
 * special and technical section view models. Each section builder first checks the stored market
 * configuration, and leaves its section null when the market does not support it or no usable
 * entries remain. Technical specifications combine plain sections with an optional consumption
 * section, built from the "consumption" and "efficiency" families and the WLTP data.
 */
package de.evrirel.onetouch.vehicleconfiguration

import de.evrirel.onetouch.R
import de.evrirel.onetouch.formatter.SimpleDecimalFormatter
import de.evrirel.onetouch.market.MarketManager
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableField
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.observables.ObservableError
import de.evrirel.onetouch.util.loadables.LoadableWithResult
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.audiconnector.carservice.Configuration
import de.ixmevex.audiconnector.carservice.TechSpecs
import de.ixmevex.audiconnector.carservice.VehicleColors
import de.ixmevex.audiconnector.carservice.VehicleDetails
import de.ixmevex.audiconnector.carservice.WLTPData
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel
import de.ixmevex.utility.util.Timestamp

class VehicleConfigurationViewModel(
    private val vehicleViewModel: VehicleViewModel,
    private val marketManager: MarketManager
) : DefaultViewModel()
    , LoadableWithResult.LoadableObserver<VehicleDetails>
{
    // Members
    var specialEquipmentElementViewModel: VehicleConfigurationElementViewModel? = null
    /**
     * The three section fields are plain vars rather than observables, so readers must fetch them
     * again after a change notification; they are replaced or nulled on every update.
     */
    var standardEquipmentElementViewModel: VehicleConfigurationElementViewModel? = null
    var technicalSpecificationsElementViewModel: VehicleConfigurationElementViewModel? = null

    /**
     * Set from the loadable on every change, so an error can be shown next to older data that is
     * still present.
     */
    val refreshError = ObservableError()
    val lastUpdated = NotifyingObservableField<Timestamp>()
    /**
     * True only when the latest result carries a non-null configuration.
     */
    val hasInitialData = NotifyingObservableBoolean()

    val vin = NotifyingObservableString()
    val modelName = NotifyingObservableString()
    /**
     * Receives the pairing code only when pairing is supported, otherwise null.
     */
    val myAudiPIN = NotifyingObservableString()

    val exteriorColor = NotifyingObservableString()
    val seatColor = NotifyingObservableString()
    val dashboardColor = NotifyingObservableString()
    val carpetsColor = NotifyingObservableString()
    val ceilingColor = NotifyingObservableString()


    /**
     * Registering here means updates start as soon as the view model exists; the true argument is
     * passed through to the loadable unchanged.
     */
    init {
        // Register as observer
        vehicleViewModel.vehicle.vehicleDetailsLoadable.addLoadableObserver(this, true)
    }


    /**
     * A null result, or a result without a configuration, still reaches
     * updateVehicleConfiguration, which nulls every configuration-derived field and section.
     */
    override fun loadableDidChange(result: VehicleDetails?) {
        refreshError.set(vehicleViewModel.vehicle.vehicleDetailsLoadable.error)
        lastUpdated.set(vehicleViewModel.vehicle.vehicleDetailsLoadable.lastUpdated)

        val newVehicleConfiguration: Configuration? = result?.configuration
        hasInitialData.set(newVehicleConfiguration != null)
        updateVehicleConfiguration(newVehicleConfiguration)
    }

    /**
     * VIN, model and PIN come from the vehicle rather than the configuration, so they are set even
     * when newVehicleConfiguration is null.
     */
    private fun updateVehicleConfiguration(newVehicleConfiguration: Configuration?) {
        vin.set(vehicleViewModel.vin)
        modelName.set(vehicleViewModel.vehicle.audiVehicle.modelFamily)
        val pairingCode: String? = if (vehicleViewModel.isPairingCodeSupported.get()) vehicleViewModel.vehicle.audiVehicle.pairingCode else null
        myAudiPIN.set(pairingCode)

        // When colors is null, all five colour fields are set to null.
        val colors: VehicleColors? = newVehicleConfiguration?.colors
        exteriorColor.set(colors?.exterior)
        seatColor.set(colors?.interiorColor?.seats)
        dashboardColor.set(colors?.interiorColor?.dashboard)
        carpetsColor.set(colors?.interiorColor?.carpets)
        ceilingColor.set(colors?.interiorColor?.ceiling)

        // The three section updates are independent of each other, and each one reads the stored
        // market configuration again.
        updateStandardEquipment(newVehicleConfiguration)
        updateSpecialEquipment(newVehicleConfiguration)
        updateTechnicalSpecification(newVehicleConfiguration)
    }


    private fun updateStandardEquipment(newVehicleConfiguration: Configuration?) {
        val marketConfiguration = marketManager.getStoredMarketConfiguration(applicationContext)
        if (marketConfiguration.marketSupportsVehicleConfigurationStandardEquipment) {
            val standardEquipmentGroups = newVehicleConfiguration?.standardEquipment?.groups
            // Groups with an empty name or no subgroups are dropped and the rest are sorted by
            // name. Elements of all subgroups are flattened, and null marketing descriptions are
            // skipped. Example: groups "B" (two elements, one description null), "" and "A" (no
            // subgroups) yield one section "B" with one item.
            val standardEquipment = standardEquipmentGroups
                ?.filter { it.name.isNotEmpty() && it.subgroups.size > 0 }
                ?.sortedBy { it.name }
                ?.map { it ->
                    VehicleConfigurationElementViewModel.NormalSection(
                        it.name
                        ,   it.subgroups
                        .flatMap { it.elements }
                        .mapNotNull { it.marketingDescription }
                        .map { VehicleConfigurationElementViewModel.NormalSection.Item(it, null) }
                    )
                }
                ?.filter { it.items.isNotEmpty() }

            // Comparing with true covers both a null list and an empty one.
            standardEquipmentElementViewModel = if (standardEquipment?.isNotEmpty() == true) {
                VehicleConfigurationElementViewModel(VehicleConfigurationElementViewModel.Type.STANDARD_EQUIPMENT, standardEquipment)
            } else {
                null
            }
        } else {
            standardEquipmentElementViewModel = null
        }
    }

    private fun updateSpecialEquipment(newVehicleConfiguration: Configuration?) {
        val marketConfiguration = marketManager.getStoredMarketConfiguration(applicationContext)
        if (marketConfiguration.marketSupportsVehicleConfigurationSpecialEquipment) {
            val specialEquipmentGroups = newVehicleConfiguration?.specialEquipment?.groups
            // Same pipeline as the standard equipment, only the source groups and the section type
            // differ.
            val specialEquipment = specialEquipmentGroups
                ?.filter { it.name.isNotEmpty() && it.subgroups.size > 0 }
                ?.sortedBy { it.name }
                ?.map {
                    VehicleConfigurationElementViewModel.NormalSection(
                        it.name
                        ,   it.subgroups
                        .flatMap { it.elements }
                        .mapNotNull { it.marketingDescription }
                        .map { VehicleConfigurationElementViewModel.NormalSection.Item(it, null) }
                        )
                }
                ?.filter { it.items.isNotEmpty() }

            specialEquipmentElementViewModel = if (specialEquipment?.isNotEmpty() == true) {
                VehicleConfigurationElementViewModel(VehicleConfigurationElementViewModel.Type.SPECIAL_EQUIPMENT, specialEquipment)
            } else {
                null
            }
        } else {
            specialEquipmentElementViewModel = null
        }
    }

    private fun updateTechnicalSpecification(newVehicleConfiguration: Configuration?) {
        val marketConfiguration = marketManager.getStoredMarketConfiguration(applicationContext)
        if (marketConfiguration.marketSupportsVehicleConfigurationTechnicalSpecification) {
            val technicalSpecFamilies = newVehicleConfiguration?.technicalSpecs?.families
            // Unlike the equipment sections these families are not sorted and keep their source
            // order. The consumption and efficiency families are excluded here because they feed
            // the consumption section instead.
            val technicalSpecs = technicalSpecFamilies
                ?.filter {
                    it.name.isNotEmpty()
                &&  it.elements.isNotEmpty()
                &&  (it.id != EQUIPMENT_GROUP_CONSUMPTION && it.id != EQUIPMENT_GROUP_EFFICIENCY)
                }
                ?.map {
                    VehicleConfigurationElementViewModel.NormalSection(
                            it.name,
                            it.elements
                                    .filter { it.name.isNotEmpty() && it.value.isNotEmpty() }
                                    .map {
                                        VehicleConfigurationElementViewModel.NormalSection.Item(it.name, it.value)
                                    }
                    )
                }
                ?.filter { it.items.isNotEmpty() }

            // The consumption section is built only when a consumption family with a name and
            // elements exists; the efficiency family is optional.
            val consumptionElement =
                newVehicleConfiguration?.technicalSpecs?.families
                    ?.firstOrNull { it.name.isNotEmpty() && it.elements.isNotEmpty() && it.id == EQUIPMENT_GROUP_CONSUMPTION }
                    ?.let {
                        val efficiencyElementContainer = newVehicleConfiguration?.technicalSpecs?.families
                            ?.firstOrNull { it.name.isNotEmpty() && it.elements.isNotEmpty() && it.id == EQUIPMENT_GROUP_EFFICIENCY }

                        // Each NEFZ value is looked up by element id in the consumption family,
                        // and any id that is missing gives null. The efficiency class is taken
                        // from the first element of the efficiency family.
                        val nefzItem = VehicleConfigurationElementViewModel.ConsumptionSection.NefzItem(
                                consumptionUrban = it.elementForKey("consumption-urban")?.getUserfacingString()
                            ,   consumptionExtraUrban = it.elementForKey("consumption-extra-urban")?.getUserfacingString()
                            ,   consumptionCombined = it.elementForKey("consumption-combined")?.getUserfacingString()
                            ,   emissionCombined = it.elementForKey("carbon-dioxide-emissions")?.getUserfacingString()
                            ,   emissionClass = it.elementForKey("emission-class")?.getUserfacingString()
                            ,   efficiencyClass = efficiencyElementContainer?.elements?.firstOrNull()?.getUserfacingString()
                        )

                        // wltpItem is null when the configuration has no WLTP data. The CO2 value
                        // is formatted with flag value 17 instead of the default 18.
                        val wltpItem = newVehicleConfiguration.wltpData?.let {
                            VehicleConfigurationElementViewModel.ConsumptionSection.WltpItem(
                                consumptionLow = it.get(WLTPData.FuelDependentGroupType.CONSUMPTION, WLTPData.FuelDependentElementType.LOW)?.userfacingString(),
                                consumptionMedium = it.get(WLTPData.FuelDependentGroupType.CONSUMPTION, WLTPData.FuelDependentElementType.MEDIUM)?.userfacingString(),
                                consumptionHigh = it.get(WLTPData.FuelDependentGroupType.CONSUMPTION, WLTPData.FuelDependentElementType.HIGH)?.userfacingString(),
                                consumptionExtraHigh = it.get(WLTPData.FuelDependentGroupType.CONSUMPTION, WLTPData.FuelDependentElementType.EXTRA_HIGH)?.userfacingString(),
                                consumptionCity = it.get(WLTPData.FuelDependentGroupType.CONSUMPTION, WLTPData.FuelDependentElementType.CITY)?.userfacingString(),
                                consumptionCombined = it.get(WLTPData.FuelDependentGroupType.CONSUMPTION, WLTPData.FuelDependentElementType.COMBINED)?.userfacingString(),
                                emissionCombined = it.get(WLTPData.FuelDependentGroupType.CO2, WLTPData.FuelDependentElementType.COMBINED)?.userfacingString(17))
                        }

                        // The section is dropped when NEFZ is empty and WLTP is either absent or
                        // empty. Trace: wltpItem null gives null?.not() = null, and null != false
                        // is true, so the result is null. A WLTP item with content gives false !=
                        // false, so the section is built.
                        if (!nefzItem.containsAtLeastOneElement && wltpItem?.containsAtLeastOneElement?.not() != false) {
                            null
                        } else {
                            VehicleConfigurationElementViewModel.ConsumptionSection(
                                getString(R.string.vehicleconfiguration_tech_specs_consumption_entry_title),
                                nefzItem,
                                wltpItem)
                        }
                    }

            // The consumption section is appended after the plain sections, so it is always last.
            val elements = (technicalSpecs ?: listOf<VehicleConfigurationElementViewModel.NormalSection>())
                .plus(listOfNotNull(consumptionElement))

            // A missing consumption section and a null technicalSpecs still give an empty list,
            // which nulls the section.
            technicalSpecificationsElementViewModel = if (elements.isNotEmpty()) {
                VehicleConfigurationElementViewModel(VehicleConfigurationElementViewModel.Type.TECHNICAL_SPECIFICATIONS, elements)
            } else {
                null
            }
        } else {
            technicalSpecificationsElementViewModel = null
        }
    }

    /**
     * Returns the first element whose id equals key, or null when none does.
     */
    private fun TechSpecs.Family.elementForKey(key: String): TechSpecs.Element? {
        return elements.firstOrNull { it.id == key }
    }

    /**
     * Example: value "7.5" with measure "l/100km" gives "7.5 l/100km". A value with a blank
     * measure gives the value alone, and a blank value gives null even when a measure is present.
     */
    private fun TechSpecs.Element.getUserfacingString(): String? {
        val mainString = value
        val measureString = measure

        return if (mainString != null && !mainString.isBlank() && measureString != null && !measureString.isBlank()) {
            "$mainString $measureString"
        } else if (mainString != null && !mainString.isBlank()) {
            mainString
        } else {
            null
        }
    }

    /**
     * Needs both value and measure, otherwise it returns null. The value is parsed as a Double and
     * formatted with the measure by SimpleDecimalFormatter using formatFlags. When parsing fails,
     * for example for "n/a", the raw text is joined with the measure.
     */
    private fun WLTPData.Element.userfacingString(formatFlags: Int = 18): String? {
        val mainString = value
        val measureString = measure

        if (mainString != null && !mainString.isBlank() && measureString != null && !measureString.isBlank()) {
            try {
                val mainNumber = mainString.toDouble()
                return SimpleDecimalFormatter(mainNumber, measureString).getFormattedValue(formatFlags)
            } catch (nfe: NumberFormatException) {
                // Cannot parse string into number for decimal formatting. Just return the given string but involve the measure.
                return "$mainString $measureString"
            }
        }
        return null
    }


    /**
     * These are family ids, compared against TechSpecs.Family.id when the technical specifications
     * are split.
     */
    companion object {
        private const val EQUIPMENT_GROUP_CONSUMPTION = "consumption"
        private const val EQUIPMENT_GROUP_EFFICIENCY = "efficiency"
    }
}
