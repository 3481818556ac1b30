/*
 * Remembers the most recent search terms for albums, artists and tracks, newest first and at most
 * ten for each type, and keeps them as one JSON map in private SharedPreferences. create() builds
 * the object with empty lists and then replaces them with the saved map if there is one. Each new
 * search removes equal older entries, goes to the front and trims the tail, and then the whole map
 * is written back.
 */
package de.ixmevex.rhmi.napster;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.ixmevex.napster.SearchType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RhapsodySearchHistory {

	private static final int HISTORY_SIZE = 10;

	/**
	 * Preference key under which the whole map is stored as one JSON string.
	 */
	private static final String KEY_STATIONS = "map_searches";

	private static final String PREFERENCE_FILE = "rhapsody_history";

	@NonNull
	private HashMap<String, List<String>> searches;

	@NonNull
	private Context context;

	@NonNull
	private Gson gson;

	// Public

	@NonNull
	public static RhapsodySearchHistory create(@NonNull Context context) {
		RhapsodySearchHistory rhapsodySearchHistory = new RhapsodySearchHistory(context);
		rhapsodySearchHistory.load();
		return rhapsodySearchHistory;
	}

	private RhapsodySearchHistory(@NonNull Context context) {
		this.context = context;
		// Empty lists for all three types mean lookups by these keys never return null before a
		// saved map is loaded.
		searches = new HashMap<>(3);
		searches.put(SearchType.ALBUM.getKey(), new LinkedList<String>());
		searches.put(SearchType.ARTIST.getKey(), new LinkedList<String>());
		searches.put(SearchType.TRACK.getKey(), new LinkedList<String>());
		gson = new Gson();
	}

	public synchronized void clear() {
		searches.put(SearchType.ALBUM.getKey(), new LinkedList<String>());
		searches.put(SearchType.ARTIST.getKey(), new LinkedList<String>());
		searches.put(SearchType.TRACK.getKey(), new LinkedList<String>());
		save();
	}

	/**
	 * Removing duplicates before adding moves a repeated search to the front rather than listing
	 * it twice: [b, a, c] with a gives [a, b, c].
	 */
	public synchronized void rememberSearch(@NonNull String search, @NonNull SearchType searchType) {
		removeDuplicates(search, searchType);
		addSearch(search, searchType);
		truncateList(searchType);
		save();
	}

	public List<String> getLastSearches(@NonNull SearchType searchType) {
		// Returns the stored list itself, not a copy, and null if a loaded map lacks this key.
		return searches.get(searchType.getKey());
	}

	// Private

	private void truncateList(@NonNull SearchType searchType) {
		int size = searches.get(searchType.getKey()).size();
		// Removes from the end, so with 11 entries index 10 goes and the 10 newest remain.
		while (size > HISTORY_SIZE) {
			searches.get(searchType.getKey()).remove(--size);
		}
	}

	private void addSearch(@NonNull String search, @NonNull SearchType searchType) {
		searches.get(searchType.getKey()).add(0, search);
	}

	private void removeDuplicates(@NonNull String search, @NonNull SearchType searchType) {
		Iterator<String> iterator = searches.get(searchType.getKey()).iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(search)) {
				iterator.remove();
			}
		}
	}

	private void load() {
		String json = getPreferences().getString(KEY_STATIONS, null);
		if (json != null) {
			// Replaces the whole map, including the three default lists, with whatever keys the
			// saved JSON holds.
			searches = gson.fromJson(json, new TypeToken<HashMap<String, List<String>>>(){}.getType());
		}
	}

	private void save() {
		String json = gson.toJson(searches);
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(KEY_STATIONS, json);
		// apply() writes in the background and reports no error, so a failed write goes unnoticed
		// here.
		editor.apply();
	}

	@NonNull
	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
	}

}
