/*
 * Holds the optional details of one place, decoded from a Place Details JSON result, plus
 * attribution strings that are passed in separately. The package-private constructor reads each
 * member once, so every field except htmlAttributions is final, and an absent member leaves its
 * field null. Three private helpers turn the reviews, photos and alt_ids arrays into lists of
 * Review, Photo and AlternativeId. isOpenAt combines the closed flag, the opening hours and the
 * UTC offset into one OpeningState code. equals, hashCode and toString cover all sixteen fields.
 */
package de.ixmevex.google.places;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.Timestamp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class representing the Place Details API's result object.
 */
public class PlaceDetails implements Serializable {
    /**
     * The possible results of {@link #isOpenAt(Timestamp)}.
     */
    @SuppressWarnings("WeakerAccess")
    public @interface OpeningState {
        /**
         * Codes returned by isOpenAt; callers compare against these ints, so the values 0 to 4
         * must stay distinct.
         */
        int ALWAYS_OPEN = 0;
        int OPEN = 1;
        int CLOSE = 2;
        int PERMANENTLY_CLOSED = 3;
        int UNKNOWN = 4;
    }

    @Nullable
    private final String formattedPhoneNumber;
    @Nullable
    private final String internationalPhoneNumber;
    @Nullable
    private final String website;
    @Nullable
    private final OpeningHours openingHours;
    /**
     * Null when permanently_closed is absent; isOpenAt treats null like false.
     */
    @Nullable
    private final Boolean permanentlyClosed;
    @Nullable
    private final List<String> types;
    @Nullable
    private final String iconUrl;
    /**
     * Null when the result has no price_level; otherwise tagged as one of the PriceLevel codes 0
     * to 4.
     */
    @Nullable
    @PriceLevel
    private final Integer priceLevel;
    /**
     * The 0 to 5 range is documented by the annotation and is not checked by the constructor.
     */
    @Nullable
    @FloatRange(from = 0.0, to = 5.0)
    private final Double rating;
    @Nullable
    private final List<Review> reviews;
    @Nullable
    private final List<Photo> photos;
    @Nullable
    private final String scope;
    @Nullable
    private final List<AlternativeId> alternativeIds;
    @Nullable
    private final String placeUrl;
    /**
     * Minutes from UTC as read from utc_offset; isOpenAt uses it to pick the time zone for the
     * lookup.
     */
    @Nullable
    private final Integer utcOffset;
    /**
     * Supplied by the caller rather than read from jsonObject, because the request reads the
     * attributions from the top level of the response, not from its result member.
     */
    @Nullable
    private List<String> htmlAttributions;

