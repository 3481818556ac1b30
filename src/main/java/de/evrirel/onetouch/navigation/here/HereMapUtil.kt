/*
 * Converts between the HERE SDK's map, search and place types and the app's geokit coordinate and
 * ResolvedAddress types, turns drawables into map marker images, computes a bounding box around a
 * set of points and installs a custom map style. The style setup first copies asset files into the
 * app's files directory, then points the SDK's CustomConfigurations at three files expected among
 * those copies. Address conversions work through string keys on ResolvedAddress, and the to and
 * from directions share most key names.
 */
package de.evrirel.onetouch.navigation.here

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import com.here.android.mpa.common.CustomConfigurations
import com.here.android.mpa.common.GeoBoundingBox
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.Image
import com.here.android.mpa.search.Location
import com.here.automotive.sdk.mobile.place.Place
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.logger.L
import de.ixmevex.quartettuikit.util.DrawableUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Hashtable
import kotlin.jvm.JvmStatic
import com.here.automotive.sdk.mobile.place.Address as HereAddress

object HereMapUtil {
    /**
     * These limits are the starting values for getGeoBoundingBox, which begins each bound at the
     * opposite extreme.
     */
    private var MAXIMUM_LATITUDE = 90

    private var MINIMUM_LATITUDE = -90

    private var MAXIMUM_LONGITUDE = 180

    private var MINIMUM_LONGITUDE = -180

    /**
     * Root asset folder for map styles; the market-specific style path is appended to it, so "eu"
     * becomes "here/eu".
     */
    private var HERE_MAP_STYLE_FOLDER_NAME = "here"
    /**
     * Entry name skipped when copying the top level of a style folder.
     */
    private var HERE_ASSETS_FOLDER = "assets"
    /**
     * The three names below are resolved against filesDir and handed to CustomConfigurations, so
     * they must match file names copied from the style folder.
     */
    private var HERE_MAP_STYLE_MWCONFIG_CLIENT = "mwconfig_client"
    private var HERE_MAP_RESOURCE_DB = "resource.db"
    private var HERE_TRAFFIC_XML = "traffic.xml"

    /**
     * Resolves the resource through the context and hands it to the Drawable overload.
     */
    @JvmStatic
    fun createMarkerImage(context: Context, @DrawableRes drawableRes: Int): Image =
            createMarkerImage(context.getDrawable(drawableRes))

    @JvmStatic
    fun createMarkerImage(drawable: Drawable?): Image =
            Image().apply {
                // The drawable, possibly null, is passed to DrawableUtil unchanged; the Image gets
                // whatever bitmap it returns.
                bitmap = DrawableUtil.getBitmap(drawable)
            }

    private const val HERE_CUSTOM_JSON = "custom.json"

    /**
     * Null in gives null out; only latitude and longitude are carried over.
     */
    @JvmStatic
    fun convertToHereGeoCoordinate(geoCoordinate: Coordinate?): GeoCoordinate? =
            if (geoCoordinate != null) GeoCoordinate(geoCoordinate.latitude, geoCoordinate.longitude) else null

    @JvmStatic
    fun convertToGeoCoordinateFromHere(geoCoordinate: GeoCoordinate?): Coordinate? =
            geoCoordinate?.run { Coordinate.getCoordinate(geoCoordinate.latitude, geoCoordinate.longitude) }

    /**
     * Scans once for the minimum and maximum latitude and longitude, so for example (48.1, 11.5)
     * and (52.5, 13.4) give top-left (52.5, 11.5) and bottom-right (48.1, 13.4). An empty list
     * leaves the start values, giving top-left (-90, 180) and bottom-right (90, -180).
     */
    @JvmStatic
    fun getGeoBoundingBox(coordinates: List<GeoCoordinate>): GeoBoundingBox {
        // Each bound starts at its opposite extreme, so the first coordinate replaces all four.
        var south = MAXIMUM_LATITUDE.toDouble()
        var west = MAXIMUM_LONGITUDE.toDouble()
        var north = MINIMUM_LATITUDE.toDouble()
        var east = MINIMUM_LONGITUDE.toDouble()
        for (coordinate in coordinates) {
            val latVal = coordinate.latitude
            val longVal = coordinate.longitude
            if (latVal < south) {
                south = latVal
            }
            if (latVal > north) {
                north = latVal
            }
            if (longVal < west) {
                west = longVal
            }
            if (longVal > east) {
                east = longVal
            }
        }
        // North pairs with west for the top-left corner, and south pairs with east for the
        // bottom-right.
        val topLeft = GeoCoordinate(north, west)
        val bottomRight = GeoCoordinate(south, east)
        return GeoBoundingBox(topLeft, bottomRight)
    }

