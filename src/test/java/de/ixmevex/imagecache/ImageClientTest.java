/*
 * Runs the image client against a local HTTP server that serves one 8×8 red PNG and counts its
 * downloads. It loads the same URL three times: full size, full size again, and scaled to 4×2.
 * Only the first load is expected to reach the server; the others, the resized one included, come
 * from the client's cache. Native graphics mode lets Bitmap encoding, decoding and pixel reads
 * work on real pixels under Robolectric. The finally block shuts the client down and stops the
 * server even when an assertion fails.
 */
package de.ixmevex.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageClientTest {

    /**
     * Runs completions on whatever thread finishes the load; the latch in load is what makes the
     * test thread wait for them.
     */
    private static final CompletionHandler IMMEDIATE = new CompletionHandler() {
        @Override
        public void post(@NonNull Runnable runnable) {
            runnable.run();
        }

        @Override
        public void postDelayed(@NonNull Runnable runnable, long delay, @NonNull TimeUnit timeUnit) {
            runnable.run();
        }
    };

    /**
     * Turns an asynchronous load into a blocking call. The callback stores the bitmap and releases
     * the latch, and the caller waits up to 10 s. On error the latch is released with no bitmap
     * stored, so null comes back and the size assertions fail.
     */
    private static Bitmap load(ImageClient client, String url, @Nullable ImageClient.SizeSpec sizeSpec) throws InterruptedException {
        final Bitmap[] loaded = new Bitmap[1];
        final CountDownLatch done = new CountDownLatch(1);
        client.loadImage(url, sizeSpec, IMMEDIATE, new AsyncCallback<ImageClient.Image, ImageClientException>() {
            @Override
            public void onSuccess(@Nullable ImageClient.Image result) {
                loaded[0] = result.getBitmap();
                done.countDown();
            }

            @Override
            public void onError(@NonNull ImageClientException error) {
                done.countDown();
            }
        });
        // Fails the test instead of hanging when neither callback arrives in time.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return loaded[0];
    }

    @Test
    public void downloadsAnImageOnceAndServesSizesFromTheCache() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not alter the bytes the server will
        // return.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        final AtomicInteger downloads = new AtomicInteger();

        // Port 0 takes any free port on the loopback address; the real port is read back when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/car.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                downloads.incrementAndGet();
                exchange.getResponseHeaders().add("Content-Type", "image/png");
                // The Content-Length equals the PNG size, so the client reads exactly the encoded
                // image.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        // The client gets a cache name and limits of 10 and 1 MiB.
        ImageClient client = new ImageClient(RuntimeEnvironment.getApplication(), "test-images", 10, 1024 * 1024, null);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/car.png";

            Bitmap first = load(client, url, null);
            Bitmap again = load(client, url, null);
            // Asks for 4×2 from an 8×8 source; the assertions below expect exactly those
            // dimensions.
            Bitmap small = load(client, url, new ImageClient.SizeSpec(4, 2));

            assertEquals(8, first.getWidth());
            assertEquals(Color.RED, again.getPixel(3, 3));
            assertEquals(4, small.getWidth());
            assertEquals(2, small.getHeight());
            // One download for three loads shows that the repeat and the resized load were served
            // from the cache.
            assertEquals(1, downloads.get());
        } finally {
            client.shutdown(true);
            server.stop(0);
        }
    }
}
