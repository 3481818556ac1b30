/*
 * Path segment names for the dealer search endpoints, one per lookup kind.
 */
package de.ixmevex.audidealersearch

enum class Endpoint(val endpoint: String) {
    ID("kvpsid"),
    NAME("name"),
    CITY("city"),
    LOCATION("geo"),
    ZIP_CODE("zipcode");
}
