/*
 * Round-trips single and list loadable results through their JSON form. It checks that the value,
 * rebuilt by a caller-supplied instantiator, and the load timestamp both come back equal. It also
 * checks that deserialize returns null, rather than throwing, when the JSON lacks either the value
 * part or the date.
 */
package de.ixmevex.jsonloadablekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.support.annotation.NonNull;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.utility.util.Timestamp;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JSONLoadableResultTest {

    /**
     * A minimal serializable value with one string, written under "name" and read back by NAME.
     */
    static class Name implements JSONSerializable {
        final String name;

        Name(String name) {
            this.name = name;
        }

        @NonNull
        @Override
        public JSONObject serialize() {
            return JSON.encode(Encodable.STRING, name, "name");
        }
    }

    /**
     * Reverses Name.serialize; deserialize applies it to each stored value.
     */
    private static final JSONInstantiator<Name> NAME = new JSONInstantiator<Name>() {
        @NonNull
        @Override
        public Name instantiate(@NonNull JSONObject jsonObject) throws JSONException {
            return new Name(JSON.decode(Encodable.STRING, jsonObject, "name"));
        }
    };

    @Test
    public void storedResultsComeBackWithTheirLoadDate() throws JSONException {
        // A fixed millisecond timestamp, so equality after the round trip is exact.
        Timestamp loaded = Timestamp.from(1528000000000L);

        JSONLoadableResult<Name> single = JSONLoadableResult.deserialize(new JSONLoadableResult<>(new Name("A"), loaded).serialize(), NAME);
        assertEquals("A", single.getValue().name);
        assertEquals(loaded, single.getDate());

        JSONListLoadableResult<Name> list = JSONListLoadableResult.deserialize(
                new JSONListLoadableResult<>(Arrays.asList(new Name("B"), new Name("C")), loaded).serialize(), NAME);
        assertEquals("C", list.getValue().get(1).name);
        assertEquals(loaded, list.getDate());

        // A date with no value, then values with no date: both give null.
        assertNull(JSONLoadableResult.deserialize(new JSONObject("{\"date\":1528000000000}"), NAME));
        assertNull(JSONListLoadableResult.deserialize(new JSONObject("{\"values\":[{\"name\":\"B\"}]}"), NAME));
    }
}
