package com.here.ivi.scbe.client.converter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.here.ivi.scbe.exception.ScbeModelInvalidException;
import com.here.ivi.scbe.model.HereAutoPayloadDataModel;

import java.lang.reflect.Type;

/**
 * Generic converter class part of SCBE that deals with conversion of JSON data models to java data models
 * and vice versa.
 * T: dataModel which needs to be converted
 * R: dataModel's payload's data model
 */
class PayloadConverter<T extends HereAutoPayloadDataModel, R> implements
        JsonDeserializer<T>, JsonSerializer<T> {

    /**
     * Parses models whose "payload" field is a JSON string, e.g. "payload":"{\"a\":1}", and writes
     * them back in the same form.
     */
    private final static String tag = PayloadConverter.class.getSimpleName();

    private static final Gson gson = new Gson();
    private static final JsonParser parser = new JsonParser();
    private final Class<R> payloadClass;

    PayloadConverter(Class<R> clazz) {
        this.payloadClass = clazz;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeModel(json, typeOfT, context);
    }

    /**
     * Returns null instead of throwing when the JSON or the model is invalid. It also removes
     * "payload" from the given json object.
     */
    public T deserializeModel(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Log.d(tag, "deserialize " + typeOfT);

        T dataModel;
        JsonObject jsonObject = (JsonObject) json;

        try {
            if (jsonObject.has("payload")) {
                // the payload is a key value map but it comes as a string hence deserialize first from string
                final String payload = jsonObject.get("payload").getAsString();
                // Parsed first, so a bad payload string gives null before the rest of the object
                // is read.
                final R payloadJson = gson.fromJson(payload, payloadClass);

                // remove it from the rest of the JsonObject and deserialize them without the payload
                jsonObject.remove("payload");

                // This uses the plain gson and not the context, so this converter is not called
                // again for the same type.
                dataModel = gson.fromJson(jsonObject, typeOfT);

                // add the payload back in
                dataModel.payload = payloadJson;
            } else {
                dataModel = gson.fromJson(jsonObject, typeOfT);
            }

            // A model read without a payload field has a null payload, and subclasses whose
            // isValidPayload reads the payload fail with NullPointerException here.
            if (!dataModel.isValid()) throw new ScbeModelInvalidException(dataModel.toString());
        } catch (JsonSyntaxException | NumberFormatException jse) {
            Log.d(tag, jse + " Seems like some data in the payload are not valid:" + jsonObject);
            dataModel = null;
        } catch (ScbeModelInvalidException re) {
            Log.d(tag, re + " Seems like some data in the payload are not valid:" + jsonObject);
            dataModel = null;
        }

        return dataModel;
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeModel(src, typeOfSrc, context);
    }

    /**
     * Writes the model with plain gson, then puts the payload back as a JSON string. A null
     * payload leaves no payload field.
     */
    public JsonElement serializeModel(T src, Type typeOfSrc, JsonSerializationContext context) {
        Log.d(tag, "serialize " + typeOfSrc);
        // convert the payload
        final R p = (R) src.payload;
        final String payloadJson = p != null ? gson.toJson(p) : null;
        final String json = gson.toJson(src, typeOfSrc); // convert model

        final JsonObject jsonObject = parser.parse(json).getAsJsonObject();

        jsonObject.remove("payload");

        // replace the usual jsonobject with stringified version
        if (p != null) jsonObject.addProperty("payload", payloadJson);

        return jsonObject;
    }
}
