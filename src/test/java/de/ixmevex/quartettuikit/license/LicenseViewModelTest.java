/*
 * Checks that LicenseViewModel writes its licence page as an HTML file in the app's files
 * directory, styled from the builder's settings, and exposes it as a file URL. The page is written
 * in the background, so the test polls getUrl until the URL appears. It also checks that an older
 * licence file is deleted and that a second view model gets the same URL immediately.
 */
package de.ixmevex.quartettuikit.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseViewModelTest {

    @Test
    public void writesTheLicensePageOncePerVersionAndThenReusesIt() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File stale = new File(context.getFilesDir(), "licenses-old.html");
        assertTrue(stale.createNewFile());

        LicenseViewModel viewModel = new LicenseViewModel.Builder()
                .setFontColor(0x80FF0000)
                .setTextAlign(LicenseViewModel.TextAlign.JUSTIFY)
                .build(context);
        // Polls at most 100 times 50 ms, five seconds in all, until the background write publishes
        // the URL.
        for (int i = 0; i < 100 && viewModel.getUrl().get() == null; i++) {
            Thread.sleep(50);
        }
        String url = viewModel.getUrl().get();
        File page = new File(url.substring("file://".length()));
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        // The colour 0x80FF0000 has alpha 0x80 and red FF; the CSS keeps only the RGB part,
        // #ff0000.
        assertTrue(html, html.contains("text-align: justify;color: #ff0000;"));
        assertTrue(!stale.exists());

        // The next screen finds the page of this version and shows it at once.
        assertEquals(url, new LicenseViewModel.Builder().build(context).getUrl().get());
    }
}
