/*
 * Converts Persisting objects to and from JSON with Gson, and needs a public no-argument
 * constructor on each such class. While serialising, every field declared in a Persisting class is
 * checked against the propertiesToPersist list of a freshly built instance of that class.
 * Deserialising builds an instance only to ask it for a custom deserializer, falling back to plain
 * Gson.
 */
package de.ixmevex.persistence;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.ixmevex.logger.L;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersistentArchiver {
    @Nullable
    private static Constructor getDefaultConstructor(@NonNull Class objectClass) {
        final Constructor[] constructorsOfClass = objectClass.getConstructors();
        Constructor defaultConstructor = null;
        for (final Constructor constructor : constructorsOfClass) {
            if (constructor.getParameterTypes().length == 0) {
                defaultConstructor = constructor;
                break;
            }
        }
        return defaultConstructor;
    }

    @NonNull
    public static String stringRepresentationOfObject(@NonNull Persisting objectToSerialize) {
        Class<? extends Persisting> objectClass = objectToSerialize.getClass();
        final Constructor defaultConstructor = getDefaultConstructor(objectClass);

        // Fails before any JSON is written when the object's own class lacks that constructor.
        if (defaultConstructor == null) {
            throw new DefaultConstructorNotFoundException("The object of type '" + objectClass.getName() +
                    "' does not provide a default constructor! But it is required for serialisation!");
        }

        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            // Fields declared in classes that do not implement Persisting, such as a plain
            // superclass, are always kept.
            @Override
            public boolean shouldSkipField(@NonNull FieldAttributes f) {
                boolean bShouldSkip = false;

                Class<Persisting> persistingClass = Persisting.class;
                Class objectClass = f.getDeclaringClass();

                if (persistingClass.isAssignableFrom(objectClass)) {
                    // Looked up on the declaring class, so a Persisting superclass filters its own
                    // fields by its own list, not the subclass's.
                    final Constructor defaultConstructor = getDefaultConstructor(objectClass);

                    if (defaultConstructor == null) {
                        throw new DefaultConstructorNotFoundException("The object of type '" + objectClass.getName() +
                                "' does not provide a default constructor! But it is required for serialisation!");
                    }

                    try {
                        // A new instance is built for every field checked. Example: fields id and
                        // name with a list of {"id"} keep id and skip name.
                        Persisting objectInstance = (Persisting) defaultConstructor.newInstance();
                        String[] propertiesToInclude = objectInstance.propertiesToPersist();

                        List<String> propertiesList = Arrays.asList(propertiesToInclude);
                        bShouldSkip = !propertiesList.contains(f.getName());
                    } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                        // After logging, bShouldSkip is still false, so the field is written.
                        L.e(e, "stringRepresentationOfObject():");
                    }
                }

                return bShouldSkip;
            }

            @Override
            public boolean shouldSkipClass(@NonNull Class<?> clazz) {
                // Only fields are filtered; no class is excluded as a whole.
                return false;
            }
        };
        Gson gson = new GsonBuilder().setExclusionStrategies(exclusionStrategy).create();
        // Nested objects pass through the same strategy, so their fields are filtered by their own
        // classes' lists.
        return gson.toJson(objectToSerialize);
    }

    @NonNull
    public static List<String> stringRepresentationsOfObjects(@NonNull List<Persisting> objectsToSerialize) {
        List<String> dictionaryRepresentationsOfObjects = new ArrayList<>();

        // Output order matches input; the first failing object throws and no list is returned.
        for (Persisting objectToSerialize : objectsToSerialize) {
            String serializedObject = stringRepresentationOfObject(objectToSerialize);
            dictionaryRepresentationsOfObjects.add(serializedObject);
        }

        return dictionaryRepresentationsOfObjects;
    }

    @Nullable
    public static Persisting objectFromStringRepresentation(@Nullable String stringToDeserialize, @NonNull Class<? extends Persisting> objectClass) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Persisting deserializedObject;
        // Needed even for plain Gson parsing, because an instance is required to ask for a custom
        // deserializer.
        final Constructor defaultConstructor = getDefaultConstructor(objectClass);

        if (defaultConstructor == null) {
            throw new DefaultConstructorNotFoundException("The object of type '" + objectClass.getName() + "' to deserialize does not provide a default constructor. Can't retrieve object!");
        }

        final Persisting objectInstance = (Persisting) defaultConstructor.newInstance();
        final Deserializer<Persisting> customDeserializer = objectInstance.getCustomDeserializer();

        if (customDeserializer == null) {
            Gson gson = new Gson();
            // Gson returns null for a null or empty string.
            deserializedObject = gson.fromJson(stringToDeserialize, objectClass);
        } else {
            // The string is passed unchanged, so the deserializer must handle null.
            deserializedObject = customDeserializer.objectFromStringRepresentation(stringToDeserialize, objectClass);
        }

        return deserializedObject;
    }

    @NonNull
    public static List<? extends Persisting> objectFromStringRepresentations(@NonNull List<String> stringsToDeserialize, @NonNull Class<? extends Persisting> objectClass) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        List<Persisting> objectsFromDictionaryRepresentations = new ArrayList<>();

        for (String stringToDeserialize : stringsToDeserialize) {
            // Null results are added too, so the list has one entry per input string.
            Persisting deserializedObject = objectFromStringRepresentation(stringToDeserialize, objectClass);
            objectsFromDictionaryRepresentations.add(deserializedObject);
        }

        return objectsFromDictionaryRepresentations;
    }
}
