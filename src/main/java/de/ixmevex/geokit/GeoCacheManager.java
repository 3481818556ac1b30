/*
 * Maps cache stores and lookups onto GeoCacheDao by turning a source name, a coordinate or search
 * string, and a LanguageSpec into a hashed key. The push and get overloads for coordinates share
 * one generateHash variant, and those for search strings share the other. So a result stored for a
 * coordinate is found only through the coordinate get or contains. Reads load the full list and
 * then cut it to the requested maximum.
 */
package de.ixmevex.geokit;

import android.content.Context;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.utility.hash.Hash;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

class GeoCacheManager {

    /**
     * Sentinel for maxResults meaning no truncation; the get overloads without maxResults pass it.
     */
    private static final int RETURN_ALL_RESULTS = -1;

    @NonNull
    private final GeoCacheDao geoCacheDao;

    GeoCacheManager(@NonNull Context context, @NonNull String databaseName) {
        geoCacheDao = new GeoCacheDao(context, databaseName);
    }

    public void push(@NonNull String source, @NonNull Coordinate coordinate,
                     @NonNull LanguageSpec language, @NonNull List<ResolvedAddress> resolvedAddresses) {
        L.v("push(): coordinate = %s, size = %d", coordinate, resolvedAddresses.size());
        geoCacheDao.insertResolvedAddressToCache(generateHash(source, coordinate, language), resolvedAddresses);
    }

    public void push(@NonNull String source, @NonNull String addressString, @NonNull LanguageSpec language,
                     @NonNull List<ResolvedAddress> resolvedAddresses) {
        L.v("push(%s): Size: %d", addressString, resolvedAddresses.size());
        geoCacheDao.insertResolvedAddressToCache(generateHash(source, addressString, language), resolvedAddresses);
    }

    @NonNull
    public List<ResolvedAddress> get(@NonNull String source, @NonNull Coordinate coordinate, @NonNull LanguageSpec
            language, int maxResults) {
        L.v("get(): coordinate = %s, maxResults = %d", coordinate.toString(), maxResults);
        return getResolvedAddressFromCache(generateHash(source, coordinate, language), maxResults);
    }

    @NonNull
    public List<ResolvedAddress> get(@NonNull String source, @NonNull Coordinate coordinate, @NonNull LanguageSpec language) {
        return get(source, coordinate, language, RETURN_ALL_RESULTS);
    }

    @NonNull
    public List<ResolvedAddress> get(@NonNull String source, @NonNull String searchString, @NonNull LanguageSpec
            language, int maxResults) {
        L.v("get(): Search string = %s, maxResults = %d", searchString, maxResults);
        return getResolvedAddressFromCache(generateHash(source, searchString, language),
                maxResults);
    }

    @NonNull
    public List<ResolvedAddress> get(@NonNull String source, @NonNull String searchString, @NonNull LanguageSpec
            language) {
        return get(source, searchString, language, RETURN_ALL_RESULTS);
    }

    /**
     * For a stored list of 5 and maxResults 3, this returns subList(0, 3), a view backed by the
     * DAO's list, and maxResults 0 gives an empty view. maxResults must be -1 or non-negative,
     * because any other negative n passes the size check and subList(0, n) then throws.
     */
    @NonNull
    private List<ResolvedAddress> getResolvedAddressFromCache(@NonNull String cacheKey, int maxResults) {
        List<ResolvedAddress> resolvedAddressFromCacheBlocking = geoCacheDao.getResolvedAddressFromCache(cacheKey);
        L.v("getResolvedAddressFromCache(%s) Found result list size: %d", cacheKey,
                resolvedAddressFromCacheBlocking.size());
        List<ResolvedAddress> resultList = null;
        if (maxResults != RETURN_ALL_RESULTS && resolvedAddressFromCacheBlocking.size() > maxResults) {
            resultList = resolvedAddressFromCacheBlocking.subList(0, maxResults);
        } else {
            resultList = resolvedAddressFromCacheBlocking;
        }
        return resultList;
    }

    public boolean contains(@NonNull String source, @NonNull Coordinate coordinate,
                            @NonNull LanguageSpec language) {
        String cacheKey = generateHash(source, coordinate, language);
        return geoCacheDao.hasResolvedAddressWithCacheKey(cacheKey);
    }


    /**
     * The key text joins source, latitude, longitude and the language key with ','. Coordinates go
     * through String.valueOf, so 52.5 and 52.500001 give different keys, and only exactly equal
     * doubles reach the same entry.
     */
    @NonNull
    /*package*/ String generateHash(@NonNull String source, @NonNull Coordinate coordinate,
                                    @NonNull LanguageSpec language) {
        return Hash.sha1(StringUtil.concatStringsWithSeparator(",", source,
                String.valueOf(coordinate.getLatitude()),
                String.valueOf(coordinate.getLongitude()),
                (language.getKey())));
    }

    @NonNull
    /*package*/ String generateHash(@NonNull String source, @NonNull String searchString,
                                    @NonNull LanguageSpec language) {
        // The search string is trimmed, so inputs that differ only in leading or trailing
        // whitespace share a key; case and inner spacing still matter.
        return Hash.sha1(StringUtil.concatStringsWithSeparator(",", source, searchString.trim(),
                language.getKey()));
    }
}
