package de.ixmevex.geokit;

/**
 * Database scheme of the geocache.
 * <p/>
 * table: GeoCache {
 * _id (synthetic primary key): INTEGER
 * value: BLOB // serialized resolved addresses
 * cacheKey: TEXT // SHA1
 * }
 */
final class GeoLocationDataScheme {
    static final String GEOCACHE_TABLE_NAME = "GeoCache";

    /**
     * Column names of the GeoCache table; _id is the SQLite integer row key.
     */
    final class ResolvedAddress {
        static final String ID = "_id";
        static final String VALUE = "value";
        static final String CACHEKEY = "cacheKey";

        ResolvedAddress() {
        }
    }
}
