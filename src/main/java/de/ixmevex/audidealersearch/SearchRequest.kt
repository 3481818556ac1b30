/*
 * Turns optional search criteria into one dealer-search API call. The init block picks a single
 * primary query by priority: city, then zip code, then location, then name. Lower-priority
 * criteria go into the inherited parameters map as extras. endpoint() repeats the same priority so
 * the query and endpoint always agree. createResult maps the response's "partners" array to Dealer
 * objects.
 */
package de.ixmevex.audidealersearch

import de.ixmevex.httpclient.HttpResponse
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.DistanceUnit
import org.json.JSONArray

internal class SearchRequest(dealerSearch: DealerSearch,
                             val name: String?,
                             val city: String?,
                             val zipCode: String?,
                             val location: Coordinate?,
                             maxDistance: DistanceMeasurement?,
                             services: List<Dealer.Service>?,
                             maxCount: Int?) :
    ApiRequest<Array<Dealer>>(dealerSearch) {

    init {
        // For example, city "Berlin" with zipCode "10115" makes "Berlin" the query and sends the
        // zip as a parameter, with endpoint CITY. If every criterion is null or blank, no branch
        // runs and endpoint() throws.
        when {
            city != null && city.isNotBlank() -> {
                query = city
                addParameters(name = name, zipCode = zipCode, maxDistance = maxDistance, services = services, maxCount = maxCount)
            }
            zipCode != null && zipCode.isNotBlank() -> {
                query = zipCode
                addParameters(name = name, maxDistance = maxDistance, services = services, maxCount = maxCount)
            }
            location != null -> {
                query = location.query
                addParameters(name = name, maxDistance = maxDistance, services = services, maxCount = maxCount)
            }
            // When name is the query it is not repeated as a parameter.
            name != null && name.isNotBlank() -> {
                query = name
                addParameters(services = services, maxCount = maxCount)
            }
        }
    }

    private fun addParameters(name: String? = null,
                              zipCode: String? = null,
                              location: Coordinate? = null,
                              maxDistance: DistanceMeasurement? = null,
                              services: List<Dealer.Service>? = null,
                              maxCount: Int?) {
        if (name != null && name.isNotBlank()) parameters[Endpoint.NAME.endpoint] = name
        if (zipCode != null && zipCode.isNotBlank()) parameters[Endpoint.ZIP_CODE.endpoint] = zipCode
        if (location != null) parameters[Endpoint.LOCATION.endpoint] = location.query
        // Distance is always sent in kilometres. For example, 5 miles becomes 8.04672 through
        // Double.toString.
        if (maxDistance != null) parameters["maxdistance"] = maxDistance.getValue(DistanceUnit.KILOMETER).toString()
        // Services are sent as one comma-joined list of service names, e.g. "a,b". An empty list
        // omits the parameter.
        if (services != null && services.isNotEmpty()) parameters["serviceFilter"] = services.map(Dealer.Service::serviceName).joinToString(",")
        if (maxCount != null) parameters["maxcount"] = maxCount.toString()
    }

    override fun createResult(httpResponse: HttpResponse): Array<Dealer>? {
        val json = httpResponse.dataAsJson
        val partners = json.decodeOptional<JSONArray>(Encodable.JSON_ARRAY, "partners")
        // A missing "partners" key gives an empty array rather than null. An element that is not
        // an object makes getJSONObject throw a JSONException.
        return partners?.let { array ->
            Array(array.length()) { i -> Dealer(array.getJSONObject(i)) }
        } ?: emptyArray()
    }

    /**
     * This must mirror the init branch order; otherwise the query would be sent to the wrong
     * endpoint.
     */
    override fun endpoint(): Endpoint = when {
        city != null && city.isNotBlank() -> Endpoint.CITY
        zipCode != null && zipCode.isNotBlank() -> Endpoint.ZIP_CODE
        location != null -> Endpoint.LOCATION
        name != null && name.isNotBlank() -> Endpoint.NAME
        else -> throw DealerSearchInvalidParametersException("Neither name nor city, zipcode or location given.")
    }
}
