package de.ixmevex.rhmi.webradio;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class which remembers the last search terms which were used to search for stations.
 */
class WebRadioSearchHistory {

    /**
     * At most 10 search terms are kept, newest first.
     */
    private static final int HISTORY_SIZE = 10;
    private static final String PREFERENCE_FILE = "webradio_history";
    private static final String KEY_STATIONS = "searches";

    @NonNull
    private final Context context;
    @NonNull
    private final List<String> searches;
    @NonNull
    private final Gson gson;

    /**
     * Instances are created through create so the stored history is loaded before use.
     */
    private WebRadioSearchHistory(@NonNull Context context) {
        this.context = context;
        this.searches = new LinkedList<>();
        this.gson = new Gson();
    }

    @NonNull
    static WebRadioSearchHistory create(@NonNull Context context) {
        WebRadioSearchHistory manager = new WebRadioSearchHistory(context);
        manager.load();
        return manager;
    }

    /**
     * Adds a search term to the history
     *
     * @param searchTerm the search term to remember.
     */
    synchronized void rememberSearch(@NonNull String searchTerm) {
        removeDuplicates(searchTerm);
        addSearch(searchTerm);
        truncateList();
        save();
    }

    /**
     * Gets the most recent search terms. The list has a fixed maximum capacity. If the capacity is
     * reached, old entries are overwritten by new ones.
     *
     * @return the most recent search terms.
     */
    @NonNull
    List<String> getLastSearches() {
        // Returns the live list, not a copy, and reading it is not synchronized with
        // rememberSearch.
        return searches;
    }

    private void truncateList() {
        // Removes from the tail, where the oldest entries are.
        for (int i = searches.size(); i > HISTORY_SIZE; --i) {
            searches.remove(i - 1);
        }
    }

    private void addSearch(@NonNull String searchTerm) {
        searches.add(0, searchTerm);
    }

    private void removeDuplicates(@NonNull String searchTerm) {
        Iterator<String> iterator = searches.iterator();
        while (iterator.hasNext()) {
            String searchTermToCheck = iterator.next();
            if (searchTermToCheck.equals(searchTerm)) {
                iterator.remove();
            }
        }
    }

    /**
     * Missing preference leaves the history empty. Malformed JSON throws from Gson.
     */
    private void load() {
        SharedPreferences sharedPreferences = getPreferences();
        String serializedStations = sharedPreferences.getString(KEY_STATIONS, null);
        if (serializedStations != null) {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            List<String> stationList = gson.fromJson(serializedStations, listType);

            if (stationList != null) {
                searches.addAll(stationList);
            }
        }
    }

    private void save() {
        // The whole list is rewritten on every change; apply() stores it asynchronously.
        String serializedStations = gson.toJson(searches);

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_STATIONS, serializedStations);
        editor.apply();
    }

    @NonNull
    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }
}
