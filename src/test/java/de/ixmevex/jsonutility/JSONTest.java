/*
 * Exercises the JSON helper's key-path access. Each call walks nested objects along the given keys
 * and decodes the last one, with an Encodable for plain values or an instantiator for objects.
 * decode throws JSONException when a key is missing, null or of the wrong type. decodeOptional
 * returns null in those same cases, and decodeDefault returns its default for an absent key.
 * encode and encodeCollection create the intermediate objects, so decode reads back the same path.
 */
package de.ixmevex.jsonutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.support.annotation.NonNull;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSONTest {

    /**
     * Decodes an object by reading its "name" string, so decoding into non-primitive values can be
     * tested.
     */
    private static final JSONInstantiator<String> NAME = new JSONInstantiator<String>() {
        @NonNull
        @Override
        public String instantiate(@NonNull JSONObject jsonObject) throws JSONException {
            return JSON.decode(Encodable.STRING, jsonObject, "name");
        }
    };

    /**
     * Passes only when decoding the key path as a string throws JSONException.
     */
    private static void assertDecodeFails(JSONObject json, String... keys) {
        try {
            JSON.decode(Encodable.STRING, json, keys);
            fail("expected a JSONException for " + Arrays.toString(keys));
        } catch (JSONException expected) {
            // required key missing, null or of the wrong type
        }
    }

    @Test
    public void decodesValuesAlongAKeyPath() throws JSONException {
        JSONObject json = new JSONObject("{\"vehicle\":{\"mileage\":{\"value\":\"12000\"},\"vin\":null,"
                + "\"owner\":{\"name\":\"A\"}},\"tags\":[\"x\",\"y\"],\"drivers\":[{\"name\":\"B\"},{\"name\":\"C\"}],\"n\":7}");

        // The stored value is the string "12000"; LONG decoding is expected to accept it and give
        // 12000.
        assertEquals(Long.valueOf(12000), JSON.decode(Encodable.LONG, json, "vehicle", "mileage", "value"));
        assertEquals("A", JSON.decode(NAME, json, "vehicle", "owner"));
        assertEquals(Arrays.asList("x", "y"), JSON.decodeList(Encodable.STRING, json, "tags"));
        assertEquals(Arrays.asList("B", "C"), JSON.decodeList(NAME, json, "drivers"));

        // Three optional cases give null: an explicit JSON null, a missing intermediate object,
        // and an object where a string is expected.
        assertNull(JSON.decodeOptional(Encodable.STRING, json, "vehicle", "vin"));
        assertNull(JSON.decodeOptional(Encodable.STRING, json, "vehicle", "missing", "value"));
        assertNull(JSON.decodeOptional(Encodable.STRING, json, "vehicle", "owner"));
        // "seats" is absent from the vehicle object, so the default 5 comes back.
        assertEquals(Integer.valueOf(5), JSON.decodeDefault(Encodable.INTEGER, 5, json, "vehicle", "seats"));

        assertDecodeFails(json, "vehicle", "vin");
        assertDecodeFails(json, "vehicle", "missing", "value");
        assertDecodeFails(json, "vehicle", "owner");
    }

    @Test
    public void encodesIntoTheKeyPathThatDecodeReads() throws JSONException {
        JSONObject json = JSON.encode(Encodable.STRING, "WAUZZZ", "vehicle", "vin");
        // Adds "doors" into the "vehicle" object that encode just created, next to "vin", rather
        // than replacing it.
        JSON.encodeCollection(Encodable.INTEGER, json, Arrays.asList(1, 2), "vehicle", "doors");

        assertEquals("WAUZZZ", JSON.decode(Encodable.STRING, json, "vehicle", "vin"));
        assertEquals(Arrays.asList(1, 2), JSON.decodeList(Encodable.INTEGER, json, "vehicle", "doors"));
    }
}
