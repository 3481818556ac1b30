/*
 * Checks that IcySource, reading an HTTP stream, asks the server for inline metadata and cuts the
 * metadata blocks out of the audio it hands on. It must also report the stream name and title to
 * its callback. The stream body is built in memory and served from a loopback HTTP server that
 * announces a 4-byte metadata interval. The test pulls bytes into an okio Buffer until the 8 audio
 * bytes are in, then checks the audio, the request header and the callback events.
 */
package de.ixmevex.streaming.source;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.annotation.NonNull;

import com.sun.net.httpserver.HttpServer;

import de.ixmevex.streaming.source.provider.IcySourceProvider;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IcySourceTest {

    @Test
    public void metadataBlocksAreCutOutOfTheAudioAndReported() throws Exception {
        // Audio "abcd", a metadata block of 2 * 16 bytes, audio "efgh", an empty metadata block.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write("abcd".getBytes(StandardCharsets.US_ASCII));
        // The length byte counts 16-byte blocks, so 2 blocks make 32 metadata bytes.
        stream.write(2);
        // The new array is zero-filled, so the 28-byte title is followed by 4 zero bytes of
        // padding.
        byte[] metadata = new byte[32];
        byte[] title = "StreamTitle='Artist - Song';".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(title, 0, metadata, 0, title.length);
        stream.write(metadata);
        stream.write("efgh".getBytes(StandardCharsets.US_ASCII));
        // A zero length byte is an empty block after "efgh", so only one title event is expected.
        stream.write(0);
        final byte[] body = stream.toByteArray();
        final List<String> icyRequestHeaders = new ArrayList<>();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/stream", exchange -> {
            icyRequestHeaders.add(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
            // A metaint of 4 means a length byte follows every 4 audio bytes, matching the body
            // built above.
            exchange.getResponseHeaders().add("icy-metaint", "4");
            exchange.getResponseHeaders().add("icy-name", "Loopback FM");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        final List<String> events = new ArrayList<>();
        IcySource source = new IcySource(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/stream",
                new IcySourceProvider.MetadataCallback() {
                    @Override
                    public void onStreamTitleUpdate(@NonNull String title) {
                        events.add("title:" + title);
                    }

                    @Override
                    public void onStreamNameUpdate(@NonNull String name) {
                        events.add("name:" + name);
                    }

                    @Override
                    public void onStreamDescriptionUpdate(@NonNull String description) {
                        events.add("description:" + description);
                    }
                });
        Buffer audio = new Buffer();
        try {
            while (audio.size() < 8) {
                // Each read asks for at most 100 bytes and may return fewer, so the loop runs
                // until 8 audio bytes have arrived.
                source.read(audio, 100);
            }
        } finally {
            // Done in finally, so the source and the server are shut down even when a read throws.
            source.close();
            server.stop(0);
        }

        assertEquals("abcdefgh", audio.readUtf8());
        assertEquals("1", icyRequestHeaders.get(0));
        // The name comes from the icy-name header and is reported before the title. No description
        // header is sent, so no description event is expected.
        assertEquals("[name:Loopback FM, title:Artist - Song]", events.toString());
    }
}
