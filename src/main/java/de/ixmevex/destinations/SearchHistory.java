/*
 * Keeps a most-recent-first list of search terms in SharedPreferences, stored as one JSON array
 * string under a fixed entry in the preference file named by preferenceKey. rememberSearch and
 * forgetSearchTerm each read the list through getRememberedSearchTerms, build the new list and
 * write it back with apply. The public methods are synchronized on the instance, so
 * read-modify-write cycles on one instance do not interleave, but two instances over the same file
 * do not share that lock.
 */
package de.ixmevex.destinations;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchHistory {

    @NonNull
    private final Context context;
    /**
     * Caps the list only when a new term is added; moving a known term to the front keeps the
     * stored length.
     */
    private final int limit;
    @NonNull
    private final String preferenceKey;

    private static final String PREFERENCE_KEY_LIST = "search_term_list";
    private static final int NOT_FOUND = -1;

    public SearchHistory(@NonNull final Context context, final int limit,
                         @NonNull final String preferenceKey) {
        this.context = context;
        this.limit = limit;
        this.preferenceKey = preferenceKey;
    }

    public synchronized void rememberSearch(@NonNull final String searchTerm) {
        @NonNull final List<String> rememberedSearchTerms = getRememberedSearchTerms();

        int firstIndexOfSearchTerm = NOT_FOUND;
        for (int i = 0; i < rememberedSearchTerms.size(); i++) {
            if (searchTerm.equals(rememberedSearchTerms.get(i))) {
                firstIndexOfSearchTerm = i;
                break;
            }
        }
        @NonNull List<String> newSearchTerms;
        // New term: it goes first and the old list is cut to limit - 1 entries, e.g. limit 3,
        // stored [a, b, c], new d gives [d, a, b].
        if (firstIndexOfSearchTerm == NOT_FOUND) {
            newSearchTerms = new ArrayList<>(rememberedSearchTerms.size() + 1 > limit ? limit : rememberedSearchTerms.size() + 1);
            newSearchTerms.add(0, searchTerm);
            if (newSearchTerms.size() > 0) {
                newSearchTerms.addAll(1, rememberedSearchTerms.subList(0, Math.min(rememberedSearchTerms.size(), limit - 1)));
            }
        } else if (firstIndexOfSearchTerm == 0) {
            // Already first, so the same list is written back unchanged.
            newSearchTerms = rememberedSearchTerms;
        } else {
            // Found further back: the term moves to the front and the others keep their order,
            // e.g. [a, b, c] with c gives [c, a, b].
            newSearchTerms = new ArrayList<>(rememberedSearchTerms.size());
            newSearchTerms.add(0, rememberedSearchTerms.get(firstIndexOfSearchTerm));
            int idx = 1;
            for (int i = 0; i < rememberedSearchTerms.size(); i++) {
                if (i != firstIndexOfSearchTerm) {
                    newSearchTerms.add(idx, rememberedSearchTerms.get(i));
                    idx++;
                }
            }
        }

        final SharedPreferences.Editor preferenceEditor = getPreferences().edit();
        preferenceEditor.putString(PREFERENCE_KEY_LIST, new JSONArray(newSearchTerms).toString());
        preferenceEditor.apply();
    }

    public synchronized boolean forgetSearchTerm(@NonNull final String searchTerm) {
        @NonNull final List<String> rememberedSearchTerms = getRememberedSearchTerms();
        // With nothing stored the empty list yields false here, and an empty JSON array is still
        // written.
        final boolean removed = rememberedSearchTerms.remove(searchTerm);

        final SharedPreferences.Editor preferenceEditor = getPreferences().edit();
        preferenceEditor.putString(PREFERENCE_KEY_LIST, new JSONArray(rememberedSearchTerms).toString());
        preferenceEditor.apply();

        return removed;
    }

    @NonNull
    public synchronized List<String> getRememberedSearchTerms() {
        final SharedPreferences preferences = getPreferences();

        @Nullable final String json = preferences.getString(PREFERENCE_KEY_LIST, null);
        if (json == null) {
            // The empty list returned here is immutable.
            return Collections.emptyList();
        }
        @NonNull final List<String> values = new ArrayList<>();
        try {
            final JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                values.add(jsonArray.getString(i));
            }
        } catch (final JSONException ignored) {
            // Unparsable stored data is removed so later calls start empty; terms read before the
            // failure are still returned.
            preferences.edit().remove(PREFERENCE_KEY_LIST).apply();
        }
        return values;
    }

    private SharedPreferences getPreferences() {
        return this.context.getSharedPreferences(preferenceKey, Context.MODE_PRIVATE);
    }
}
