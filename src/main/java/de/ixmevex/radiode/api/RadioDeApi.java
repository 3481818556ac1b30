/*
 * Wraps a radio.de client behind the WebRadioApi interface and adds conditional requests. Each
 * retrieve method builds a cache key, looks up the eTag stored for that key, and passes it to the
 * client. It stores the returned eTag only when it differs from the one sent. The list methods
 * also record a fetch time in a second map, so a category list fetched during this session is not
 * requested again unless forced. Both maps are shared by every method, loaded from Java-serialized
 * files in the constructor, and rewritten after each changed response, on clearCache and on
 * cleanUp.
 */
package de.ixmevex.radiode.api;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.webradioapi.ResponseBox;
import de.ixmevex.webradioapi.WebRadioApi;
import de.ixmevex.webradioapi.WebRadioException;
import de.ixmevex.webradioapi.gson.response.StationResponse;
import de.ixmevex.webradioconfig.AbstractWebRadioConfig;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * This is the implementation of {@link WebRadioApi} for radio.de web services, built on top of
 * {@link RadioDeClient}.
 * The main feature of this class is caching of eTags. For each request the eTag of the last
 * response is stored and sent along with the next request, so the client only retrieves data
 * that has been modified since.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class RadioDeApi implements WebRadioApi {

    /**
     * eTag cache.
     * A hash map that maps the request "signature" to the eTag.
     */
    private HashMap<String, String> mETagCache;
    /**
     * Maps a cache key to the System.currentTimeMillis() value of its last successful fetch; only
     * the category list methods (top stations, genres, topics, countries, languages) write to it,
     * and it is persisted alongside the eTag map.
     */
    private HashMap<String, Long> mLastUpdateCache;
    /**
     * Refresh threshold fixed once at construction as construction time minus 10 seconds; a key
     * qualifies for refetch only if its recorded fetch time is at or before this value.
     */
    private long mTimeToUpdate;
    /**
     * Prefix for the cache keys of vicinity searches, so each distinct location string keeps its
     * own eTag.
     */
    private static final String PARAM_LOCATION_STRING = "locationString_";
    /**
     * Category identifiers passed unchanged to the client; the same constant serves both the
     * value-list request and the per-value station request for that category.
     */
    private static final String CATEGORY_GENRE = "_genre";
    private static final String CATEGORY_TOPIC = "_topic";
    private static final String CATEGORY_COUNTRY = "_country";
    private static final String CATEGORY_LANGUAGE = "_language";
    /**
     * Created once per instance and shared by all requests; both cleanUp and close close it.
     */
    @NonNull
    private final RadioDeClient mRadioDeClient;

    /**
     * Directory holding the cache files, with a trailing slash so file names can be appended
     * directly; stays null when the application reports no files directory.
     */
    @Nullable
    private String mBaseDir;

    /**
     * Public constructor. Creates the radio.de client and reads the caches from the files directory.
     */
    public RadioDeApi(final Application pApplication, final AbstractWebRadioConfig pWebRadioConfig) {
        //TODO Auslagern
        mETagCache = new HashMap<>();
        // Both maps start empty so the instance remains usable with empty caches if readCache
        // fails partway or the files cannot be read.
        mLastUpdateCache = new HashMap<>();
        // Example: constructed at 1,000,000 ms gives a threshold of 990,000; a persisted timestamp
        // of 985,000 qualifies for refresh, while 1,005,000 recorded later in this session does
        // not.
        mTimeToUpdate = System.currentTimeMillis() - (10 * 1000); //TODO Zeit in konfig
        mBaseDir = null;
        if (pApplication.getFilesDir() != null) {
            mBaseDir = pApplication.getFilesDir().getAbsolutePath() + "/radiode/";
        }
        mRadioDeClient = new RadioDeClient(pWebRadioConfig.getApplicationName(), pWebRadioConfig.getVersionName(pApplication));
        // Must run after mBaseDir is set, because the cache file paths are built from it.
        readCache();
    }

    @Nullable
    @Override
    public StationResponse retrieveStation(final int pStationId, boolean pForceLoad) throws WebRadioException {
        // Keys are per station id, so each station keeps its own eTag.
        String cacheKey = "station_" + pStationId;
        String returnString = null;
        if (!pForceLoad) {
            // A forced load leaves the eTag null, so the client is asked for the full resource
            // rather than a conditional one.
            returnString = getFromCache(cacheKey);
        }
        final ResponseBox<StationResponse> stationResponse = mRadioDeClient.retrieveStationIfModified(returnString, pStationId);
        // The cache and files are rewritten only when no eTag was sent or the server answered with
        // a different one; an identical eTag means unchanged data, and nothing is stored.
        if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
            if(stationResponse.getEtag() != null) {
                putToCache(cacheKey, stationResponse.getEtag());
            }
            writeCache();
        }
        // Unlike the list methods, the response object is returned even when the eTag matched, so
        // its value depends on what the client places in the box for an unmodified reply.
        return stationResponse.getResponseObject();
    }

    @Nullable
    @Override
    public List<StationResponse> retrieveTopStations(boolean pForceLoad) throws WebRadioException {
        // The returned list is empty whenever no fetch happens or the eTag is unchanged; it is
        // filled only from a response that carries a new non-null eTag.
        ArrayList<StationResponse> out = new ArrayList<>();
        String cacheKey = "topstation";
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        // A fetch happens when forced, when the key was never fetched, or when its recorded time
        // is at or before the construction threshold; any fetch in this session records a later
        // time and blocks further unforced fetches.
        if (pForceLoad || !mLastUpdateCache.containsKey(cacheKey) || mLastUpdateCache.get(cacheKey) <= mTimeToUpdate) {
            final ResponseBox<StationResponse[]> stationResponse = mRadioDeClient.retrieveTopStationIfModified(returnString);
            if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
                if(stationResponse.getEtag() != null) {
                    // The timestamp is recorded only for responses with an eTag, so a reply
                    // without one leaves the key eligible for the next call.
                    mLastUpdateCache.put(cacheKey, System.currentTimeMillis());
                    final int stationResponseLength = stationResponse.getResponseObject().length;
                    L.v("stationResponse length = %s", stationResponseLength);
                    Collections.addAll(out, stationResponse.getResponseObject());
                    putToCache(cacheKey, stationResponse.getEtag());
                }
                // Called whenever the eTag differs, even when nothing was stored, so both maps are
                // serialized to disk again.
                writeCache();
            }
        }
        return out;
    }

    @Nullable
    @Override
    public List<String> retrieveGenres(boolean pForceLoad) throws WebRadioException {
        // Same time-gated conditional flow as retrieveTopStations, with the genre category as the
        // requested value list.
        ArrayList<String> out = new ArrayList<>();
        String cacheKey = "genres";
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        if (pForceLoad || !mLastUpdateCache.containsKey(cacheKey) || mLastUpdateCache.get(cacheKey) <= mTimeToUpdate) {
            final ResponseBox<String[]> stationResponse = mRadioDeClient.retrieveValuesOfCategoryIfModified(returnString, CATEGORY_GENRE);
            if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
                if(stationResponse.getEtag() != null) {
                    mLastUpdateCache.put(cacheKey, System.currentTimeMillis());
                    Collections.addAll(out, stationResponse.getResponseObject());
                    putToCache(cacheKey, stationResponse.getEtag());
                }
                writeCache();
            }
        } else {
            // Reached when the list was already fetched this session; the method then returns the
            // empty list without contacting the server.
            L.v("Time now = %s, Genres last update was %s", System.currentTimeMillis(), mTimeToUpdate);
        }
        return out;
    }

    @Nullable
    @Override
    public List<StationResponse> retrieveGenre(@NonNull String pGenre, boolean pForceLoad) throws WebRadioException {
        // Per-value station lists have no time gate: every call contacts the server, and only the
        // eTag decides whether stations are returned.
        ArrayList<StationResponse> out = new ArrayList<>();
        // The genre name is part of the key, so each genre has its own eTag independent of the
        // genre list itself.
        String cacheKey = "genre_" + pGenre;
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        final ResponseBox<StationResponse[]> stationResponse = mRadioDeClient.retrieveStationsOfCategoryIfModified(returnString, CATEGORY_GENRE, pGenre);
        if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
            if(stationResponse.getEtag() != null) {
                final int stationResponseLength = stationResponse.getResponseObject().length;
                L.v("stationResponse length = %s", stationResponseLength);
                Collections.addAll(out, stationResponse.getResponseObject());
                putToCache(cacheKey, stationResponse.getEtag());
            }
            writeCache();
        }
        return out;
    }

    @Nullable
    @Override
    public List<String> retrieveTopics(boolean pForceLoad) throws WebRadioException {
        // Time-gated value list for the topic category, same flow as retrieveGenres.
        ArrayList<String> out = new ArrayList<>();
        String cacheKey = "topics";
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        if (pForceLoad || !mLastUpdateCache.containsKey(cacheKey) || mLastUpdateCache.get(cacheKey) <= mTimeToUpdate) {
            final ResponseBox<String[]> stationResponse = mRadioDeClient.retrieveValuesOfCategoryIfModified(returnString, CATEGORY_TOPIC);
            if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
                if(stationResponse.getEtag() != null) {
                    mLastUpdateCache.put(cacheKey, System.currentTimeMillis());
                    Collections.addAll(out, stationResponse.getResponseObject());
                    putToCache(cacheKey, stationResponse.getEtag());
                }
                writeCache();
            }
        } else {
            L.v("Time now = %s, Topics last update was %s", System.currentTimeMillis(), mTimeToUpdate);
        }
        return out;
    }

    @Nullable
    @Override
    public List<StationResponse> retrieveTopic(@NonNull String pTopic, boolean pForceLoad) throws WebRadioException {
        // Stations of one topic; each topic value gets its own eTag and the request is sent on
        // every call.
        ArrayList<StationResponse> out = new ArrayList<>();
        String cacheKey = "topic_" + pTopic;
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        final ResponseBox<StationResponse[]> stationResponse = mRadioDeClient.retrieveStationsOfCategoryIfModified(returnString, CATEGORY_TOPIC, pTopic);
        if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
            if(stationResponse.getEtag() != null) {
                final int stationResponseLength = stationResponse.getResponseObject().length;
                L.v("stationsResponse length = %s", stationResponseLength);
                Collections.addAll(out, stationResponse.getResponseObject());
                putToCache(cacheKey, stationResponse.getEtag());
            }
            writeCache();
        }
        return out;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Nullable
    @Override
    public List<String> retrieveCountries(boolean pForceLoad) throws WebRadioException {
        // Time-gated value list for the country category, same flow as retrieveGenres.
        ArrayList<String> out = new ArrayList<>();
        String cacheKey = "countries";
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        if (pForceLoad || !mLastUpdateCache.containsKey(cacheKey) || mLastUpdateCache.get(cacheKey) <= mTimeToUpdate) {
            final ResponseBox<String[]> stationResponse = mRadioDeClient.retrieveValuesOfCategoryIfModified(returnString, CATEGORY_COUNTRY);
            if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
                if(stationResponse.getEtag() != null) {
                    mLastUpdateCache.put(cacheKey, System.currentTimeMillis());
                    Collections.addAll(out, stationResponse.getResponseObject());
                    putToCache(cacheKey, stationResponse.getEtag());
                }
                writeCache();
            }
        } else {
            L.v("Time now = %s, Countries last update was %s", System.currentTimeMillis(), mTimeToUpdate);
        }
        return out;
    }

    @Nullable
    @Override
    public List<StationResponse> retrieveCountry(@NonNull String pCountry, boolean pForceLoad) throws WebRadioException {
        // Stations of one country, keyed per country value and fetched conditionally on every
        // call.
        ArrayList<StationResponse> out = new ArrayList<>();
        String cacheKey = "country_" + pCountry;
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        final ResponseBox<StationResponse[]> stationResponse = mRadioDeClient.retrieveStationsOfCategoryIfModified(returnString, CATEGORY_COUNTRY, pCountry);
        if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
            if(stationResponse.getEtag() != null) {
                final int stationResponseLength = stationResponse.getResponseObject().length;
                L.e("stationResponse length = %s", stationResponseLength);
                Collections.addAll(out, stationResponse.getResponseObject());
                putToCache(cacheKey, stationResponse.getEtag());
            }
            writeCache();
        }
        return out;
    }

    @Nullable
    @Override
    public List<String> retrieveLanguages(boolean pForceLoad) throws WebRadioException {
        // Time-gated value list for the language category, same flow as retrieveGenres.
        ArrayList<String> out = new ArrayList<>();
        String cacheKey = "languages";
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        if (pForceLoad || !mLastUpdateCache.containsKey(cacheKey) || mLastUpdateCache.get(cacheKey) <= mTimeToUpdate) {
            final ResponseBox<String[]> stationResponse = mRadioDeClient.retrieveValuesOfCategoryIfModified(returnString, CATEGORY_LANGUAGE);
            if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
                if(stationResponse.getEtag() != null) {
                    mLastUpdateCache.put(cacheKey, System.currentTimeMillis());
                    Collections.addAll(out, stationResponse.getResponseObject());
                    putToCache(cacheKey, stationResponse.getEtag());
                }
                writeCache();
            }
        } else {
            L.v("Time now = %s, Languages last update was %s", System.currentTimeMillis(), mTimeToUpdate);
        }
        return out;
    }

    @Nullable
    @Override
    public List<StationResponse> retrieveLanguage(@NonNull String pLanguage, boolean pForceLoad) throws WebRadioException {
        // Stations of one language, keyed per language value and fetched conditionally on every
        // call.
        ArrayList<StationResponse> out = new ArrayList<>();
        String cacheKey = "language_" + pLanguage;
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        final ResponseBox<StationResponse[]> stationResponse = mRadioDeClient.retrieveStationsOfCategoryIfModified(returnString, CATEGORY_LANGUAGE, pLanguage);
        if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
            if(stationResponse.getEtag() != null) {
                final int stationResponseLength = stationResponse.getResponseObject().length;
                L.v("stationResponse length = %s", stationResponseLength);
                Collections.addAll(out, stationResponse.getResponseObject());
                putToCache(cacheKey, stationResponse.getEtag());
            }
            writeCache();
        }
        return out;
    }

    @Nullable
    @Override
    public List<StationResponse> retrieveSearch(@NonNull String pSearchString, boolean pForceLoad) throws WebRadioException {
        // Search results bypass both caches: no eTag is sent or stored, and pForceLoad has no
        // effect.
        ArrayList<StationResponse> out = new ArrayList<>();
        final ResponseBox<StationResponse[]> stationResponse = mRadioDeClient.retrieveStationsOfSearch(pSearchString);
        final StationResponse[] responseObject = stationResponse.getResponseObject();
        // A null response object yields an empty list instead of being passed to addAll.
        if (responseObject != null) {
            Collections.addAll(out, responseObject);
        }
        L.v("stationResponse length = %s", out.size());
        return out;
    }

    @Nullable
    @Override
    public List<StationResponse> retrieveLocalStations(@NonNull String pLocationString, boolean pForceLoad) throws WebRadioException {
        ArrayList<StationResponse> out = new ArrayList<>();
        // The raw location string forms the key, so two spellings of the same coordinates have
        // separate eTags.
        String cacheKey = PARAM_LOCATION_STRING + pLocationString;
        String returnString = null;
        if (!pForceLoad) {
            returnString = getFromCache(cacheKey);
        }
        // Expects "latitude:longitude"; example "52.5:13.4" gives 52.5 and 13.4. Without a colon
        // the single part is used for both, and a non-numeric part makes Float.valueOf throw
        // NumberFormatException.
        String[] s = pLocationString.split(":");
        float latitude = Float.valueOf(s[0]);
        float longitude = Float.valueOf(s[s.length - 1]);
        final ResponseBox<StationResponse[]> stationResponse = mRadioDeClient.retrieveStationsInVicinityIfModified(returnString, latitude, longitude);
        if (returnString == null || !returnString.equals(stationResponse.getEtag())) {
            if(stationResponse.getEtag() != null) {
                final int stationResponseLength = stationResponse.getResponseObject().length;
                L.v("stationResponse length = %s", stationResponseLength);
                Collections.addAll(out, stationResponse.getResponseObject());
                putToCache(cacheKey, stationResponse.getEtag());
            }
            writeCache();
        }
        return out;
    }


    @Nullable
    @Override
    public List<StationResponse> getFavorites() {
        // Favorites are not provided by this implementation, matching supportsAPIFavorites
        // returning false.
        return null;
    }

    @Override
    public boolean insertFavorite(int pStationId) {
        // Always reports that the favorite was not inserted.
        return false;
    }

    @Override
    public boolean removeFavorite(int pStationId) {
        // Always reports that the favorite was not removed.
        return false;
    }

    @Nullable
    @Override
    public AccountInfo login(@NonNull String username, @NonNull String password) {
        // Login is not provided; supportsAPILogin returns false, so callers get no account.
        return null;
    }

    @Override
    public boolean logout() {
        // With no login state to discard, logout always reports success.
        return true;
    }

    @Nullable
    @Override
    public List<StationResponse> getSuggestions() throws WebRadioException {
        // No suggestions are provided; supportsAPIRecommendations returns false.
        return null;
    }

    @Override
    public void playLog(int pStationId, @NonNull String pStreamUrl) {
        // Play logging is only logged as unsupported; the id and URL are discarded.
        L.w("play log is not supported, ignoring request");
    }

    @Nullable
    @Override
    public List<StationResponse> getRecentStations() throws WebRadioException {
        // No recent-station history is provided; supportsAPIHistory returns false.
        return null;
    }

    @Override
    public void cleanUp() {
        // Runs on a new thread so the file write does not block the caller; the cache is written
        // before the client is closed, and the method returns before either step finishes.
        new Thread() {
            @Override
            public void run() {
                writeCache();
                mRadioDeClient.close();
            }
        }.start();
    }

    @Override
    public void close() {
        // Closes the client without writing the caches; anything changed since the last writeCache
        // is lost unless cleanUp or another write has run.
        mRadioDeClient.close();
    }

    /**
     * Checks the eTag cache for an already working eTag.
     *
     * @param pKey The request signature from the client
     * @return The eTag to use for this request
     */
    @Nullable
    private String getFromCache(@NonNull String pKey) {
        // Returns null for an unknown key, which the callers treat the same as a forced load.
        String returnString = mETagCache.get(pKey);
        L.i("Etag from Cache: %s / %s", pKey, returnString);
        return returnString;
    }

    /**
     * Only changes the in-memory map; callers must call writeCache for the change to reach disk.
     */
    private void putToCache(final String pKey, final String pValue) {
        mETagCache.put(pKey, pValue);
        L.i("Etag to Cache: %s / %s", pKey, pValue);
    }

    /**
     * Function creates the cache directory and file.
     *
     * @param basedir  base directory for current project
     * @param filename cache file name
     * @return true if the cache file was newly created
     */
    private boolean createCacheFile(String basedir, String filename) {
        // Creates only the last directory level via mkdir; parent directories are expected to
        // exist already.
        boolean gotMkDir = false, gotNewFile = false;
        File file = new File(filename);
        File dir = new File(basedir);
        if (!dir.exists()) {
            gotMkDir = dir.mkdir();
        }
        // An existing file is left alone, so the return value distinguishes a fresh empty file
        // from one that may hold data.
        if (!file.exists()) {
            try {
                gotNewFile = file.createNewFile();
            } catch (IOException e) {
                // A failed creation is only logged and reported as false, so the caller then tries
                // to read or write the file anyway.
                L.e(e, "IO Exception while create new File!");
            }

        }
        L.v("Dir was created = %b and file was created = %b", gotMkDir, gotNewFile);
        return gotNewFile;
    }

    /**
     * saves HashMaps into files
     */
    private void writeCache() {
        // The eTag map is written first; if it throws, the timestamp map is not written during
        // this call.
        try {
            writeEtagCacheToFile(mETagCache, "eTagCache");
            writeEtagCacheToFile(mLastUpdateCache, "lastUpdateCache");
        } catch (FileNotFoundException e) {
            // Checked separately from its IOException superclass so the log names the missing-file
            // case.
            L.e(e, "File Not Found Exception while write Cache to File!");
        } catch (IOException e) {
            L.e(e, "caught Exception while save Cache to File.");
        }
    }

    /**
     * Method to write a HashMap to a specific filename
     *
     * @param pETagCache the HashMap to write to file.
     * @param pFilename the filename of the cache
     * @throws IOException IO Exception
     */
    private void writeEtagCacheToFile(final HashMap pETagCache, final String pFilename) throws IOException {
        // Paths are mBaseDir concatenated with the name and ".cache", for example
        // ".../radiode/eTagCache.cache".
        final String filename = mBaseDir + pFilename + ".cache";
        createCacheFile(mBaseDir, filename);
        // Each write replaces the whole file with a fresh serialization of the entire map.
        final FileOutputStream fos = new FileOutputStream(filename);
        final ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(pETagCache);
        // Closing the object stream also closes the underlying file stream; an exception from
        // writeObject skips this close.
        oos.close();
    }

    /**
     * Reads the HashMaps from Cache files
     */
    private void readCache() {
        try {
            // If reading the eTag file throws, the timestamp map keeps its empty initial value; if
            // only the second read throws, the loaded eTag map is kept.
            mETagCache = readCacheFromFile("eTagCache");
            mLastUpdateCache = readCacheFromFile("lastUpdateCache");
        } catch (FileNotFoundException e) {
            L.e(e, "File Not Found Exception while read Cache from File!");
        } catch (IOException e) {
            L.e(e, "caught IO Exception while read Cache from File!");
        } catch (ClassNotFoundException e) {
            // Thrown when the stored object's class cannot be resolved during deserialization.
            L.e(e, "caught Class Not Found Exception while read Cache from File!");
        }
    }

    /**
     * Read a hash map from filename.
     *
     * @param pFileName the filename of the hash map
     * @return hash map from file or new hash map
     * @throws IOException if the cache file cannot be read
     * @throws ClassNotFoundException if the stored object cannot be deserialized
     */
    @SuppressWarnings("unchecked")
    private HashMap readCacheFromFile(final String pFileName) throws IOException, ClassNotFoundException {
        // Uses the same path scheme as writeEtagCacheToFile, so a name read here matches one
        // written there.
        final String filename = mBaseDir + pFileName + ".cache";
        // A true result means the file did not exist and is now empty, so deserializing it is
        // skipped.
        if (createCacheFile(mBaseDir, filename)) {
            //haben eine neue Datei angelegt
            return new HashMap();
        } else {
            HashMap out = new HashMap();
            try {
                final FileInputStream fis = new FileInputStream(filename);
                final ObjectInputStream ois = new ObjectInputStream(fis);
                // The cast is unchecked; the element types are whatever was serialized, which
                // writeCache supplies as String to String or String to Long.
                out = (HashMap) ois.readObject();
                ois.close();
            } catch (EOFException e) {
                L.w("Cache was empty");
            }
            return out;
        }
    }

    @Override
    public void clearCache() {
        L.v("RadioDeApi#clearCache()");
        // Clearing both maps means the next call to every method sends no eTag and every category
        // list becomes eligible for fetching again.
        mETagCache.clear();
        mLastUpdateCache.clear();
        // Persists the empty maps so the cleared state survives a restart.
        writeCache();
    }

    @Nullable
    @Override
    public AccountInfo getAccount() {
        return null;
    }

    @Override
    public boolean supportsAPIHistory() {
        // Reported together with the null-returning history method, so callers can avoid it.
        return false;
    }

    @Override
    public boolean supportsAPIFavorites() {
        return false;
    }

    @Override
    public boolean supportsAPIRecommendations() {
        return false;
    }

    @Override
    public boolean supportsAPILogin() {
        return false;
    }
}
