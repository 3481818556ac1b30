/*
 * A Retrofit converter factory that parses response bodies into Gson trees when the declared type
 * is JsonElement or a subclass of it, and declines every other type.
 */
package com.here.automotive.sdk.mobile.routing.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies as Gson trees ({@link JsonElement} and its subtypes).
 */
public final class GsonConverter extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its next factory; parameterized types are never a
        // Class, so they are declined too.
        if (!(type instanceof Class) || !JsonElement.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        final Class<?> target = (Class<?>) type;
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws java.io.IOException {
                try {
                    // cast throws ClassCastException when the JSON kind differs, for example an
                    // array body for JsonObject.
                    return target.cast(new JsonParser().parse(body.charStream()));
                } finally {
                    body.close();
                }
            }
        };
    }
}
