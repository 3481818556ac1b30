/*
 * Supplies Retrofit with body converters that all run through one shared Gson instance, in which
 * the category, location, route and link models are bound to their payload converters. Responses
 * are parsed from the body's character stream by the adapter for the requested type. Request
 * objects are written as UTF-8 JSON with the same adapters, so the payload and userData
 * stringification applies in both directions.
 */
package com.here.ivi.scbe.client.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.here.ivi.scbe.model.HereAutoCategory;
import com.here.ivi.scbe.model.HereAutoLink;
import com.here.ivi.scbe.model.HereAutoLocation;
import com.here.ivi.scbe.model.HereAutoRoute;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter class which converts DataModels to/from json
 */
public class HereAutoConverterFactory extends Converter.Factory {

    // Put all required data model type adapters in this gson object
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(HereAutoCategory.class, new PayloadConverter<HereAutoCategory, HereAutoCategory.CategoryPayload>(HereAutoCategory.CategoryPayload.class))
            .registerTypeAdapter(HereAutoLocation.class, new PayloadConverter<HereAutoLocation, HereAutoLocation.LocationPayload>(HereAutoLocation.LocationPayload.class))
            .registerTypeAdapter(HereAutoRoute.class, new PayloadConverter<HereAutoRoute, HereAutoRoute.RoutePayload>(HereAutoRoute.RoutePayload.class))
            .registerTypeAdapter(HereAutoLink.class, new LinkConverter<HereAutoLink, HereAutoLink.HereAutoLinkPayload>(HereAutoLink.HereAutoLinkPayload.class))
            .create();

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A converter is returned for every type, so Retrofit never consults a converter factory
        // registered after this one.
        return new Converter<ResponseBody, Object>() {

            @Override
            public final Object convert(final ResponseBody body) throws IOException {
                return readBody(body);
            }

            private Object readBody(final ResponseBody body) throws IOException {
                // The reader is closed before the body, and the body is closed even if reading or
                // closing the reader throws.
                try {
                    final JsonReader jsonReader = new JsonReader(body.charStream());
                    try {
                        // For the four registered models this reaches their payload converters,
                        // and a model that fails validation there comes back as null rather than
                        // as an exception.
                        return gson.getAdapter(TypeToken.get(type)).read(jsonReader);
                    } finally {
                        jsonReader.close();
                    }
                } finally {
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    /**
     * Holds the adapter chosen once per declared parameter type and reuses it for each call.
     */
    static final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final TypeAdapter<T> adapter;

        RequestBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(final T value) throws IOException {
            return RequestBody.create(jsonMediaType, adapter.toJson(value));
        }
    }
}
