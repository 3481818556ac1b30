/*
 * getDBValue and toBase64String share one write path, and getModelValue and fromBase64String share
 * the matching read path. Both private helpers catch stream and class-loading failures, log them
 * under the class's simple name and return null instead of throwing. Callers must therefore handle
 * a null result from either direction.
 */
package com.here.automotive.sdk.mobile.internal.converter;

import android.util.Base64;
import android.util.Log;

import com.here.automotive.sdk.mobile.route.RouteOptions;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stores RouteOptions as a Base64 string of their Java serialization.
 */
@TypeConverter
public class RouteOptionsConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, RouteOptions> {

    private static final String logTag = RouteOptionsConverter.class.getSimpleName();

    @Override
    public String getDBValue(RouteOptions value) {
        return serializeToBase64(value);
    }

    @Override
    public RouteOptions getModelValue(String data) {
        return fromBase64String(data);
    }

    public static String toBase64String(RouteOptions value) {
        return serializeToBase64(value);
    }

    public static RouteOptions fromBase64String(String value) {
        // A null string short-circuits to null. A decoded object of any other class throws
        // ClassCastException at this cast.
        return value == null ? null : (RouteOptions) deserializeFromBase64(value);
    }

    private static Object deserializeFromBase64(String value) {
        // Malformed Base64 makes this call throw IllegalArgumentException before the try, so that
        // case is neither logged nor turned into null.
        byte[] data = Base64.decode(value, Base64.DEFAULT);
        ObjectInputStream in = null;
        Object object = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(data));
            object = in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(logTag, "Unable to convert from string: " + value);
        } finally {
            // Closing sits in finally so it runs on both paths. A close failure is only logged, so
            // an object that was already read is still returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(logTag, "Unable to close steam: " + e);
            }
        }
        return object;
    }

    /**
     * RouteOptions is passed in as Serializable here, so it must implement that interface for this
     * class to compile.
     */
    private static String serializeToBase64(Serializable object) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        String data = null;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(object);
            // The bytes are encoded only after writeObject returns, so if serialization fails,
            // data stays null.
            data = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            Log.e(logTag, "Unable to serialize to string: " + object);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(logTag, "Unable to close steam: " + e);
            }
        }
        return data;
    }
}
