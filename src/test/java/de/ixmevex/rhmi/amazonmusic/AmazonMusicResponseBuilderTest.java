/*
 * Builds list responses from one navigation level and checks the rendered JSON. Items are capped,
 * each item's browse action gains its index, and back and paging actions appear only when the
 * arguments call for them. A small helper asserts the status and parses the rendered UTF-8 bytes,
 * so each check reads plain JSON fields.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.app.Application;

import de.ixmevex.rhmi.client.response.RHMIResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmazonMusicResponseBuilderTest {

    private static JSONObject render(RHMIResponse response) throws Exception {
        // Every list response here must report 200; the error response at the end is the only one
        // expected to report 500.
        assertEquals(200, response.getStatusCode());
        return new JSONObject(new String(response.getRenderedContent(true), "UTF-8"));
    }

    @Test
    public void listResponseCapsItemsAndGivesBackAndPageActionsOnlyWhereDue() throws Exception {
        List<Item> items = new ArrayList<>();
        // 201 items is one more than the 200 the response keeps, so the last one must be dropped.
        // Only item 0 gets a browse URL, which is enough to check the index suffix.
        for (int i = 0; i < 201; i++) {
            items.add(new Item("t" + i, null, null, null, null, null, i == 0 ? "browse/node?id=a" : null, null));
        }
        AmazonMusicResponseBuilder builder = new AmazonMusicResponseBuilder();

        JSONObject list = render(builder.createListResponse(new Navigation("Rock", "Genres", false, items, 0, "playlist", false, -1), "browse/back", false, true));
        assertEquals(200, list.getInt("itemCount"));
        JSONArray listItems = list.getJSONArray("items");
        assertEquals(200, listItems.length());
        // The item's own browse URL keeps its query and gains the item's position, here 0, as an
        // extra index parameter.
        assertEquals("browse/node?id=a&index=0", listItems.getJSONObject(0).getString("browseAction"));
        assertEquals("Genres", list.getString("backTitle"));
        assertEquals("browse/back", list.getString("browseBackAction"));
        // With the flags false and true only the next-page action is set, and its URL carries both
        // paging flags.
        assertEquals("browse/node/page?nextPage=true&prevPage=false", list.getString("nextPageAction"));
        assertTrue(list.isNull("previousPageAction") && list.isNull("jumpToIndex") && list.isNull("numItems"));

        // the root never offers a way back, whatever back URL is given
        JSONObject root = render(builder.createListResponse(new Navigation("Home", "ignored", true, new ArrayList<Item>(), 3, "root", false, 0), "browse/back", true, false));
        assertTrue(root.isNull("backTitle") && root.isNull("browseBackAction"));
        assertEquals("browse/node/page?nextPage=false&prevPage=true", root.getString("previousPageAction"));
        assertEquals(0, root.getInt("jumpToIndex"));

        assertEquals(500, builder.createErrorResponse(null).getStatusCode());
    }
}
