/*
 * Extends payload conversion for links with a userData map that travels as a JSON string inside
 * the link object. Serializing writes the model through the parent and then swaps userData for its
 * stringified form. Deserializing parses that string first and removes it, then lets the parent
 * build and validate the rest, and finally attaches the map.
 */
package com.here.ivi.scbe.client.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.here.ivi.scbe.exception.ScbeModelInvalidException;
import com.here.ivi.scbe.model.HereAutoLink;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class LinkConverter<T extends HereAutoLink, R> extends PayloadConverter<T, R> {

    private final static String tag = LinkConverter.class.getSimpleName();
    private static final Gson gson = new Gson();

    LinkConverter(Class<R> payloadClass) {
        super(payloadClass);
    }

    @Override
    public final JsonElement serializeModel(T src, Type typeOfSrc, JsonSerializationContext context) {
        Log.d(tag, "serialize " + typeOfSrc);

        // A null map is sent as the string {} rather than being left out.
        final Map<String, String> userData = src.userData == null ? new HashMap<>() : src.userData;

        final String json = gson.toJson(userData);

        final JsonObject jsonObject = (JsonObject) super.serializeModel(src, typeOfSrc, context);

        // replace the usual jsonobject with stringified version
        jsonObject.remove("userData");
        // For example, userData {k=v} is written as the string value {"k":"v"}.
        jsonObject.addProperty("userData", json);

        return jsonObject;
    }

    @Override
    public final T deserializeModel(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Log.d(tag, "deserialize " + typeOfT);

        T model;
        JsonObject jsonObject = (JsonObject) json;

        try {
            HashMap<String, String> userData = null;
            if (jsonObject.has("userData")) {
                // link's userData is stringified
                final String ud = jsonObject.get("userData").getAsString();
                // deserialize the string as a HashMap
                userData = gson.fromJson(ud, HashMap.class);
                // Removing the key changes the same object that is passed on below, so the parent
                // never tries to bind the string to the Map field.
                jsonObject.remove("userData");
            }

            // deserialize the rest of the JsonObject into HereAutoLink and add userData
            model = super.deserializeModel(json, typeOfT, context);

            // The parent returns null when parsing or validation fails, so the map is attached
            // only to a built model, which is then checked again with its userData in place.
            if (model != null) {
                model.userData = userData;
                if (!model.isValid()) throw new ScbeModelInvalidException(model.toString());
            }
        } catch (ScbeModelInvalidException re) {
            Log.d(tag, re + " Seems like some data in the payload are not valid:" + jsonObject);
            model = null;
        }

        return model;
    }
}
