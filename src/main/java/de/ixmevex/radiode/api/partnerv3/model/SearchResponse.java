/*
 * Holds a paged station search result: categories that each list matches wrapping a station, plus
 * a page count and a page size. getStations flattens the categories into one list.
 */
package de.ixmevex.radiode.api.partnerv3.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.webradioapi.gson.response.StationResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse {

    /**
     * Primitive ints, so unlike the nullable fields they have no absent state and read 0 when no
     * value was set.
     */
    private int numberPages;
    private int pageSize;

    @Nullable
    private Category[] categories;

    public class Category {

        @Nullable
        private String id;

        @Nullable
        private Match[] matches;

        @Nullable
        private String name;

        @Nullable
        private String seeAllQuery;

        @Nullable
        private String systemName;

        @Nullable
        public String getId() {
            return id;
        }

        @Nullable
        public Match[] getMatches() {
            return matches;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getSeeAllQuery() {
            return seeAllQuery;
        }

        @Nullable
        public String getSystemName() {
            return systemName;
        }
    }

    public class Match {

        @Nullable
        private StationResponse station;

        @Nullable
        public StationResponse getStation() {
            return station;
        }
    }

    /**
     * Walks the categories in array order and each category's matches in order, appending each
     * match's station. Null categories or null matches arrays are skipped, so the result is never
     * null and is empty when nothing matched. A match without a station adds a null element. For
     * example, categories with 2 and 3 matches plus one with null matches give a list of 5.
     */
    @NonNull
    public List<StationResponse> getStations() {
        List<StationResponse> stations = new ArrayList<>();

        if (categories != null) {
            for (Category category : categories) {
                if (category.getMatches() != null) {
                    for (Match match : category.getMatches()) {
                        stations.add(match.getStation());
                    }
                }
            }
        }

        return stations;
    }

    @Nullable
    public Category[] getCategories() {
        return categories;
    }

    public int getNumberPages() {
        return numberPages;
    }

    public int getPageSize() {
        return pageSize;
    }
}
