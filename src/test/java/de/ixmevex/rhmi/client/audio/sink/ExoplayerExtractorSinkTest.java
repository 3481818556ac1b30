/*
 * Registers a decoder and an extractor track with Robolectric's media shadows, and serves the same
 * four bytes over HTTP on a free loopback port. It then builds ExoplayerExtractorSink on a plain
 * worker thread and keeps reading samples until the sink reports it is exhausted. The finally
 * block closes the sink and stops the server even when waiting fails.
 */
package de.ixmevex.rhmi.client.audio.sink;

import android.app.Application;
import android.media.MediaFormat;

import com.sun.net.httpserver.HttpServer;

import de.evrirel.onetouch.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * A track of Amazon Music without a known length, played by the sink that the streaming worker
 * (a thread without a looper) builds: a small server on loopback, the platform's extractor and
 * decoder from Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExoplayerExtractorSinkTest {

    @Test
    public void aSinkBuiltOnAThreadWithoutLooperHearsTheEndOfTheTrack() throws Exception {
        MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", 44100, 2);
        // Adds a codec named mp3 that supports the mpeg audio format, so a decoder lookup for that
        // format finds it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("mp3").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
        // The decoder named mp3 uses 64-byte buffers and copies each input straight to its output.
        ShadowMediaCodec.addDecoder("mp3", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        // Makes the shadow extractor report this format and these four bytes for the data source
        // keyed by that string.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("MediaDataSource"), format, new byte[]{1, 2, 3, 4});
        // Port 0 lets the system choose a free port, which is read back when building the track
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[]{1, 2, 3, 4});
            }
        });
        server.start();
        // A one-element array lets the worker's lambda hand the constructed sink back to the test
        // thread.
        final ExoplayerExtractorSink[] sink = new ExoplayerExtractorSink[1];
        try {
            Thread worker = new Thread(() -> sink[0] = new ExoplayerExtractorSink(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/track", 0));
            worker.start();
            // Joining guarantees sink[0] is assigned before the test thread uses it.
            worker.join();
            ByteBuffer samples = ByteBuffer.allocate(1024);
            // Each check reads a sample into the 1024-byte buffer first, so exhaustion can only be
            // reached by consuming the track.
            AppStart.waitUntil(() -> {
                sink[0].readSampleData(samples);
                return sink[0].isExhausted();
            });
        } finally {
            sink[0].close();
            server.stop(0);
        }
    }
}
