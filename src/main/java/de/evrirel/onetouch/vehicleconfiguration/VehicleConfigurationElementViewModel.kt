/*
 * Holds the data for one element of the vehicle configuration detail screen: a category fixed at
 * construction and the sections shown beneath its header. The three header properties map that
 * category to a title string, a background drawable and a header text, and are re-evaluated on
 * each read. Every section carries a name and its own expanded flag. A section is either a list of
 * name/value items or a consumption section with NEFZ figures and optional WLTP figures, and each
 * set of figures can report whether any of its fields is filled.
 */
package de.evrirel.onetouch.vehicleconfiguration

import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

class VehicleConfigurationElementViewModel(
    private val elementType: Type,
    val sections: List<Section>
) : DefaultViewModel() {

    /**
     * The when has no else branch, so a new Type constant will not compile until this and the
     * other two header properties map it.
     */
    val headerTitleResourceId: Int get() = when (elementType) {
        Type.STANDARD_EQUIPMENT -> R.string.vehicleconfiguration_detail_subview_standard_equipment_title
        Type.SPECIAL_EQUIPMENT -> R.string.vehicleconfiguration_detail_subview_special_equipment_title
        Type.TECHNICAL_SPECIFICATIONS -> R.string.vehicleconfiguration_detail_subview_tech_spec_title
        Type.CONNECT_SERVICES -> R.string.vehicleconfiguration_detail_subview_connect_services_title
    }

    val headerImageResourceId: Int get() = when (elementType) {
        Type.STANDARD_EQUIPMENT -> R.drawable.background_vehicleconfiguration_element_standard_equipment
        Type.SPECIAL_EQUIPMENT -> R.drawable.background_vehicleconfiguration_element_special_equipment
        Type.TECHNICAL_SPECIFICATIONS -> R.drawable.background_vehicleconfiguration_element_technical_specs
        Type.CONNECT_SERVICES -> R.drawable.background_vehicleconfiguration_element_connect_services
    }

    val headerTextResourceId: Int get() = when (elementType) {
        Type.STANDARD_EQUIPMENT -> R.string.vehicleconfiguration_detail_subview_standard_equipment_header
        Type.SPECIAL_EQUIPMENT -> R.string.vehicleconfiguration_detail_subview_special_equipment_header
        Type.TECHNICAL_SPECIFICATIONS -> R.string.vehicleconfiguration_detail_subview_tech_spec_header
        Type.CONNECT_SERVICES -> R.string.vehicleconfiguration_detail_subview_connect_services_header
    }

    /**
     * Each constant selects one matching title, drawable and header text in the properties above.
     */
    enum class Type {
        STANDARD_EQUIPMENT,
        SPECIAL_EQUIPMENT,
        TECHNICAL_SPECIFICATIONS,
        CONNECT_SERVICES;
    }

    open class Section(val name: String) {

        /**
         * Each section owns a separate flag, so toggling one section leaves the expanded state of
         * the others unchanged.
         */
        val expanded = NotifyingObservableBoolean()
    }

    class NormalSection(name: String, val items: List<Item>) : Section(name) {

        /**
         * Only the value is nullable, so an item always has a name even when it has nothing to
         * show.
         */
        class Item(val name: String, val value: String?)
    }

    /**
     * nefzItem is always present and wltpItem may be null, but even a present item can hold only
     * nulls, which containsAtLeastOneElement detects.
     */
    class ConsumptionSection(name: String, val nefzItem: NefzItem, val wltpItem: WltpItem?) : Section(name) {

        data class NefzItem(
            val consumptionUrban: String?,
            val consumptionExtraUrban: String?,
            val consumptionCombined: String?,
            val emissionCombined: String?,
            val emissionClass: String?,
            val efficiencyClass: String?
        ) {

            /**
             * listOfNotNull drops null fields, so this is false only when all six are null; with
             * only efficiencyClass set it is true.
             */
            val containsAtLeastOneElement: Boolean  get() {
                return listOfNotNull(
                    consumptionUrban,
                    consumptionExtraUrban,
                    consumptionCombined,
                    emissionCombined,
                    emissionClass,
                    efficiencyClass
                ).isNotEmpty()
            }
        }

        data class WltpItem(
            val consumptionLow: String?,
            val consumptionMedium: String?,
            val consumptionHigh: String?,
            val consumptionExtraHigh: String?,
            val consumptionCity: String?,
            val consumptionCombined: String?,
            val emissionCombined: String?
        ) {

            /**
             * Applies the same test across the seven WLTP fields, so a single non-null
             * consumptionCity makes it true.
             */
            val containsAtLeastOneElement: Boolean get() {
                return listOfNotNull(
                    consumptionLow,
                    consumptionMedium,
                    consumptionHigh,
                    consumptionExtraHigh,
                    consumptionCity,
                    consumptionCombined,
                    emissionCombined
                ).isNotEmpty()
            }
        }
    }
}
