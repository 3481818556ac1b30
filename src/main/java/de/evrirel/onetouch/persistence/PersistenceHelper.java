package de.evrirel.onetouch.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import de.ixmevex.logger.L;

/**
 * Helper class to simplify the (de-)serialization of the given Object as json string and its storing and restoring in SharedPreferences.
 */
public class PersistenceHelper {
    @NonNull
    private static final String SHARED_PREFERENCES_FILE = "PersistenceHelperSharedPreferencesFile";

    /**
     * Adds the given object with the given name to shared preferences asynchronously. The *objectToPersist* (if not null) will be serialized as json string using GSON.
     *
     * @param context         The Context to be used for accessing shared preferences
     * @param objectKey       The key that the given object shall be stored with
     * @param objectToPersist If this is null, the entry will be removed from the SharedPreferences file
     */
    public static void persist(@NonNull Context context, @NonNull String objectKey, @Nullable Object objectToPersist) {
        // A null object produces a removal on the same editor, so persist(key, null) deletes the
        // key asynchronously.
        SharedPreferences.Editor editor = PersistenceHelper.serializeObjectAndSetToSharedPreferencesEditor(context, objectKey, objectToPersist);

        // do not use commit() if possible
        editor.apply();
    }

    /**
     * Removes an object from shared preferences.
     *
     * @param context   The Context to be used for accessing shared preferences
     * @param objectKey The key that the given object shall be removed from
     */
    public static void remove(@NonNull Context context, @NonNull String objectKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE).edit();
        editor.remove(objectKey);
        editor.apply();
    }

    /**
     * Adds the given object with the given name to shared preferences synchronously. The *objectToPersist* (if not null) will be serialized as json string using GSON.
     *
     * @param context         The Context to be used for accessing shared preferences
     * @param objectKey       The key that the given object shall be stored with
     * @param objectToPersist If this is null, the entry will be removed from the SharedPreferences file
     * @return `true` if the save was successful.
     */
    @SuppressLint("ApplySharedPref")
    public static boolean persistImmediately(@NonNull Context context, @NonNull String objectKey, @Nullable Object objectToPersist) {
        SharedPreferences.Editor editor = PersistenceHelper.serializeObjectAndSetToSharedPreferencesEditor(context, objectKey, objectToPersist);

        // commit() blocks until written to disk and reports the result, unlike apply() which
        // returns at once and gives no result.
        return editor.commit();
    }

    @NonNull
    private static SharedPreferences.Editor serializeObjectAndSetToSharedPreferencesEditor(@NonNull Context context, @NonNull String objectKey, @Nullable Object objectToPersist) {
        // All methods use the same private file, so keys share one namespace and reset() clears
        // every entry written here.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (objectToPersist != null) {
            String serializedObject = PersistenceHelper.serializeObject(objectToPersist);
            editor.putString(objectKey, serializedObject);
        } else {
            editor.remove(objectKey);
        }

        return editor;
    }

    /**
     * Serializes the given object as json string using GSON. Extracted as separate method so that it can be unit-tested without mocking Context, SharedPreferences, etc..
     */
    public static String serializeObject(@Nullable Object objectToPersist) {
        // A default Gson instance is used for both directions, so restore() only reads back what
        // serializeObject() wrote with the same field names.
        Gson gsonSerializer = new GsonBuilder().create();
        return gsonSerializer.toJson(objectToPersist);
    }

    /**
     * Deserializes the given object using GSON. Extracted as separate method so that it can be unit-tested without mocking Context, SharedPreferences, etc..
     */
    public static <T> T deserializeObject(@Nullable String serializedObject, @NonNull Class<T> objectClass) {
        Gson gsonSerializer = new GsonBuilder().create();
        // A null input yields null rather than an exception; the given class decides the target
        // type, so generic type arguments are not kept.
        return gsonSerializer.fromJson(serializedObject, objectClass);
    }

    /**
     * Restores the object with the given name (and type) from shared preferences. Checks if a non-`null` value exists for the given key and
     * tries to deserialize the json data stored there.
     * If the data could not be restored because of some parsing problems, an error will be logged
     * and the method will return `null`.
     *
     * @param context     The Context to be used for accessing shared preferences
     * @param objectKey   The key that the given object shall be stored with
     * @param objectClass The Class that the data bound to the given key shall be deserialized to.
     * @param <T>         The type that the data bound to the given key shall be deserialized to.
     */
    @Nullable
    public static <T> T restore(@NonNull Context context, @NonNull String objectKey, @NonNull Class<T> objectClass) {
        T restoredObject = null;

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
        // A missing key and a removed key both read as null and skip deserialization.
        String persistedObject = sharedPreferences.getString(objectKey, null);

        if (persistedObject != null) {
            try {
                restoredObject = PersistenceHelper.deserializeObject(persistedObject, objectClass);
            } catch (JsonSyntaxException | JsonIOException e) {
                L.e(e, "restore(): The data could not be restored because of JSON parsing problems!");
            }
        }

        return restoredObject;
    }

    /**
     * Clears all data in SharedPreferences
     */
    @SuppressLint("ApplySharedPref")
    public static void reset(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
        // Synchronous so that the file is empty once this returns.
        sharedPreferences.edit().clear().commit();
    }
}
