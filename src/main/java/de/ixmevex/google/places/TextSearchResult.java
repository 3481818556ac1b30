/*
 * Value object for one text search page: places mapped to their details, the HTML attributions,
 * and an optional token for the next page. The constructor keeps the given map and list without
 * copying them, and the getters return those same instances.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class TextSearchResult implements Serializable {
  private static final long serialVersionUID = 619204727172702024L;

  @NonNull
  private final Map<Place, PlaceDetails> placesMap;

  @NonNull
  private final List<String> htmlAttributions;

  @Nullable
  private final String nextPageToken;

  TextSearchResult(@NonNull Map<Place, PlaceDetails> placesMap,
                   @NonNull List<String> htmlAttributions,
                   @Nullable String nextPageToken) {
    this.placesMap = placesMap;
    this.htmlAttributions = htmlAttributions;
    this.nextPageToken = nextPageToken;
  }

  @NonNull
  Map<Place, PlaceDetails> getPlacesMap() {
    return placesMap;
  }

  @NonNull
  List<String> getHtmlAttributions() {
    return htmlAttributions;
  }

  @Nullable
  String getNextPageToken() {
    return nextPageToken;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TextSearchResult that = (TextSearchResult) o;

    if (!placesMap.equals(that.placesMap)) return false;
    if (!htmlAttributions.equals(that.htmlAttributions)) return false;
    return nextPageToken != null ? nextPageToken.equals(that.nextPageToken) : that.nextPageToken == null;
  }

  @Override
  public int hashCode() {
    // Combines the same three fields with the multiplier 31 and uses 0 for a null token, so equal
    // results always get the same hash.
    int result = placesMap.hashCode();
    result = 31 * result + htmlAttributions.hashCode();
    result = 31 * result + (nextPageToken != null ? nextPageToken.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TextSearchResult{" +
        "placesMap=" + placesMap +
        ", htmlAttributions=" + htmlAttributions +
        ", nextPageToken='" + nextPageToken + '\'' +
        '}';
  }
}
