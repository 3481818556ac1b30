/*
 * Runs a WebRadioProvider subclass under Robolectric with three pieces: a proxy API that serves
 * queued top-station lists, a fixed config, and a validator that admits only MP3. The proxy also
 * records the first argument of each fetch. The test queries the top-stations URI twice and the
 * cached URI once. It then checks that rows come back in rank order, that the MP3 filter applies,
 * that the stored rows survive an empty second answer, and which arguments the fetches got. The
 * fake API's inputs and outputs live in static lists shared by the provider and the test.
 */
package de.ixmevex.webradioprovider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.google.gson.Gson;

import de.ixmevex.webradioapi.WebRadioApi;
import de.ixmevex.webradioapi.gson.response.StationResponse;
import de.ixmevex.webradioconfig.AbstractWebRadioConfig;
import de.ixmevex.webradioconfig.DefaultWebRadioConfig;
import de.ixmevex.webradioconfig.IWebRadioStationValidator;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebRadioProviderTest {

    private static final String AUTHORITY = "de.ixmevex.webradioprovider.test";

    /** Answers top stations from a queue, an empty list once it is used up (as for an unchanged ETag). */
    public static class TestWebRadioProvider extends WebRadioProvider {
        /**
         * These are static because Robolectric creates the provider itself, so the test reaches
         * the fake API only through class-level state. Nothing here clears them between tests.
         */
        static final List<List<StationResponse>> answers = new ArrayList<>();
        static final List<Object> forceLoads = new ArrayList<>();

        @Override
        protected WebRadioApi getWebRadioApi() {
            // The dynamic proxy handles only retrieveTopStations; any other WebRadioApi method
            // answers null.
            return (WebRadioApi) Proxy.newProxyInstance(WebRadioApi.class.getClassLoader(), new Class[]{WebRadioApi.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("retrieveTopStations")) {
                            forceLoads.add(args[0]);
                            // remove(0) hands out the queued lists in first-in, first-out order,
                            // each one once.
                            return answers.isEmpty() ? Collections.emptyList() : answers.remove(0);
                        }
                        return null;
                    });
        }

        @Override
        protected AbstractWebRadioConfig getWebRadioConfig() {
            return new DefaultWebRadioConfig("Test", AUTHORITY);
        }

        @Override
        protected IWebRadioStationValidator getWebRadioStationValidator() {
            // Only the audio format is judged, and bitrate, sampling rate and stream format are
            // ignored, so the AAC station below is dropped.
            return (bitrate, samplingrate, audioFormat, streamFormat) -> IWebRadioStationValidator.FORMAT_MP_3.equals(audioFormat);
        }
    }

    private static StationResponse station(int id, String name, int rank, String format) {
        // The station is parsed by Gson from JSON, so its fields are filled the way a server
        // answer would fill them. Each station gets one stream with bitRate 128 and the given
        // content format.
        return new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\",\"rank\":" + rank
                + ",\"country\":\"DE\",\"logo100x100\":\"l\",\"logo175x175\":\"L\",\"genres\":[\"Pop\"],"
                + "\"streamUrls\":[{\"streamUrl\":\"http://127.0.0.1/" + id + "\",\"bitRate\":128,\"streamContentFormat\":\"" + format + "\"}]}",
                StationResponse.class);
    }

    /**
     * Collects the name column of every row in order and closes the cursor, so each cursor can be
     * read only once.
     */
    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }

    @Test
    public void topStationsAreStoredByRankAndKeptWhileUnchanged() {
        // The stations are listed out of rank order and include one AAC station that the validator
        // rejects.
        TestWebRadioProvider.answers.add(Arrays.asList(station(1, "Second", 2, "MP3"), station(2, "First", 1, "MP3"),
                station(3, "NoMp3", 3, "AAC")));
        TestWebRadioProvider provider = Robolectric.setupContentProvider(TestWebRadioProvider.class, AUTHORITY);
        DefaultWebRadioConfig config = new DefaultWebRadioConfig("Test", AUTHORITY);

        // The first query uses the queued list. The second gets the empty answer and still returns
        // the two stored rows, and the cached URI reads them without any fetch.
        assertEquals(Arrays.asList("First", "Second"), names(provider.query(config.getTopStationsUri(), null, null, null, null)));
        assertEquals(Arrays.asList("First", "Second"), names(provider.query(config.getTopStationsUri(), null, null, null, null)));
        assertEquals(Arrays.asList("First", "Second"), names(provider.query(config.getTopStationCachedUri(), null, null, null, null)));
        // There are two entries, true from the first top-stations query and false from the second;
        // the cached query made no call.
        assertEquals("[true, false]", TestWebRadioProvider.forceLoads.toString());
    }
}
