/*
 * Serves a web-radio stream from an in-process HTTP server and checks three things about the ICY
 * data source. It must ask for metadata, remove the interleaved metadata blocks from what it
 * reads, and report the station name and title through its callback. The server records the
 * Icy-MetaData request header and announces a metadata interval of 4 bytes. It then sends two
 * audio chunks, each followed by a metadata length byte. The test reads until 8 audio bytes have
 * arrived and closes the source. Only then does it compare the audio, the header and the callback
 * events in order.
 */
package de.ixmevex.rhmi.client.audio.icy;

import android.app.Application;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.sun.net.httpserver.HttpServer;

import de.ixmevex.rhmi.client.audio.sink.provider.StreamingMediaExtractorSinkProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * A web radio stream from a small server on loopback: 4 audio bytes, then a metadata block.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IcyDataSourceTest {

    @Test
    public void metadataIsReportedAndStrippedFromTheAudio() throws Exception {
        final List<String> requestHeaders = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/radio", exchange -> {
            // Recorded so the test can assert that the source asked for inline metadata with the
            // value "1".
            requestHeaders.add(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] meta = "StreamTitle='Artist - Song';".getBytes(StandardCharsets.US_ASCII);
            body.write(new byte[]{1, 2, 3, 4});
            // The length byte counts 16-byte blocks, so 2 means 32 metadata bytes follow.
            body.write(2); // two blocks of 16 bytes
            body.write(meta);
            // The title text is 28 ASCII bytes, so 4 zero bytes pad it to the 32 the length byte
            // announced. The source must skip the padding as well, or the next audio bytes would
            // shift.
            body.write(new byte[32 - meta.length]);
            body.write(new byte[]{5, 6, 7, 8});
            // A zero length byte after the second run of 4 audio bytes is an empty metadata block,
            // and it must yield no title event.
            body.write(0); // no metadata this time
            exchange.getResponseHeaders().add("icy-name", "Radio One");
            // An icy-metaint of 4 tells the reader that a metadata length byte follows every 4
            // audio bytes.
            exchange.getResponseHeaders().add("icy-metaint", "4");
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, body.size());
            try (OutputStream out = exchange.getResponseBody()) {
                body.writeTo(out);
            }
        });
        server.start();
        final List<String> events = new ArrayList<>();
        try {
            IcyDataSource source = new IcyDataSource("test", null, null);
            source.setMetadataCallback(new StreamingMediaExtractorSinkProvider.MetadataCallback() {
                @Override
                public void onStreamNameUpdate(@NonNull String streamName) {
                    events.add("name " + streamName);
                }

                @Override
                public void onStreamTitleUpdate(@NonNull String streamTitle) {
                    events.add("title " + streamTitle);
                }

                @Override
                public void onStreamDescriptionUpdate(@NonNull String streamDescription) {
                    events.add("description " + streamDescription);
                }
            });
            source.open(new DataSpec(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/radio")));
            byte[] audio = new byte[8];
            int read = 0;
            // A read may return fewer bytes than asked for, so reading continues at the filled
            // offset until all 8 audio bytes are in.
            while (read < audio.length) {
                read += source.read(audio, read, audio.length - read);
            }
            source.close();

            assertEquals("1", requestHeaders.get(0));
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, audio);
            // The name comes from the icy-name response header and is reported before the title
            // parsed from the StreamTitle field. No description event is expected, since no
            // description header is sent.
            assertEquals("[name Radio One, title Artist - Song]", events.toString());
        } finally {
            server.stop(0);
        }
    }
}
