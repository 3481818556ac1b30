/*
 * Maps each rendering Perspective to an image Uri. The public constructor builds the map from a
 * response whose "urlResult" array holds entries with a "config" view name and an optional "url"
 * path. serialize and deserialize store the map as a flat JSONObject from view name to Uri string.
 * Because the map is keyed by Perspective, each perspective holds at most one Uri.
 */
package de.ixmevex.audiconnector.mediaservice;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Renderings implements JSONSerializable {
    private static final long serialVersionUID = 9068747624968089844L;

    @NonNull
    private final Map<Perspective, Uri> imageMap = new HashMap<>();

    /**
     * Used by deserialize, which fills imageMap directly.
     */
    private Renderings() {
        // just use the deserialize method to retrieve a Renderings object
    }

    public Renderings(@NonNull JSONObject jsonObject, @NonNull Uri baseURL, @NonNull List<Perspective> perspectives) throws JSONException {
        JSONArray jsonArray = JSON.decode(Encodable.JSON_ARRAY, jsonObject, "urlResult");
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jo = jsonArray.getJSONObject(i);
            Perspective perspective = Perspective.fromViewName(JSON.decode(Encodable.STRING, jo, "config"));

            // An unknown view name gives a null perspective, and that entry is skipped, as are
            // perspectives not in the requested list.
            if ((perspective != null) && (perspectives.contains(perspective))) {
                String urlPath = JSON.decodeOptional(Encodable.STRING, jo, "url");
                // Blank paths are dropped, so a requested perspective may have no entry. The path
                // is added to the text of baseURL with no separator, so a base ending in img/ and
                // the path a.png give a Uri ending in img/a.png. A later entry for the same
                // perspective replaces an earlier one.
                if (!StringUtil.isBlank(urlPath)) {
                    this.imageMap.put(perspective, Uri.parse(baseURL.toString() + urlPath));
                }
            }
        }
    }

    @Nullable
    public static Renderings deserialize(@Nullable JSONObject serialized) {
        // A null input gives null without logging.
        Renderings renderings = null;

        if (serialized != null) {
            try {
                renderings = new Renderings();

                for (Iterator<String> perspectiveViewNames = serialized.keys(); perspectiveViewNames.hasNext(); ) {
                    String perspectiveViewName = perspectiveViewNames.next();
                    Perspective perspective = Perspective.fromViewName(perspectiveViewName);

                    if (perspective != null) {
                        renderings.imageMap.put(perspective, Uri.parse(serialized.getString(perspectiveViewName)));
                    } else {
                        // Any key that is not a known view name fails the whole object.
                        throw new JSONException(perspectiveViewName + " is not a perspective string.");
                    }
                }
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize renderings from %s.", serialized);
                // Drops the partly filled object so callers never get a partial map.
                renderings = null;
            }
        }
        return renderings;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        JSONObject serialized = new JSONObject();

        // Writes one key per map entry, using the view name, which is the reverse of the key
        // lookup in deserialize.
        for (Perspective perspective : this.imageMap.keySet()) {
            JSON.encode(Encodable.STRING, serialized, this.imageMap.get(perspective).toString(), perspective.getViewName());
        }

        return serialized;
    }

    @NonNull
    public Map<Perspective, Uri> getImageMap() {
        return this.imageMap;
    }

    @Nullable
    public Uri getUrl(@NonNull Perspective perspective) {
        return this.imageMap.get(perspective);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = this == o;

        if (!result && o != null && this.getClass() == o.getClass()) {
            Renderings renderings = (Renderings) o;
            result = this.imageMap.equals(renderings.imageMap);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return imageMap.hashCode();
    }

    @Override
    public String toString() {
        return "Renderings{" +
                "imageMap=" + this.imageMap +
                '}';
    }
}
