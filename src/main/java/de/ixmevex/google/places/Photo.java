/*
 * Holds one photo entry from a Places response: its reference string, pixel width and height, and
 * a list of HTML attribution strings. It is built either from a JSON photo object or directly from
 * the four values. equals and hashCode both cover all four fields.
 */
package de.ixmevex.google.places;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Serializable {

    private static final long serialVersionUID = -749340826292359719L;

    @NonNull
    private final String reference;

    private final int width;

    private final int height;

    /**
     * The list is stored exactly as passed in and returned as is by getHtmlAttributions. Any
     * change made to that list therefore shows through this object and affects equals and
     * hashCode.
     */
    @NonNull
    private final List<String> htmlAttributions;

    /**
     * "photo_reference", "width", "height" and "html_attributions" are all read with JSON.decode
     * or decodeList, not the optional forms, so each one is treated as required.
     */
    Photo(@NonNull JSONObject jsonObject) throws JSONException {
        this.reference = JSON.decode(Encodable.STRING, jsonObject, "photo_reference");
        this.width = JSON.decode(Encodable.INTEGER, jsonObject, "width");
        this.height = JSON.decode(Encodable.INTEGER, jsonObject, "height");
        this.htmlAttributions = JSON.decodeList(Encodable.STRING, jsonObject, "html_attributions");
    }

    Photo(@NonNull String reference,
          int width,
          int height,
          @NonNull List<String> htmlAttributions) {

        this.reference = reference;
        this.width = width;
        this.height = height;
        this.htmlAttributions = htmlAttributions;
    }

    @NonNull
    public String getReference() {
        return reference;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    public List<String> getHtmlAttributions() {
        return htmlAttributions;
    }

    @Override
    public boolean equals(@Nullable Object o) {

        boolean equals = false;

        if (this != o) {

            if (o != null && getClass() == o.getClass()) {

                Photo photo = (Photo)o;

                // The cheap int comparisons run first, so the string and list comparisons happen
                // only when the sizes match.
                equals = width == photo.width &&
                        height == photo.height &&
                        reference.equals(photo.reference) &&
                        htmlAttributions.equals(photo.htmlAttributions);
            }
        }
        else {
            equals = true;
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination over the same four fields that equals checks,
        // so equal photos land in the same hash bucket.
        int result = reference.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + htmlAttributions.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Photo{" +
                "reference='" + reference + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", htmlAttributions=" + htmlAttributions +
                '}';
    }
}
