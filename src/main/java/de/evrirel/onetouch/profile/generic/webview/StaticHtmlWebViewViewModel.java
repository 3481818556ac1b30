/*
 * Supplies HTML read from the app's static-html asset folder, using the file name the subclass
 * gives.
 */
package de.evrirel.onetouch.profile.generic.webview;

import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class StaticHtmlWebViewViewModel extends AbstractHtmlWebViewViewModel {

    private static final String STATIC_HTML_FILE_DIRECTORY = "static-html";

    @Nullable
    protected abstract String getStaticHtmlFileName();

    @Nullable
    @Override
    protected String getHtmlContent() {
        String result = null;
        String staticHtmlFileName = getStaticHtmlFileName();
        // A null file name gives null content, so nothing is loaded.
        if (staticHtmlFileName != null) {
            AssetManager assetManager = getApplicationContext().getAssets();
            String path = STATIC_HTML_FILE_DIRECTORY + "/" + staticHtmlFileName;

            StringBuilder htmlStringBuilder = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(path), FILE_ENCODING))) {
                // readLine strips line ends, so lines are joined with nothing between them:
                // "<p>a\nb</p>" becomes "<p>ab</p>".
                for (String str; (str = br.readLine()) != null; ) {
                    htmlStringBuilder.append(str);
                }
            } catch (IOException e) {
                // After an error, the text read so far is still returned, so a file that cannot be
                // opened gives "" rather than null.
                L.e(e, "getHtmlContent(): HTML file can not be opened!");
            }
            result = htmlStringBuilder.toString();
        }
        return result;
    }

}
