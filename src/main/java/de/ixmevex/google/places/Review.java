/*
 * Holds one user review parsed from a JSON object, together with its per-aspect sub-ratings. The
 * package-private JSON constructor decodes required keys with JSON.decode and optional ones with
 * JSON.decodeOptional, delegates to the field constructor, and then fills the aspect list in
 * place. All fields are final, the aspect list being the one mutable part; equality and hashing
 * are by value, and Serializable lets instances be stored or passed between components.
 */
package de.ixmevex.google.places;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.utility.util.Timestamp;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review implements Serializable {
    private static final long serialVersionUID = -6406845724304913281L;

    /**
     * The 1 to 5 range is a lint annotation; values decoded from JSON are stored without a runtime
     * range check.
     */
    @IntRange(from = 1, to = 5)
    private final int rating;
    @NonNull
    private final String language;
    @Nullable
    private final String authorProfilePhotoUrl;
    @NonNull
    private final String text;
    @NonNull
    private final String authorName;
    @NonNull
    private final Timestamp time;
    @Nullable
    private final String authorUrl;
    /**
     * The JSON constructor passes a fresh ArrayList here, so the list is empty rather than null
     * when the reply has no aspects key.
     */
    @NonNull
    private final List<AspectRating> aspects;

    /**
     * Declares JSONException, which propagates from decoding the required keys or from reading the
     * aspects array; author_url and profile_photo_url use decodeOptional and may end up null.
     */
    Review(@NonNull final JSONObject jsonObject) throws JSONException {
        // The time value is multiplied by 1000 before Timestamp.from, so a decoded 1500000000
        // becomes 1500000000000; the 1000L literal keeps the product in long arithmetic.
        this(
                new ArrayList<>(),
                JSON.decode(Encodable.STRING, jsonObject, "author_name"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "author_url"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, "profile_photo_url"),
                JSON.decode(Encodable.STRING, jsonObject, "language"),
                JSON.decode(Encodable.INTEGER, jsonObject, "rating"),
                JSON.decode(Encodable.STRING, jsonObject, "text"),
                Timestamp.from(1000L * JSON.decode(Encodable.LONG, jsonObject, "time"))
        );

        // Aspects are appended only after this(...) has run, because that call must come first; it
        // works because the final field holds the very list passed in, not a copy.
        final JSONArray aspects = JSON.decodeOptional(Encodable.JSON_ARRAY, jsonObject, "aspects");
        if (aspects != null) {
            for (int i = 0; i < aspects.length(); i++) {
                // Each element must be a JSON object; getJSONObject throws JSONException
                // otherwise, which aborts parsing of the whole review.
                this.aspects.add(new AspectRating(aspects.getJSONObject(i)));
            }
        }
    }

    /**
     * Stores every argument as given, including the aspects list reference, so later changes to
     * that list show through getAspects.
     */
    Review(@NonNull final List<AspectRating> aspects,
           @NonNull final String authorName,
           @Nullable final String authorUrl,
           @Nullable final String authorProfilePhotoUrl,
           @NonNull final String language,
           @IntRange(from = 1, to = 5) final int rating,
           @NonNull final String text,
           @NonNull final Timestamp time) {
        this.aspects = aspects;
        this.authorName = authorName;
        this.authorUrl = authorUrl;
        this.authorProfilePhotoUrl = authorProfilePhotoUrl;
        this.language = language;
        this.rating = rating;
        this.text = text;
        this.time = time;
    }

    @NonNull
    public List<AspectRating> getAspects() {
        return aspects;
    }

    @NonNull
    public String getAuthorName() {
        return authorName;
    }

    @Nullable
    public String getAuthorUrl() {
        return authorUrl;
    }

    @Nullable
    public String getAuthorProfilePhotoUrl() {
        return authorProfilePhotoUrl;
    }

    @NonNull
    public String getLanguage() {
        return language;
    }

    @IntRange(from = 1, to = 5)
    public int getRating() {
        return rating;
    }

    @NonNull
    public String getText() {
        return text;
    }

    @NonNull
    public Timestamp getTime() {
        return time;
    }

    /**
     * Compares all eight fields; the two optional URLs are matched null-safely, and aspects use
     * List.equals, which depends on element order.
     */
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Review review = (Review) o;

        return rating == review.rating
                && aspects.equals(review.aspects)
                && authorName.equals(review.authorName)
                && (authorUrl != null ? authorUrl.equals(review.authorUrl) : review.authorUrl == null)
                && (authorProfilePhotoUrl != null ? authorProfilePhotoUrl.equals(review.authorProfilePhotoUrl) : review.authorProfilePhotoUrl == null)
                && language.equals(review.language)
                && text.equals(review.text)
                && time.equals(review.time);
    }

    /**
     * Mixes the same eight fields as equals with the multiplier 31, using 0 for a null URL, so the
     * hash stays consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = aspects.hashCode();
        result = 31 * result + authorName.hashCode();
        result = 31 * result + (authorUrl != null ? authorUrl.hashCode() : 0);
        result = 31 * result + (authorProfilePhotoUrl != null ? authorProfilePhotoUrl.hashCode() : 0);
        result = 31 * result + language.hashCode();
        result = 31 * result + rating;
        result = 31 * result + text.hashCode();
        result = 31 * result + time.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Review{" +
                "aspects=" + aspects +
                ", authorName='" + authorName + '\'' +
                ", authorUrl='" + authorUrl + '\'' +
                ", authorProfilePhotoUrl='" + authorProfilePhotoUrl + '\'' +
                ", language='" + language + '\'' +
                ", rating=" + rating +
                ", text='" + text + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * One sub-rating of a review: an aspect name from Type and a score declared as 0 to 3;
     * equality and hashing cover both fields.
     */
    public static class AspectRating implements Serializable {
        private static final long serialVersionUID = -1337345753023687852L;

        @Type
        @NonNull
        private final String type;
        @IntRange(from = 0, to = 3)
        private final int rating;

        /**
         * Any JSONException from decoding type or rating propagates into the Review constructor
         * and aborts parsing of the enclosing review.
         */
        AspectRating(@NonNull final JSONObject jsonObject) throws JSONException {
            this(
                    JSON.decode(Encodable.STRING, jsonObject, "type"),
                    JSON.decode(Encodable.INTEGER, jsonObject, "rating")
            );
        }

        /**
         * Neither the type nor the rating is checked at runtime; an aspect name from JSON outside
         * Type is kept as is.
         */
        AspectRating(@Type @NonNull final String type, @IntRange(from = 0, to = 3) final int rating) {
            this.type = type;
            this.rating = rating;
        }

        @Type
        @NonNull
        public String getType() {
            return type;
        }

        @IntRange(from = 0, to = 3)
        public int getRating() {
            return rating;
        }

        @Override
        public boolean equals(@Nullable final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final AspectRating that = (AspectRating) o;

            return rating == that.rating && type.equals(that.type);
        }

        @Override
        public int hashCode() {
            int result = type.hashCode();
            result = 31 * result + rating;
            return result;
        }

        @Override
        public String toString() {
            return "AspectRating{" +
                    "type='" + type + '\'' +
                    ", rating=" + rating +
                    '}';
        }

        /**
         * Lint-checked set of aspect names; RUNTIME retention keeps the annotation available
         * through reflection.
         */
        @StringDef({
                AspectRating.Type.APPEAL,
                AspectRating.Type.ATMOSPHERE,
                AspectRating.Type.DECOR,
                AspectRating.Type.FACILITIES,
                AspectRating.Type.FOOD,
                AspectRating.Type.OVERALL,
                AspectRating.Type.QUALITY,
                AspectRating.Type.SERVICE
        })
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Type {
            String APPEAL = "appeal";
            String ATMOSPHERE = "atmosphere";
            String DECOR = "decor";
            String FACILITIES = "facilities";
            String FOOD = "food";
            String OVERALL = "overall";
            String QUALITY = "quality";
            String SERVICE = "service";
        }
    }
}
