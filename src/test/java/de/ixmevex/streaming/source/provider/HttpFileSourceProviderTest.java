/*
 * Checks that the HTTP file source provider opens a file with a full request, takes its expected
 * size from the response, and resumes from an offset with a Range request. The server records each
 * Range header and serves the tail of a ten-byte file from the requested offset.
 */
package de.ixmevex.streaming.source.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpFileSourceProviderTest {

    @Test
    public void fileIsOpenedWithItsSizeAndResumedByRange() throws Exception {
        final byte[] file = "0123456789".getBytes(StandardCharsets.US_ASCII);
        final List<String> ranges = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/track.mp3", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // For "bytes=4-", the substring drops the "bytes=" prefix and the trailing dash,
            // giving 4. Without a Range header the whole file is sent from 0.
            int from = range != null ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            // The server answers 206 for a ranged request and 200 otherwise, with the length of
            // the bytes actually sent: 10 - 4 = 6 on resume.
            exchange.sendResponseHeaders(range != null ? 206 : 200, file.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file, from, file.length - from);
            }
        });
        server.start();
        HttpFileSourceProvider provider = new HttpFileSourceProvider(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/track.mp3", Collections.singleton("audio/mpeg"));
        try {
            assertEquals("0123456789", Okio.buffer(provider.start()).readUtf8());
            // The expected size is the 10 bytes of the first, unranged response.
            assertEquals(10, provider.getExpectedSize());
            assertEquals("456789", Okio.buffer(provider.resume(4)).readUtf8());
            assertFalse(provider.isExhausted(4));
            // The provider is exhausted only once the position reaches the expected size of 10; at
            // 4, data remains.
            assertTrue(provider.isExhausted(10));
            // The first request had no Range header, recorded as null, and the resume asked for
            // the open-ended range from byte 4.
            assertEquals("[null, bytes=4-]", ranges.toString());
        } finally {
            provider.close();
            server.stop(0);
        }
    }
}