    @JvmStatic
    fun setCustomMapStyle(context: Context, fontPath: String, stylesForMarketPath: String) {
        val mapStylePath = "$HERE_MAP_STYLE_FOLDER_NAME/$stylesForMarketPath"
        try {
            // copy all files from the map style folder
            for (assetFile in context.assets.list(mapStylePath)!!) {
                if (HERE_ASSETS_FOLDER != assetFile) {
                    copyAssetToAppFilesDir(context, "$mapStylePath/$assetFile", assetFile)
                }
            }
            // copy all files of fonts folder
            val fontStylePath: String = "$mapStylePath/$fontPath"
            // Font files keep the fontPath prefix, so fontPath "fonts" and file "a.ttf" land in
            // filesDir/fonts/a.ttf.
            for (assetFile in context.assets.list(fontStylePath)!!) {
                copyAssetToAppFilesDir(context, "$fontStylePath/$assetFile", fontPath + "/" + assetFile)
            }
        } catch (e: IOException) {
            // Read errors are logged and swallowed, and the configuration below is still applied.
            L.d(e, "Failed to read assets ")
        }

        L.d("setCustomMapStyle: Settings custom mapController styles on non-vanilla product flavor build")
        // These paths are built whether or not the copies above succeeded.
        val resourceDB = File(context.filesDir, HERE_MAP_RESOURCE_DB)
        val mwConfigClient = File(context.filesDir, HERE_MAP_STYLE_MWCONFIG_CLIENT)
        val trafficXML = File(context.filesDir, HERE_TRAFFIC_XML)
        try {
            val customMapConfig = Hashtable<CustomConfigurations.Config, String>()
            customMapConfig[CustomConfigurations.Config.MAP] = mwConfigClient.toString()
            customMapConfig[CustomConfigurations.Config.MAP_RESOURCE] = resourceDB.toString()
            customMapConfig[CustomConfigurations.Config.TRAFFIC] = trafficXML.toString()
            // A FileNotFoundException here is logged and not rethrown, so callers get no failure
            // signal.
            CustomConfigurations.set(customMapConfig)
        } catch (e: FileNotFoundException) {
            L.e(e, "setCustomMapStyle: Settings custom mapController styles failed!")
        }
    }

    @JvmStatic
    private fun copyAssetToAppFilesDir(context: Context, sourceAsset: String, targetPath: String) {
        try {
            context.assets.open(sourceAsset).use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                var offset = 0
                while (offset < buffer.size) {
                    val count = inputStream.read(buffer, offset, buffer.size - offset)
                    // -1 means the stream ended early; the loop stops and the buffer is still
                    // written below.
                    if (count == -1) {
                        L.e("copyAssetToAppFilesDir: error while read bytes")
                        break
                    }
                    offset += count
                }
                val targetFile = context.filesDir.toString() + "/" + targetPath
                val targetFileDirectory = File(targetFile).parentFile
                if (!targetFileDirectory.exists()) {
                    val isCreated = targetFileDirectory.mkdirs()
                    // A failed mkdirs is only warned about; the FileOutputStream below then throws
                    // an IOException, which is caught and logged.
                    if (!isCreated) {
                        L.w("copyAssetToAppFilesDir: Could not createDirectory %s", targetFileDirectory)
                    }
                }
                // Any existing file at the target is overwritten.
                FileOutputStream(targetFile).use { outputStream -> outputStream.write(buffer) }
            }
        } catch (e: IOException) {
            L.d(e, "Failed to read assets ")
        }
    }

    @JvmStatic
    fun addValuesToResolvedAddress(location: Location, resolvedAddress: ResolvedAddress) {
        val address = location.address
        resolvedAddress.addValue("POSTAL_CODE", address.postalCode)
        resolvedAddress.addValue("COUNTRY", address.countryName)
        resolvedAddress.addValue("COUNTRY_CODE", address.countryCode)
        resolvedAddress.addValue("CITY", address.city)
        resolvedAddress.addValue("STREET", address.street)
        resolvedAddress.addValue("FLOOR", address.floorNumber)
        resolvedAddress.addValue("SUITE_NUMBER", address.suiteNumberOrName)
        resolvedAddress.addValue("FORMATTED_ADDRESS", address.text)
    }

    @JvmStatic
    fun resolvedAddressFromPlace(place: Place): ResolvedAddress {
        val geoCoordinate: GeoCoordinate = place.position.toGeoCoordinate()
        val convertedCoordinate: Coordinate? = convertToGeoCoordinateFromHere(geoCoordinate)
        val address = ResolvedAddress(convertedCoordinate, null, null)

        // And fill the resolved address with data from this place (if available)...
        place.address?.run {
            address.addValue("POSTAL_CODE", this.postalCode)
            address.addValue("COUNTRY", this.country)
            address.addValue("COUNTRY_CODE", this.countryCode)
            address.addValue("CITY", this.city)
            address.addValue("STREET", this.street)
            address.addValue("FORMATTED_ADDRESS", this.text)
            address.addValue("ADMINISTRATIVE_AREA_1", this.state)
        }
        return address
    }

    @JvmStatic
    fun addressFromResolvedAddress(resolvedAddress: ResolvedAddress): HereAddress {
        val hereAddress = HereAddress()
        hereAddress.postalCode = resolvedAddress.getValue("POSTAL_CODE")
        hereAddress.country = resolvedAddress.getValue("COUNTRY")
        hereAddress.countryCode = resolvedAddress.getValue("COUNTRY_CODE")
        hereAddress.city = resolvedAddress.getValue("CITY")
        hereAddress.street = resolvedAddress.getValue("STREET")
        hereAddress.house = resolvedAddress.getValue("STREET_NUMBER")
        hereAddress.text = resolvedAddress.getValue("FORMATTED_ADDRESS")
        hereAddress.state = resolvedAddress.getValue("ADMINISTRATIVE_AREA_1")
        return hereAddress
    }
}
