/*
 * Turns addresses and coordinates into lists of ResolvedAddress by running Google Places searches
 * through a GooglePlaceClient. Both public resolve methods go through performSearch. It first maps
 * the LanguageSpec to a supported Places language and reports an error through the caller's
 * callback when no language matches. performPlaceSearch then sends the query and converts each
 * page of places to ResolvedAddress, adding them to a running list. While more results are wanted
 * and a next-page token is present, it puts that token on the same query and searches again. The
 * client gets this resolver's own completion handler, and the caller's handler is used only for
 * the final list or error.
 */
package de.ixmevex.googleplacesgeocoder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.AsyncCallbackUtil;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.asynckit.ScheduledExecutorServiceCompletionHandler;
import de.ixmevex.geokit.AddressResolver;
import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.LanguageSpec;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.google.places.AddressComponent;
import de.ixmevex.google.places.Geometry;
import de.ixmevex.google.places.GooglePlaceClient;
import de.ixmevex.google.places.Place;
import de.ixmevex.google.places.SearchPlacesQuery;
import de.ixmevex.google.places.SearchResult;
import de.ixmevex.google.places.exceptions.GooglePlacesException;
import de.ixmevex.googleplacesgeocoder.exceptions.GooglePlacesGeocoderGooglePlacesException;
import de.ixmevex.googleplacesgeocoder.exceptions.GooglePlacesGeocoderInvalidLanguageSpecException;
import de.ixmevex.logger.L;
import de.ixmevex.logger.PrintOnExceptionScheduledThreadPoolExecutor;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class GooglePlacesAddressResolver implements AddressResolver {
  @NonNull
  private final GooglePlaceClient googlePlaceClient;

  /**
   * Thread pool built with 5, owned by this resolver; it backs clientCompletionHandler and is
   * stopped together with the client in shutdown.
   */
  @NonNull
  private final ScheduledExecutorService executorService = new PrintOnExceptionScheduledThreadPoolExecutor(5);

  /**
   * Given to every searchPlaces call as the client's completion handler. The caller's handler is
   * used only when the final result or error is posted.
   */
  @NonNull
  private final CompletionHandler clientCompletionHandler = new ScheduledExecutorServiceCompletionHandler(executorService);

  public GooglePlacesAddressResolver(@NonNull GooglePlaceClient googlePlaceClient) {
    this.googlePlaceClient = googlePlaceClient;
  }

  @Override
  public void resolveAddress(@NonNull String address,
                             @NonNull LanguageSpec language,
                             int maxResults,
                             @Nullable CompletionHandler completionHandler,
                             @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
    // The address text is used unchanged as the search query.
    performSearch(address, language, maxResults, completionHandler, finishedCallback);
  }

  @Override
  public void resolveCoordinate(@NonNull Coordinate coordinate,
                                @NonNull LanguageSpec language,
                                int maxResults,
                                @Nullable CompletionHandler completionHandler,
                                @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
    // Coordinates are searched as text: latitude and longitude are joined with a comma, so 52.5
    // and 13.4 give the query "52.5,13.4".
    performSearch(coordinate.getLatitude() + "," + coordinate.getLongitude(), language, maxResults, completionHandler, finishedCallback);
  }

  @Override
  public void shutdown(boolean immediately) {
    // The client is shut down first, then this resolver's pool. With immediately set, shutdownNow
    // is used, which interrupts running tasks and drops queued ones; otherwise shutdown lets
    // queued work finish.
    googlePlaceClient.shutdown(immediately);
    if (immediately) {
      executorService.shutdownNow();
    } else {
      executorService.shutdown();
    }
  }

  private void performSearch(@NonNull String query,
                             @NonNull LanguageSpec language,
                             int maxResults,
                             @Nullable CompletionHandler completionHandler,
                             @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
    String googlePlacesLanguage = getGooglePlacesLanguage(language);
    // An unsupported language is reported through the caller's callback instead of being thrown,
    // and no request is sent.
    if (StringUtil.isBlank(googlePlacesLanguage)) {
      GooglePlacesGeocoderInvalidLanguageSpecException error = new GooglePlacesGeocoderInvalidLanguageSpecException(language);
      AsyncCallbackUtil.postError(error, completionHandler, finishedCallback);
    } else {
      SearchPlacesQuery searchPlacesQuery = new SearchPlacesQuery(query, googlePlacesLanguage);

      // Passing null as foundAddresses marks the first page; the list built from that page becomes
      // the running list for later pages.
      performPlaceSearch(searchPlacesQuery, null, maxResults, completionHandler, finishedCallback);
    }
  }

  /**
   * Requests one page. Its callback either calls this method again for the next page or posts the
   * collected list, so the pages are fetched one after another, never in parallel.
   */
  private void performPlaceSearch(final @NonNull SearchPlacesQuery searchPlacesQuery,
                                  final @Nullable List<ResolvedAddress> foundAddresses,
                                  final int maxResults,
                                  final @Nullable CompletionHandler completionHandler,
                                  final @NonNull AsyncCallback<List<ResolvedAddress>, Exception> finishedCallback) {
    googlePlaceClient.searchPlaces(searchPlacesQuery, clientCompletionHandler, new AsyncCallback<SearchResult, GooglePlacesException>() {
      @Override
      public void onSuccess(@Nullable SearchResult result) {
        List<ResolvedAddress> addresses = getResolvedAddresses(result);

        // Later pages are appended to the list handed on from the earlier page, so one list
        // instance grows across all pages; on the first page foundAddresses is null and the new
        // list is used as it is. If result is null, addresses is null too, and the running list,
        // or null on the first page, is what gets posted.
        if (foundAddresses != null && addresses != null) foundAddresses.addAll(addresses);
        List<ResolvedAddress> resolvedAddresses = foundAddresses != null ? foundAddresses : addresses;

        // maxResults only decides whether another page is fetched; the list is not cut down to it.
        // For example, with maxResults 25 and 20 places per page: after page one, 20 < 25 and a
        // token exists, so page two is fetched; after it, 40 >= 25 and all 40 addresses are
        // posted. A maxResults of 0 or less posts the first page, and a blank token also ends the
        // search.
        if (result != null && resolvedAddresses != null && resolvedAddresses.size() < maxResults && !StringUtil.isBlank(result.getNextPageToken())) {
          // The token is written into the same query object, so the next request carries it along
          // with the original text and language.
          searchPlacesQuery.pageToken(result.getNextPageToken());
          performPlaceSearch(searchPlacesQuery, resolvedAddresses, maxResults, completionHandler, finishedCallback);
        } else {
          AsyncCallbackUtil.postResult(resolvedAddresses, completionHandler, finishedCallback);
        }
      }

      @Override
      public void onError(@NonNull GooglePlacesException error) {
        // Client errors are wrapped in the geocoder's own exception type and posted through the
        // caller's handler; addresses collected from earlier pages are not posted.
        GooglePlacesGeocoderGooglePlacesException exception = new GooglePlacesGeocoderGooglePlacesException(error);
        AsyncCallbackUtil.postError(exception, completionHandler, finishedCallback);
      }
    });
  }

  /**
   * Returns the value to send as the Places language, or null when the spec is unsupported. The
   * plain language code is tried first, so for example code "de" returns "de" whatever the region.
   */
  @Nullable
  String getGooglePlacesLanguage(@NonNull LanguageSpec languageSpec) {
    String language = null;
    String languageCode = languageSpec.getLanguageCode();
    switch (languageCode) {
      case "ar":  // Arabic
      case "bg":  // Bulgarian
      case "bn":  // Bengali
      case "ca":  // Catalan
      case "cs":  // Czech
      case "da":  // Danish
      case "de":  // German
      case "el":  // Greek
      case "en":  // English
      case "es":  // Spanish
      case "eu":  // Basque
      case "fa":  // Farsi
      case "fi":  // Finnish
      case "fil": // Filipino
      case "fr":  // French
      case "gl":  // Galician
      case "gu":  // Gujarati
      case "hi":  // Hindi
      case "hr":  // Croatian
      case "hu":  // Hungarian
      case "id":  // Indonesian
      case "it":  // Italian
      case "iw":  // Hebrew
      case "ja":  // Japanese
      case "kn":  // Kannada
      case "ko":  // Korean
      case "lt":  // Lithuanian
      case "lv":  // Latvian
      case "ml":  // Malayalam
      case "mr":  // Marathi
      case "nl":  // Dutch
      case "no":  // Norwegian
      case "pl":  // Polish
      case "pt":  // Portuguese
      case "ro":  // Romanian
      case "ru":  // Russian
      case "sk":  // Slovak
      case "sl":  // Slovenian
      case "sr":  // Serbian
      case "sv":  // Swedish
      case "ta":  // Tamil
      case "te":  // Telugu
      case "th":  // Thai
      case "tl":  // Tagalog
      case "tr":  // Turkish
      case "uk":  // Ukrainian
      case "vi":  // Vietnamese
        language = languageSpec.getLanguageCode();
        break;
    }
    // The full tag is checked against the regional variants only when the code alone matched
    // nothing. Code "zh" with tag "zh-TW" returns "zh-TW", while tag "zh-HK" leaves null, and
    // performSearch then reports an invalid language.
    if (StringUtil.isBlank(language)) {
      String languageTag = languageSpec.getLanguageTag();
      switch (languageTag) {
        case "en-AU":  // English (Australian)
        case "en-GB":  // English (Great Britain)
        case "zh-CN":  // Chinese (Simplified)
        case "zh-TW":  // Chinese (Traditional)
          language = languageSpec.getLanguageTag();
          break;
      }
    }
    return language;
  }

  @Nullable
  List<ResolvedAddress> getResolvedAddresses(@Nullable SearchResult result) {
    List<ResolvedAddress> resolvedAddresses = null;
    if (result != null) {
      resolvedAddresses = new ArrayList<>(result.getPlaces().size());
      for (Place place : result.getPlaces()) {
        resolvedAddresses.add(getResolvedAddress(place));
      }
    }
    return resolvedAddresses;
  }

  @NonNull
  ResolvedAddress getResolvedAddress(@NonNull Place place) {
    Geometry geometry = place.getGeometry();

    de.ixmevex.google.places.Coordinate coordinate = geometry != null ? geometry.getCoordinate() : null;
    Geometry.Viewport viewport = geometry != null ? geometry.getViewport() : null;
    de.ixmevex.google.places.Coordinate coordinateNorthEast = viewport != null ? viewport.getNorthEast() : null;
    de.ixmevex.google.places.Coordinate coordinateSouthWest = viewport != null ? viewport.getSouthWest() : null;

    ResolvedAddress resolvedAddress = new ResolvedAddress(getCoordinate(coordinate),
                                                          getCoordinate(coordinateNorthEast),
                                                          getCoordinate(coordinateSouthWest));

    // The four place-level fields are always added, before any address component.
    resolvedAddress.addValue(Key.PLACE_ID, place.getPlaceId());
    resolvedAddress.addValue(Key.NAME, place.getName());
    resolvedAddress.addValue("FORMATTED_ADDRESS", place.getFormattedAddress());
    resolvedAddress.addValue(Key.VICINITY, place.getVicinity());

    // A place without address components keeps only the values above.
    List<AddressComponent> addressComponents = place.getAddressComponents();
    if (addressComponents != null) {
      for (AddressComponent addressComponent : addressComponents) {
        // Only the first type of each component chooses its key; any further types are ignored. A
        // component typed locality and political matches locality and adds CITY and CITY_CODE. If
        // two components share a first type, addValue is called twice with the same key, and the
        // outcome depends on ResolvedAddress.
        String type = addressComponent.getTypes().get(0);
        switch (type) {
          // The cases up to street_number rename the Places type to an upper-case key, and some
          // also store the short name as a _CODE value. The later cases use Key constants whose
          // strings equal the Places type, so the type itself becomes the stored key.
          case "administrative_area_level_1": {
            resolvedAddress.addValue("ADMINISTRATIVE_AREA_1", addressComponent.getLongName());
            resolvedAddress.addValue("ADMINISTRATIVE_AREA_1_CODE", addressComponent.getShortName());
            break;
          }

          case "administrative_area_level_2": {
            resolvedAddress.addValue("ADMINISTRATIVE_AREA_2", addressComponent.getLongName());
            break;
          }

          case "administrative_area_level_3": {
            resolvedAddress.addValue("ADMINISTRATIVE_AREA_3", addressComponent.getLongName());
            break;
          }

          case "administrative_area_level_4": {
            resolvedAddress.addValue("ADMINISTRATIVE_AREA_4", addressComponent.getLongName());
            break;
          }

          case "administrative_area_level_5": {
            resolvedAddress.addValue("ADMINISTRATIVE_AREA_5", addressComponent.getLongName());
            break;
          }

          case "locality": {
            resolvedAddress.addValue("CITY", addressComponent.getLongName());
            resolvedAddress.addValue("CITY_CODE", addressComponent.getShortName());
            break;
          }

          case "country": {
            resolvedAddress.addValue("COUNTRY", addressComponent.getLongName());
            resolvedAddress.addValue("COUNTRY_CODE", addressComponent.getShortName());
            break;
          }

          case "premise": {
            resolvedAddress.addValue("PREMISE", addressComponent.getLongName());
            break;
          }

          case "route": {
            resolvedAddress.addValue("STREET", addressComponent.getLongName());
            break;
          }

          case "postal_code": {
            resolvedAddress.addValue("POSTAL_CODE", addressComponent.getLongName());
            break;
          }

          case "street_number": {
            resolvedAddress.addValue("STREET_NUMBER", addressComponent.getLongName());
            break;
          }

          case Key.COLLOQUIAL_AREA: {
            resolvedAddress.addValue(Key.COLLOQUIAL_AREA, addressComponent.getLongName());
            break;
          }

          case Key.INTERSECTION: {
            resolvedAddress.addValue(Key.INTERSECTION, addressComponent.getLongName());
            break;
          }

          case Key.STREET_ADDRESS: {
            resolvedAddress.addValue(Key.STREET_ADDRESS, addressComponent.getLongName());
            break;
          }

          case Key.WARD: {
            resolvedAddress.addValue(Key.WARD, addressComponent.getLongName());
            break;
          }

          case Key.SUBLOCALITY: {
            resolvedAddress.addValue(Key.SUBLOCALITY, addressComponent.getLongName());
            break;
          }

          case Key.NEIGHBORHOOD: {
            resolvedAddress.addValue(Key.NEIGHBORHOOD, addressComponent.getLongName());
            break;
          }

          case Key.SUBPREMISE: {
            resolvedAddress.addValue(Key.SUBPREMISE, addressComponent.getLongName());
            break;
          }

          case Key.NATURAL_FEATURE: {
            resolvedAddress.addValue(Key.NATURAL_FEATURE, addressComponent.getLongName());
            break;
          }

          case Key.AIRPORT: {
            resolvedAddress.addValue(Key.AIRPORT, addressComponent.getLongName());
            break;
          }

          case Key.PARK: {
            resolvedAddress.addValue(Key.PARK, addressComponent.getLongName());
            break;
          }

          case Key.POINT_OF_INTEREST: {
            resolvedAddress.addValue(Key.POINT_OF_INTEREST, addressComponent.getLongName());
            break;
          }

          case Key.FLOOR: {
            resolvedAddress.addValue(Key.FLOOR, addressComponent.getLongName());
            break;
          }

          case Key.ESTABLISHMENT: {
            resolvedAddress.addValue(Key.ESTABLISHMENT, addressComponent.getLongName());
            break;
          }

          case Key.PARKING: {
            resolvedAddress.addValue(Key.PARKING, addressComponent.getLongName());
            break;
          }

          case Key.POST_BOX: {
            resolvedAddress.addValue(Key.POST_BOX, addressComponent.getLongName());
            break;
          }

          case Key.POSTAL_TOWN: {
            resolvedAddress.addValue(Key.POSTAL_TOWN, addressComponent.getLongName());
            break;
          }

          case Key.ROOM: {
            resolvedAddress.addValue(Key.ROOM, addressComponent.getLongName());
            break;
          }

          case Key.BUS_STATION: {
            resolvedAddress.addValue(Key.BUS_STATION, addressComponent.getLongName());
            break;
          }

          case Key.TRAIN_STATION: {
            resolvedAddress.addValue(Key.TRAIN_STATION, addressComponent.getLongName());
            break;
          }

          case Key.TRANSIT_STATION: {
            resolvedAddress.addValue(Key.TRANSIT_STATION, addressComponent.getLongName());
            break;
          }

          // Types not listed above are logged as warnings and skipped, so they never reach the
          // ResolvedAddress.
          default: {
            L.w("getResolvedAddress(): Skipping [%s] on parsing google places result.", type);
            break;
          }
        }
      }
    }
    return resolvedAddress;
  }

  @Nullable
  Coordinate getCoordinate(@Nullable de.ixmevex.google.places.Coordinate placesCoordinate) {
    return placesCoordinate != null ? Coordinate.getCoordinate(placesCoordinate.getLatitude(), placesCoordinate.getLongitude()) : null;
  }
}
