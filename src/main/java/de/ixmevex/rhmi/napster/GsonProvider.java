/*
 * Shares one Gson instance that writes each NowPlaying as a wrapper object with a "type" member
 * holding the runtime class name and a "data" member holding its serialized fields. On reading,
 * the adapter loads the named class and deserializes "data" as that class, which restores the
 * concrete type that was written. Example: serializing an object of class a.b.C gives
 * {"type":"a.b.C","data":{...}}, and deserializing that gives back an a.b.C.
 */
package de.ixmevex.rhmi.napster;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Only a private constructor and static members, so the class cannot be instantiated and the Gson
 * instance is shared by all callers.
 */
final class GsonProvider {
    @NonNull
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(NowPlaying.class, new NowPlayingAdapter())
            .create();

    private GsonProvider() {
    }

    @NonNull
    static Gson getGson() {
        return GSON;
    }

    static class NowPlayingAdapter implements JsonSerializer<NowPlaying>, JsonDeserializer<NowPlaying> {
        private static final String PROPERTY_TYPE = "type";
        private static final String PROPERTY_DATA = "data";

        @Override
        @NonNull
        public NowPlaying deserialize(@NonNull final JsonElement json,
                                      @NonNull final Type typeOfT,
                                      @NonNull final JsonDeserializationContext context)
                throws JsonParseException {
            // The cast throws ClassCastException if the JSON is not an object, for example an
            // array or a primitive.
            final JsonObject wrapper = (JsonObject) json;
            final JsonElement typeName = get(wrapper, PROPERTY_TYPE);
            final JsonElement data = get(wrapper, PROPERTY_DATA);

            // If the named class cannot be loaded, a JsonParseException is thrown before "data" is
            // read.
            final Type type = typeForName(typeName);
            return context.deserialize(data, type);
        }

        @Override
        @NonNull
        public JsonElement serialize(@NonNull final NowPlaying src,
                                     @NonNull final Type typeOfSrc,
                                     @NonNull final JsonSerializationContext context) {
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty(PROPERTY_TYPE, src.getClass().getName());
            // Serializing through the context uses src's runtime class, so fields of a subclass
            // are written too.
            wrapper.add(PROPERTY_DATA, context.serialize(src));
            return wrapper;
        }

        @NonNull
        private Type typeForName(@NonNull final JsonElement element) throws JsonParseException {
            try {
                // The class is loaded by its fully qualified name, the same form that serialize
                // writes.
                return Class.forName(element.getAsString());
            } catch (ClassNotFoundException exception) {
                throw new JsonParseException(exception);
            }
        }

        @NonNull
        private JsonElement get(@NonNull final JsonObject wrapper,
                                @NonNull String memberName) throws JsonParseException {
            final JsonElement element = wrapper.get(memberName);
            // An absent member fails here with its name in the message. A member present with the
            // value null passes this check.
            if (element == null) {
                throw new JsonParseException(
                        "Missing member " + memberName + " in wrapper object"
                );
            }
            return element;
        }
    }
}