    /**
     * Decodes each member on its own; the declared JSONException can escape from the decoders or
     * the list helpers, in which case no object is produced.
     */
    PlaceDetails(@NonNull JSONObject jsonObject, @Nullable List<String> htmlAttributions) throws JSONException {
        formattedPhoneNumber = JSON.decodeOptional(Encodable.STRING, jsonObject, "formatted_phone_number");
        internationalPhoneNumber = JSON.decodeOptional(Encodable.STRING, jsonObject, "international_phone_number");
        website = JSON.decodeOptional(Encodable.STRING, jsonObject, "website");
        // decode is only called after has() confirms the key, so a missing opening_hours member
        // gives a null field.
        openingHours = jsonObject.has(JSON_MEMBER_OPENING_HOURS) ?
                new OpeningHours(JSON.decode(Encodable.JSON_OBJECT, jsonObject, JSON_MEMBER_OPENING_HOURS)) : null;
        permanentlyClosed = JSON.decodeOptional(Encodable.BOOLEAN, jsonObject, "permanently_closed");
        types = JSON.decodeListOptional(Encodable.STRING, jsonObject, JSON_MEMBER_TYPES);
        iconUrl = JSON.decodeOptional(Encodable.STRING, jsonObject, "icon");
        priceLevel = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "price_level");
        rating = JSON.decodeOptional(Encodable.DOUBLE, jsonObject, "rating");
        // Each helper returns null when its array is absent and an empty list when the array is
        // empty, so callers can tell the two apart.
        reviews = parseReviews(jsonObject);
        photos = parsePhotos(jsonObject);
        scope = JSON.decodeOptional(Encodable.STRING, jsonObject, "scope");
        alternativeIds = parseAlternateIds(jsonObject);
        placeUrl = JSON.decodeOptional(Encodable.STRING, jsonObject, "url");
        utcOffset = JSON.decodeOptional(Encodable.INTEGER, jsonObject, "utc_offset");
        this.htmlAttributions = htmlAttributions;
    }

    @Nullable
    public String getFormattedPhoneNumber() {
        return formattedPhoneNumber;
    }

    @Nullable
    public String getInternationalPhoneNumber() {
        return internationalPhoneNumber;
    }

    @Nullable
    public String getWebsite() {
        return website;
    }

    @Nullable
    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    @Nullable
    public Boolean getPermanentlyClosed() {
        return permanentlyClosed;
    }

    /**
     * Returns the stored list itself, so callers share it with this object.
     */
    @Nullable
    @PlaceType
    public List<String> getTypes() {
        return types;
    }

    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    @PriceLevel
    public Integer getPriceLevel() {
        return priceLevel;
    }

    @Nullable
    @FloatRange(from = 0.0, to = 5.0)
    public Double getRating() {
        return rating;
    }

    @Nullable
    public List<Review> getReviews() {
        return reviews;
    }

    @Nullable
    public List<Photo> getPhotos() {
        return photos;
    }

    @Nullable
    public String getScope() {
        return scope;
    }

    @Nullable
    public List<AlternativeId> getAlternativeIds() {
        return alternativeIds;
    }

    @Nullable
    public String getPlaceUrl() {
        return placeUrl;
    }

    @Nullable
    public Integer getUtcOffset() {
        return utcOffset;
    }

    @Nullable
    public List<String> getHtmlAttributions() {
        return htmlAttributions;
    }

    /**
     * The checks run in priority order. A permanently closed flag wins even when opening hours
     * exist, and missing hours or periods give UNKNOWN. Only after that are the always-open case
     * and a concrete time lookup tried.
     */
    @OpeningState
    public int isOpenAt(@NonNull Timestamp timestamp) {
        int openState;

        // permanentlyClosed is a Boolean, so the null check avoids unboxing null; false and null
        // both fall through.
        if (permanentlyClosed != null && permanentlyClosed) {
            openState = OpeningState.PERMANENTLY_CLOSED;
        } else if (openingHours == null || openingHours.getPeriods() == null) {
            openState = OpeningState.UNKNOWN;
        } else if (openingHours.isAlwaysOpen()) {
            openState = OpeningState.ALWAYS_OPEN;
        } else {
            // Starts in the device's default zone, which stays in use when utcOffset is null or no
            // zone matches it.
            Calendar calendar = Calendar.getInstance();
            if (utcOffset != null) {
                // utc_offset is given in minutes; use the first time zone with that raw offset
                long utcOffsetMillis = utcOffset * 60000L;
                // Example: an offset of 120 minutes gives 7,200,000 ms. getAvailableIDs returns
                // every zone ID with that raw offset, and the first one is taken. The int cast is
                // lossless for offsets up to about 596 hours.
                String[] timeZoneIds = TimeZone.getAvailableIDs((int) (utcOffsetMillis));
                if (timeZoneIds.length > 0) {
                    calendar.setTimeZone(TimeZone.getTimeZone(timeZoneIds[0]));
                }
            }
            // The instant is applied to a calendar whose zone is already set, so the day and time
            // fields handed to DayTime are local to the place.
            calendar.setTimeInMillis(timestamp.getMillis());
            // OpeningHours.isOpenAt may return null, which maps to UNKNOWN below; true maps to
            // OPEN and false to CLOSE.
            Boolean isOpen = openingHours.isOpenAt(new OpeningHours.Period.DayTime(calendar));
            //noinspection ConstantConditions
            openState = (isOpen == null) ? OpeningState.UNKNOWN : isOpen ? OpeningState.OPEN : OpeningState.CLOSE;
        }

        return openState;
    }

    /**
     * Compares all sixteen fields with null-safe equality, so two instances are equal only when
     * each field is null in both or equal. The list fields use List.equals, which compares
     * elements in order.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // PlaceDetails.
        if (o == null || getClass() != o.getClass()) return false;

        PlaceDetails that = (PlaceDetails) o;

        if (formattedPhoneNumber != null ? !formattedPhoneNumber.equals(that.formattedPhoneNumber) : that.formattedPhoneNumber != null)
            return false;
        if (internationalPhoneNumber != null ? !internationalPhoneNumber.equals(that.internationalPhoneNumber) : that.internationalPhoneNumber != null)
            return false;
        if (website != null ? !website.equals(that.website) : that.website != null) return false;
        if (openingHours != null ? !openingHours.equals(that.openingHours) : that.openingHours != null)
            return false;
        if (permanentlyClosed != null ? !permanentlyClosed.equals(that.permanentlyClosed) : that.permanentlyClosed != null)
            return false;
        if (types != null ? !types.equals(that.types) : that.types != null) return false;
        if (iconUrl != null ? !iconUrl.equals(that.iconUrl) : that.iconUrl != null) return false;
        if (priceLevel != null ? !priceLevel.equals(that.priceLevel) : that.priceLevel != null)
            return false;
        if (rating != null ? !rating.equals(that.rating) : that.rating != null) return false;
        if (reviews != null ? !reviews.equals(that.reviews) : that.reviews != null) return false;
        if (photos != null ? !photos.equals(that.photos) : that.photos != null) return false;
        if (scope != null ? !scope.equals(that.scope) : that.scope != null) return false;
        if (alternativeIds != null ? !alternativeIds.equals(that.alternativeIds) : that.alternativeIds != null)
            return false;
        if (placeUrl != null ? !placeUrl.equals(that.placeUrl) : that.placeUrl != null) return false;
        if (htmlAttributions != null ? !htmlAttributions.equals(that.htmlAttributions) : that.htmlAttributions != null)
            return false;
        return utcOffset != null ? utcOffset.equals(that.utcOffset) : that.utcOffset == null;

    }

    /**
     * Folds the same sixteen fields as equals with the usual multiply-by-31 step, and a null field
     * adds 0. Any field added to equals must be added here too, so that equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = formattedPhoneNumber != null ? formattedPhoneNumber.hashCode() : 0;
        result = 31 * result + (internationalPhoneNumber != null ? internationalPhoneNumber.hashCode() : 0);
        result = 31 * result + (website != null ? website.hashCode() : 0);
        result = 31 * result + (openingHours != null ? openingHours.hashCode() : 0);
        result = 31 * result + (permanentlyClosed != null ? permanentlyClosed.hashCode() : 0);
        result = 31 * result + (types != null ? types.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (priceLevel != null ? priceLevel.hashCode() : 0);
        result = 31 * result + (rating != null ? rating.hashCode() : 0);
        result = 31 * result + (reviews != null ? reviews.hashCode() : 0);
        result = 31 * result + (photos != null ? photos.hashCode() : 0);
        result = 31 * result + (scope != null ? scope.hashCode() : 0);
        result = 31 * result + (alternativeIds != null ? alternativeIds.hashCode() : 0);
        result = 31 * result + (placeUrl != null ? placeUrl.hashCode() : 0);
        result = 31 * result + (utcOffset != null ? utcOffset.hashCode() : 0);
        result = 31 * result + (htmlAttributions != null ? htmlAttributions.hashCode() : 0);
        return result;
    }

    /**
     * Lists every field; string fields are quoted, and null fields print as null.
     */
    @Override
    public String toString() {
        return "PlaceDetails{" +
                "formattedPhoneNumber='" + formattedPhoneNumber + '\'' +
                ", internationalPhoneNumber='" + internationalPhoneNumber + '\'' +
                ", website='" + website + '\'' +
                ", openingHours=" + openingHours +
                ", permanentlyClosed=" + permanentlyClosed +
                ", types=" + types +
                ", iconUrl='" + iconUrl + '\'' +
                ", priceLevel=" + priceLevel +
                ", rating=" + rating +
                ", reviews=" + reviews +
                ", photos=" + photos +
                ", scope='" + scope + '\'' +
                ", alternativeIds=" + alternativeIds +
                ", placeUrl='" + placeUrl + '\'' +
                ", utcOffset=" + utcOffset +
                ", htmlAttributions=" + htmlAttributions +
                '}';
    }

    /**
     * Builds one Review per array element, in array order. getJSONObject throws JSONException when
     * an element is not an object, which aborts the whole constructor.
     */
    @Nullable
    private List<Review> parseReviews(@NonNull JSONObject jsonObject) throws JSONException {
        List<Review> reviewList = null;
        JSONArray reviewArray = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, JSON_MEMBER_REVIEWS);
        if (reviewArray != null) {
            reviewList = new ArrayList<>();
            for (int i = 0; i < reviewArray.length(); i++) {
                reviewList.add(new Review(reviewArray.getJSONObject(i)));
            }
        }
        return reviewList;
    }

    /**
     * Same pattern as parseReviews, producing one Photo per element of the photos array.
     */
    @Nullable
    private List<Photo> parsePhotos(@NonNull JSONObject jsonObject) throws JSONException {
        List<Photo> photoList = null;
        JSONArray photosArray = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, JSON_MEMBER_PHOTOS);
        if (photosArray != null) {
            photoList = new ArrayList<>();
            for (int i = 0; i < photosArray.length(); i++) {
                photoList.add(new Photo(photosArray.getJSONObject(i)));
            }
        }
        return photoList;
    }

    /**
     * Same pattern for the alt_ids array, producing AlternativeId entries.
     */
    @Nullable
    private List<AlternativeId> parseAlternateIds(@NonNull JSONObject jsonObject) throws JSONException {
        List<AlternativeId> alternativeIdList = null;
        JSONArray altIdsArray = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, JSON_MEMBER_ALT_IDS);
        if (altIdsArray != null) {
            alternativeIdList = new ArrayList<>();
            for (int i = 0; i < altIdsArray.length(); i++) {
                alternativeIdList.add(new AlternativeId(altIdsArray.getJSONObject(i)));
            }
        }
        return alternativeIdList;
    }

    /**
     * Member names for the list and object members; scalar keys are written inline in the
     * constructor.
     */
    private static final String JSON_MEMBER_TYPES = "types";
    private static final String JSON_MEMBER_OPENING_HOURS = "opening_hours";
    private static final String JSON_MEMBER_REVIEWS = "reviews";
    private static final String JSON_MEMBER_PHOTOS = "photos";
    private static final String JSON_MEMBER_ALT_IDS = "alt_ids";
    private static final long serialVersionUID = -4040297000973154421L;
}
