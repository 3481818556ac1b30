/*
 * Wraps a RadioDeClient as a WebRadioApi and keeps, for each request key, the last ETag the server
 * sent and the time it was stored. All retrieve methods except retrieveSearch build a key, look up
 * its ETag unless forceLoad is set, call the client with it, and hand the response to one of three
 * process methods. Those methods decide whether to record a new ETag and stamp, and what to
 * return. Both maps are loaded from serialized files under the app's files directory in the
 * constructor. They are written back when an ETag changes, on clearCache, and on cleanUp. Account,
 * favourite, suggestion and play-log calls pass straight through to the client.
 */
package de.ixmevex.radiode.api.partnerv3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.radiode.api.AccountInfo;
import de.ixmevex.radiode.api.partnerv3.model.EtagResponse;
import de.ixmevex.utility.util.StringUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioDeApi implements WebRadioApi
{
	/*
   +----------------------------------------------------------------------------------------------+
   |                                        VARIABLES                                             |
   +----------------------------------------------------------------------------------------------+
    */

	@NonNull
	private final RadioDeClient radioDeClient;
	/**
	 * Last ETag recorded per request key, such as "genre_" followed by the genre; persisted as
	 * eTagCache.cache.
	 */
	@NonNull
	private final Map<String, String> eTagCache;
	/**
	 * System.currentTimeMillis value from when each key's ETag last changed; persisted as
	 * lastUpdateCache.cache and compared against timeToUpdate by the process methods.
	 */
	@NonNull
	private final Map<String, Long> lastUpdateCache;
	/**
	 * Ten seconds: a key stamped less than that before a response is handled counts as fresh.
	 */
	private final long timeToUpdate;
	/**
	 * Directory for the two cache files, ending in a slash so file names can be appended directly;
	 * null when the context has no files directory, which makes reading and writing logged no-ops.
	 */
	@Nullable
	private final String baseDir;

	/**
	 * Key prefix for location-based lists, followed by the latitudeLongitude string exactly as
	 * passed in.
	 */
	private static final String PARAM_NEARBY = "nearby_";

	/*
   +----------------------------------------------------------------------------------------------+
   |                                       CONSTRUCTORS                                           |
   +----------------------------------------------------------------------------------------------+
    */

	public RadioDeApi(@NonNull final Context context, @NonNull final AbstractWebRadioConfig webRadioConfig)
	{
		this.eTagCache = new HashMap<>();
		this.lastUpdateCache = new HashMap<>();
		// Any key updated in the last ten seconds is seen as recent. Keys read from disk with older
		// stamps are processed again.
		this.timeToUpdate = 10 * 1000;
		if (context.getFilesDir() != null) {
			this.baseDir = context.getFilesDir().getAbsolutePath() + "/radiode/";
		} else {
			this.baseDir = null;
		}

		this.radioDeClient = new RadioDeClient(webRadioConfig.getApplicationName(), webRadioConfig.getVersionName(context));
		// Runs after baseDir is assigned, because readCacheFromFile builds its paths from it;
		// entries from disk are added to the still empty maps.
		readCache();
	}

	/*
   +----------------------------------------------------------------------------------------------+
   |                                       PUBLIC METHODS                                         |
   +----------------------------------------------------------------------------------------------+
    */

	@Nullable
	@Override
	public StationResponse retrieveStation(final int stationId, final boolean forceLoad) throws WebRadioException
	{
		// Each request type has its own key prefix, so station, genre, topic, country and language
		// entries never share an ETag slot.
		final String key = "station_" + stationId;
		// With forceLoad the cached ETag is neither sent nor compared later, so
		// processStationResponse records any non-null ETag the server returns.
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<StationResponse> response = this.radioDeClient.retrieveStationIfModified(stationId, etag);
		return processStationResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<StationResponse> retrieveTopStations(final boolean forceLoad) throws WebRadioException
	{
		final String key = "topstation";
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<StationResponse>> response = this.radioDeClient.retrieveTopStations(etag);
		// A null response from the client becomes null here, while a handled response always
		// yields a list, which may be empty.
		return processStationListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<String> retrieveGenres(final boolean forceLoad) throws WebRadioException
	{
		final String key = "genres";
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<String>> response = this.radioDeClient.retrieveGenres(etag);
		return processStringListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<StationResponse> retrieveGenre(@NonNull final String genre, final boolean forceLoad) throws WebRadioException
	{
		final String key = "genre_" + genre;
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<StationResponse>> response = this.radioDeClient.retrieveStationsOfGenre(genre, etag);
		return processStationListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<String> retrieveTopics(final boolean forceLoad) throws WebRadioException
	{
		final String key = "topics";
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<String>> response = this.radioDeClient.retrieveTopics(etag);
		return processStringListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<StationResponse> retrieveTopic(@NonNull final String topic, final boolean forceLoad) throws WebRadioException
	{
		final String key = "topic_" + topic;
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<StationResponse>> response = this.radioDeClient.retrieveStationsOfTopic(topic, etag);
		return processStationListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<String> retrieveCountries(final boolean forceLoad) throws WebRadioException
	{
		final String key = "countries";
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<String>> response = this.radioDeClient.retrieveCountries(etag);
		return processStringListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<StationResponse> retrieveCountry(@NonNull final String country, final boolean forceLoad) throws WebRadioException
	{
		final String key = "country_" + country;
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<StationResponse>> response = this.radioDeClient.retrieveStationsOfCountry(country, etag);
		return processStationListResponse(response, key, etag, forceLoad);

	}

	@Nullable
	@Override
	public List<String> retrieveLanguages(final boolean forceLoad) throws WebRadioException
	{
		final String key = "languages";
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<String>> response = this.radioDeClient.retrieveLanguages(etag);
		return processStringListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<StationResponse> retrieveLanguage(@NonNull final String language, final boolean forceLoad) throws WebRadioException
	{
		final String key = "language_" + language;
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<StationResponse>> response = this.radioDeClient.retrieveStationsOfLanguage(language, etag);
		return processStationListResponse(response, key, etag, forceLoad);
	}

	@Nullable
	@Override
	public List<StationResponse> retrieveSearch(@NonNull final String search, final boolean forceLoad) throws WebRadioException
	{
		final String key = "search_" + search;
		final String etag = forceLoad ? null : getFromCache(key);

		// The cached ETag is sent, but the response never goes through a process method, so no
		// ETag or stamp is ever stored for search keys and the freshness window does not apply.
		final EtagResponse<List<StationResponse>> response = this.radioDeClient.retrieveSearchStations(search, etag);

		final List<StationResponse> result;
		// Unlike the other list methods, a null response or a null payload yields an empty list
		// rather than null.
		if (response != null) {
			if (response.getPayload() != null) {
				result = response.getPayload();
			} else {
				result = new ArrayList<>();
			}
		} else {
			result = new ArrayList<>();
		}

		return result;
	}

	@Nullable
	@Override
	public List<StationResponse> retrieveLocalStations(@NonNull final String latitudeLongitude, final boolean forceLoad) throws WebRadioException
	{
		final String key = PARAM_NEARBY + latitudeLongitude;
		final String etag = forceLoad ? null : getFromCache(key);
		final EtagResponse<List<StationResponse>> response = this.radioDeClient.retrieveLocalStations(latitudeLongitude, etag);
		return processStationListResponse(response, key, etag, forceLoad);
	}
	/*
   +----------------------------------------------------------------------------------------------+
   |                                ACCOUNT AND USER SPECIFIC METHODS                             |
   +----------------------------------------------------------------------------------------------+
    */

	@Nullable
	@Override
	public List<StationResponse> getFavorites()
	{
		// Favourites, account and login calls pass through to the client with no ETag handling.
		return this.radioDeClient.retrieveFavorites();
	}

	@Override
	public boolean insertFavorite(final int stationId)
	{
		return this.radioDeClient.insertFavorite(stationId);
	}

	@Override
	public boolean removeFavorite(final int stationId)
	{
		return this.radioDeClient.removeFavorite(stationId);
	}

	@Nullable
	@Override
	public AccountInfo login(@NonNull final String username, @NonNull final String password)
	{
		return this.radioDeClient.login(username, password);
	}

	@Override
	public boolean logout()
	{
		return this.radioDeClient.logout();
	}

	@Nullable
	@Override
	public AccountInfo getAccount()
	{
		return this.radioDeClient.getAccount();
	}

	/**
	 * All four capability flags are fixed to true.
	 */
	@Override
	public boolean supportsAPIHistory()
	{
		return true;
	}

	@Override
	public boolean supportsAPIFavorites()
	{
		return true;
	}

	@Override
	public boolean supportsAPIRecommendations()
	{
		return true;
	}

	@Override
	public boolean supportsAPILogin()
	{
		return true;
	}

	/*
   +----------------------------------------------------------------------------------------------+
   |                                       OTHER METHODS                                          |
   +----------------------------------------------------------------------------------------------+
    */


	@Override
	public void playLog(final int stationId, @NonNull final String source)
	{
		this.radioDeClient.playLog(stationId, source);
	}

	@Nullable
	@Override
	public List<StationResponse> getSuggestions() throws WebRadioException
	{
		// Suggestions and recent stations are fetched on every call, without an ETag or key.
		return this.radioDeClient.retrieveSuggestions();

	}

	@Nullable
	@Override
	public List<StationResponse> getRecentStations() throws WebRadioException
	{
		return this.radioDeClient.retrieveRecentStations();

	}

	/**
	 * Nothing to release; writeCache opens and closes its streams on each write.
	 */
	@Override
	public void close()
	{

	}

	@Override
	public synchronized void clearCache()
	{
		L.v("RadioDeApi#clearCache()");
		// Both maps are emptied and the empty maps are written to disk, so the cleared entries are
		// not loaded again by the next instance.
		this.eTagCache.clear();
		this.lastUpdateCache.clear();
		writeCache();
	}


	@Override
	public void cleanUp()
	{
		// Saves on a new background thread so the caller does not wait on file I/O. writeCache
		// holds this instance's lock, so the maps do not change while they are serialized.
		new Thread()
		{
			@Override
			public void run()
			{
				writeCache();
			}
		}.start();
	}


	/*
   +----------------------------------------------------------------------------------------------+
   |                                     SERIALIZATION METHODS                                    |
   +----------------------------------------------------------------------------------------------+
    */

	@Nullable
	private synchronized String getFromCache(@NonNull final String key)
	{
		// Returns null for a key that was never stored, and the retrieve methods then pass that
		// null to the client as the ETag.
		final String etag = this.eTagCache.get(key);
		L.i("Etag from Cache: %s / %s", key, etag);
		return etag;
	}

	/**
	 * Not synchronized itself; it is only called from the synchronized process methods, which
	 * already hold the lock while it changes eTagCache.
	 */
	private void putToCache(@NonNull final String key, @NonNull final String etag)
	{
		this.eTagCache.put(key, etag);
		L.i("Etag to Cache: %s / %s", key, etag);
	}

	@SuppressWarnings("unchecked")
	private void readCache()
	{
		try
		{
			// The raw maps from disk are cast unchecked. If reading the ETag file throws, the
			// stamp file is skipped. If only the stamp file fails, ETags are kept without stamps,
			// so those keys count as never stamped.
			this.eTagCache.putAll((Map<? extends String, ? extends String>) readCacheFromFile("eTagCache"));
			this.lastUpdateCache.putAll((Map<? extends String, ? extends Long>) readCacheFromFile("lastUpdateCache"));
		}
		catch (final FileNotFoundException e)
		{
			L.e(e, "readCache(): File Not Found Exception while read Cache from File!");
		}
		catch (final IOException e)
		{
			L.e(e, "readCache(): Caught IO Exception while read Cache from File!");
		}
		catch (final ClassNotFoundException e)
		{
			L.e(e, "readCache(): Caught Class Not Found Exception while read Cache from File!");
		}
	}

	@NonNull
	private Map readCacheFromFile(@NonNull final String fileName) throws IOException, ClassNotFoundException
	{
		// An empty map is returned whenever nothing can be read: no base dir, a file that was just
		// created, or an empty file.
		Map result = new HashMap();

		if (this.baseDir != null)
		{
			final String file = this.baseDir + fileName + ".cache";
			// createCacheFile returns true only when it has just made the file, which is then
			// empty, so reading is skipped; an existing file is deserialized.
			if (!createCacheFile(this.baseDir, file))
			{
				try (final FileInputStream fileInputStream = new FileInputStream(file);
					 final ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream))
				{
					result = (HashMap) objectInputStream.readObject();
				}
				catch (final EOFException e)
				{
					// An existing zero-length file ends the stream at once, and this is treated as
					// an empty cache rather than an error.
					L.w(e, "readCacheFromFile(): Cache was empty");
				}
			}
		}
		else
		{
			L.w("readCacheFromFile(): Base dir was null.");
		}

		return result;
	}

	private boolean createCacheFile(@NonNull final String baseDir, @NonNull final String file)
	{
		final File basedir = new File(baseDir);
		final File fileToCreate = new File(file);

		boolean createdFile = false;
		boolean createdDir = false;

		if (!basedir.exists())
		{
			// mkdir creates only the last path element, and its result is only logged.
			createdDir = basedir.mkdir();
		}

		if (!fileToCreate.exists())
		{
			try
			{
				// createNewFile is true only if the file did not exist before; an IOException is
				// logged and leaves the result false.
				createdFile = fileToCreate.createNewFile();
			}
			catch (final IOException e)
			{
				L.e(e, "createCacheFile(): IO Exception while create new File!");
			}
		}

		L.v("createCacheFile(): Dir was created = %b and file was created = %b", createdDir, createdFile);

		// Returns false both when the file already existed and when creating it failed.
		return createdFile;
	}

	private synchronized void writeCache()
	{
		try
		{
			// Both maps go to separate files in this order; an IOException on the first leaves the
			// second file unwritten.
			writeEtagCacheToFile(this.eTagCache, "eTagCache");
			writeEtagCacheToFile(this.lastUpdateCache, "lastUpdateCache");
		}
		catch (final FileNotFoundException e)
		{
			L.e(e, "File Not Found Exception while write Cache to File!");
		}
		catch (final IOException e)
		{
			L.e(e, "caught Exception while save Cache to File.");
		}
	}

	private void writeEtagCacheToFile(@NonNull final Map eTagCache, @NonNull final String fileName) throws IOException
	{
		// Writing is skipped when StringUtil.isBlank rejects baseDir, a case the log reports as a
		// null base dir.
		if (!StringUtil.isBlank(this.baseDir))
		{
			final String filePath = this.baseDir + fileName + ".cache";
			// Ensures the directory exists before the stream is opened; the returned flag is
			// ignored because FileOutputStream creates or truncates the file itself.
			createCacheFile(this.baseDir, filePath);
			try (final FileOutputStream fileOutputStream = new FileOutputStream(filePath);
				 final ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream))
			{
				// The whole map is serialized each time and replaces the file's previous contents.
				objectOutputStream.writeObject(eTagCache);
			}
		}
		else
		{
			L.w("writeEtagCacheToFile(): Unable to write cache, because base dir is null.");
		}
	}

	/*
   +----------------------------------------------------------------------------------------------+
   |                                       PRIVATE METHODS                                        |
   +----------------------------------------------------------------------------------------------+
    */

	@Nullable
	private synchronized List<StationResponse> processStationListResponse(@Nullable final EtagResponse<List<StationResponse>> response,
			@NonNull final String key,
			@Nullable final String etag,
			final boolean forceLoad)
	{
		final List<StationResponse> result;

		// A null response from the client is passed on as null.
		if (response != null)
		{
			result = new ArrayList<>();

			final List<StationResponse> payload;
			// The response is only used when forced, when the key has never been stamped, or when
			// its stamp is at least timeToUpdate old. Otherwise the method returns an empty list,
			// not null, even if the response has a payload.
			if (forceLoad || !this.lastUpdateCache.containsKey(key) || this.lastUpdateCache.get(key) <= System.currentTimeMillis() - this.timeToUpdate)
			{
				// A new stamp and ETag are stored only when the server sent an ETag that differs
				// from the one sent with the request, or when none was sent. Each such change
				// rewrites both files at once. For example, if "a" was sent and "a" received,
				// nothing is stored; if "b" is received, the key is stamped and "b" is stored.
				if (response.getEtag() != null && (etag == null || !etag.equals(response.getEtag())))
				{
					this.lastUpdateCache.put(key, System.currentTimeMillis());
					putToCache(key, response.getEtag());
					writeCache();
				}

				// The payload is copied into the new list, so callers never hold the client's
				// list; a null payload leaves the list empty.
				if ((payload = response.getPayload()) != null)
				{
					result.addAll(payload);
				}
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Follows the same freshness and ETag rules as processStationListResponse, but for lists of
	 * strings; a recently stamped key also yields an empty list here.
	 */
	@Nullable
	private synchronized List<String> processStringListResponse(@Nullable final EtagResponse<List<String>> response,
			@NonNull final String key,
			@Nullable final String etag,
			final boolean forceLoad)
	{
		final List<String> result;

		if (response != null)
		{
			result = new ArrayList<>();

			final List<String> payload;
			// For example, a key stamped at 100000 ms and handled at 105000 ms gives a limit of
			// 95000. Since 100000 <= 95000 is false, an empty list comes back. If handled at
			// 111000 ms, the limit is 101000 and the response is used. containsKey runs before
			// get, so the unboxing never meets a missing key.
			if (forceLoad || !this.lastUpdateCache.containsKey(key) || this.lastUpdateCache.get(key) <= System.currentTimeMillis() - this.timeToUpdate)
			{
				if (response.getEtag() != null && (etag == null || !etag.equals(response.getEtag())))
				{
					this.lastUpdateCache.put(key, System.currentTimeMillis());
					putToCache(key, response.getEtag());

					writeCache();
				}

				if ((payload = response.getPayload()) != null)
				{
					result.addAll(payload);
				}
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Nullable
	private synchronized StationResponse processStationResponse(@Nullable final EtagResponse<StationResponse> response,
			@NonNull final String key,
			@Nullable final String etag,
			final boolean forceLoad)
	{
		final StationResponse result;

		if (response != null)
		{
			// For a single station, a recently stamped key keeps its ETag and stamp as they are, but
			// the payload the server sent is still returned, not null.
			if (forceLoad || !this.lastUpdateCache.containsKey(key) || this.lastUpdateCache.get(key) <= System.currentTimeMillis() - this.timeToUpdate)
			{
				if (response.getEtag() != null && (etag == null || !etag.equals(response.getEtag())))
				{
					this.lastUpdateCache.put(key, System.currentTimeMillis());
					putToCache(key, response.getEtag());

					writeCache();
				}

				// The payload is returned as it is, including null, without being copied.
				result = response.getPayload();
			}
			else
			{
				result = response.getPayload();
			}
		}
		else
		{
			result = null;
		}

		return result;
	}
}
