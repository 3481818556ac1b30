/*
 * Builds one page of the endless station list from three stations with the search term "ab" and
 * checks the rendered JSON. The page is cut to the stations that exist from the start index on.
 * Each entry gets a shortened loading name, a song title and artist, and highlight ranges for the
 * search term.
 */
package de.ixmevex.rhmi.webradio;

import android.app.Application;

import de.ixmevex.rhmi.service.OEM;
import de.ixmevex.webradioprovider.model.WebRadioStation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebRadioResponseBuilderTest {

    private static WebRadioStation station(String id, String name, String currentSong) {
        WebRadioStation station = new WebRadioStation();
        station.setId(id);
        station.setName(name);
        station.setCurrentSong(currentSong);
        return station;
    }

    @Test
    public void stationPageIsClampedAndStationsFallBackForAudi() throws Exception {
        List<WebRadioStation> stations = new ArrayList<>();
        stations.add(station("s1", "One", null));
        stations.add(station("s2", "Ab ab Radio Vier", null));
        stations.add(station("s3", "Three", "Artist - Song"));

        // A start index of 1 with a count of 5 leaves only the second and third of 3 stations, so
        // stationCount is 2 while totalLength stays 3.
        JSONObject page = new JSONObject(new String(WebRadioResponseBuilder.createEndlessListStationsResponse(
                stations, "ab", 1, 5, "s2", OEM.AUDI, 100, 50, "Unknown").getRenderedContent(true), "UTF-8"));

        assertEquals(2, page.getInt("stationCount"));
        assertEquals(1, page.getInt("startIndex"));
        assertEquals(3, page.getInt("totalLength"));
        assertEquals("s2", page.getString("currentStationId"));
        JSONArray list = page.getJSONArray("stations");
        JSONObject second = list.getJSONObject(0);
        assertEquals("s2", second.getString("stationId"));
        // The loading name keeps 10 characters and adds an ellipsis.
        assertEquals("Ab ab Radi…", second.getString("stationNameForLoadingData"));
        // no song playing: title is the station name and the artist the unknown-artist text
        assertEquals("Ab ab Radio Vier", second.getString("stationCurrentSongTitle"));
        assertEquals("Unknown", second.getString("stationCurrentSongArtist"));
        // whitespace around a match belongs to it
        assertEquals("0;3;3;6", second.getString("highlightName"));
        JSONObject third = list.getJSONObject(1);
        // "Artist - Song" is split at the separator, with the artist first.
        assertEquals("Song", third.getString("stationCurrentSongTitle"));
        assertEquals("Artist", third.getString("stationCurrentSongArtist"));
    }
}
