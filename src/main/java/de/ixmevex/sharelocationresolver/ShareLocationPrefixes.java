package de.ixmevex.sharelocationresolver;

/**
 * String constants for matching shared location links and pulling parameters out of them.
 */
interface ShareLocationPrefixes {


    //region URI Identifiers

    String URI_MATCH_GEO = "geo";

    //endregion

    //region HTTP Header Identifiers

    String HEADER_FIELD_LOCATION = "location";

    //endregion

    //region URL Parameter Identifiers

    String PARAMTER_Q = "q=";

    //endregion

    //region General String Identifiers

    String MATCH_STRING_PREFIX_HTTP = "http";

    //endregion

    //region YELP

    String MATCH_STRING_YELP = "yelp";

    //endregion

    //region GOOGLE MAPS

    String MATCH_STRING_MAPS_GOOGLE = "maps.google";

    /**
     * Marks where a place name starts in a Google Maps text.
     */
    String MATCH_STRING_START_POI_NAME = "{T:";

    String MATCH_STRING_PLACE_END = "ftid=";

    //endregion

}
