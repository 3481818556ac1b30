/*
 * Checks that the mock backend handler answers a GET on a vehicle's last history status only after
 * a DELETE of that history: before it, the handler returns null, and after it, the DELETE gets 204
 * and the GET gets 404. The test runs on a plain Application.
 */
package de.evrirel.onetouch.backend.mock;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DWAMockHandlerTest {

    private static final String HISTORY = "bs/dwap/v1/Audi/DE/vehicles/WAUZZZ4MZGD000000/history";

    /**
     * Builds a request with a loopback base URI; the handler is called directly, so nothing is
     * sent over the network.
     */
    private static HttpRequest request(String method, String endpoint) throws Exception {
        return new HttpRequest.Builder(method, Uri.parse("http://127.0.0.1/"), endpoint).build();
    }

    @Test
    public void lastStatusIsGoneOnlyAfterTheErrorWasCleared() throws Exception {
        DWAMockHandler handler = new DWAMockHandler();

        // Before clearing, the handler leaves the lookup to the demo files.
        assertNull(handler.getMockResponse(request("GET", HISTORY + "/last")));

        // The DELETE on the whole history is what makes the following GET on its last entry answer
        // 404.
        assertEquals(HttpStatus.NO_CONTENT, handler.getMockResponse(request("DELETE", HISTORY)).getStatus());
        assertEquals(HttpStatus.NOT_FOUND, handler.getMockResponse(request("GET", HISTORY + "/last")).getStatus());
    }
}
