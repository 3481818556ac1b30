/*
 * Holds a vehicle's configuration and moves it between two JSON shapes. The secondary constructor
 * reads the API shape, with arrays such as technicalSpecifications and standardEquipments.
 * serialize writes the app's own stored shape under keys such as technicalSpecs, and deserialize
 * reads that shape back. Special equipment and WLTP data are optional in both shapes. A String
 * extension turns HTML markup into plain text.
 */
package de.ixmevex.audiconnector.carservice

import android.os.Build
import android.text.Html
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONObject

data class Configuration(
    val colors: VehicleColors,
    val technicalSpecs: TechSpecs,
    val standardEquipment: Equipments,
    val specialEquipment: Equipments?,
    val wltpData: WLTPData?
) : JSONSerializable {
    constructor(jsonObject: JSONObject) : this(
        VehicleColors(jsonObject),
        TechSpecs.fromJsonArray(jsonObject.decode(Encodable.JSON_ARRAY, "technicalSpecifications")),
        Equipments.fromJsonArray(jsonObject.decode(Encodable.JSON_ARRAY, "standardEquipments")),
        jsonObject.decodeOptional(Encodable.JSON_ARRAY, "specialEquipments")?.let { Equipments.fromJsonArray(it) },
        jsonObject.decodeOptional(Encodable.JSON_ARRAY, "wltps")?.let { WLTPData.fromJsonArray(it) }
    )

    override fun serialize(): JSONObject = JSON.encode(Encodable.JSON_SERIALIZABLE, colors, "colors")
        .encode(Encodable.JSON_SERIALIZABLE, technicalSpecs, "technicalSpecs")
        .encode(Encodable.JSON_SERIALIZABLE, standardEquipment, "standardEquipment")
        .encodeNonNull(Encodable.JSON_SERIALIZABLE, specialEquipment, "specialEquipment")
        .encodeNonNull(Encodable.JSON_SERIALIZABLE, wltpData, "wltpData")

    companion object {
        // Mirrors serialize, so its key names must match the ones written there, not the API names
        // used by the constructor.
        internal fun deserialize(serialized: JSONObject): Configuration {
            return Configuration(
                VehicleColors.deserialize(serialized.decode(Encodable.JSON_OBJECT, "colors")),
                TechSpecs.deserialize(serialized.decode(Encodable.JSON_OBJECT, "technicalSpecs")),
                Equipments.deserialize(serialized.decode(Encodable.JSON_OBJECT, "standardEquipment")),
                serialized.decodeOptional(Encodable.JSON_OBJECT, "specialEquipment")?.let { Equipments.deserialize(it) },
                serialized.decodeOptional(Encodable.JSON_OBJECT, "wltpData")?.let { WLTPData.deserialize(it) }
            )
        }
    }
}

fun String.stripHtml(): String {
    // From API 24 the flags overload is used. Passing 0 there is FROM_HTML_MODE_LEGACY.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, 0).toString()
    else
        @Suppress("deprecation") Html.fromHtml(this).toString()
}
