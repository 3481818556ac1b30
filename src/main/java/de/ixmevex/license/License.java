/*
 * Loads one license from the app assets: the full text of LICENSE.txt and the key/value pairs of
 * an Info.plist file, both found in the licenses folder under a per-license subfolder. The
 * constructor reads both files at once, so a License exists only when both could be opened and
 * parsed. The getters then read only from the stored text and map.
 */
package de.ixmevex.license;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Xml;

import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class License {
    private static final String LICENSE_FILE_NAME = "LICENSE.txt";
    private static final String LICENSE_INFO_FILE_NAME = "Info.plist";
    /**
     * Package-visible so that other code in this package can use the same plist keys.
     */
    static final String BUNDLE_NAME_KEY = "CFBundleName";
    static final String BUNDLE_VERSION_KEY = "CFBundleVersion";
    static final String LICENSE_STATUS_KEY = "LicenseStatus";
    @NonNull
    private final String licenseText;
    @NonNull
    private final Map<String, String> properties;

    License(@NonNull AssetManager assetManager, @NonNull String licensePath) throws IOException, XmlPullParserException {
        // The text file is opened and read before the plist, so a missing LICENSE.txt fails with
        // an IOException before Info.plist is touched.
        licenseText = parseLicenseFile(getInputStreamFromAssets(assetManager, licensePath, LICENSE_FILE_NAME));
        properties = parsePropertiesFile(getInputStreamFromAssets(assetManager, licensePath, LICENSE_INFO_FILE_NAME));
    }

    @NonNull
    public String getLicenseText() {
        return licenseText;
    }

    @Nullable
    public String getName() {
        // Returns null when Info.plist had no entry for this key.
        return properties.get(BUNDLE_NAME_KEY);
    }

    @Nullable
    public String getVersion() {
        return properties.get(BUNDLE_VERSION_KEY);
    }

    @Nullable
    public String getLicenseStatus() {
        return properties.get(LICENSE_STATUS_KEY);
    }

    static InputStream getInputStreamFromAssets(@NonNull AssetManager assetManager, @NonNull String path, @NonNull final String fileName) throws IOException {
        // The asset path is built from the licenses folder, the given subfolder and the file name,
        // joined with "/".
        String licenseFilePath = StringUtil.concatStringsWithSeparator("/", "licenses", path, fileName);
        return assetManager.open(licenseFilePath);
    }

    @NonNull
    static String parseLicenseFile(@NonNull InputStream inputStream) throws IOException {
        // The \Z delimiter matches only at the end of the input, so next() returns the whole file
        // as one token; an empty file has no token and next() throws NoSuchElementException.
        return new Scanner(inputStream).useDelimiter("\\Z").next();
    }

    @NonNull
    static Map<String, String> parsePropertiesFile(@NonNull InputStream inputStream) throws IOException, XmlPullParserException {
        Map<String, String> properties = new HashMap<>();

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(inputStream, null);

        parser.nextTag(); // skip <?xml> tag
        parser.nextTag(); // skip <plist> tag
        // The first element inside the root must be dict, otherwise require throws
        // XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, null, "dict");

        String tagText;
        // The key and value branches consume their own end tags, so the first END_TAG seen here is
        // the one closing dict.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("key")) {
                    parser.require(XmlPullParser.START_TAG, null, "key");
                    tagText = parser.nextText();
                    parser.require(XmlPullParser.END_TAG, null, "key");

                    // Each key must be followed directly by a string element; any other value
                    // element, such as integer, makes require throw.
                    parser.nextTag();
                    parser.require(XmlPullParser.START_TAG, null, "string");
                    String key = tagText;
                    String value = parser.nextText();
                    parser.require(XmlPullParser.END_TAG, null, "string");
                    // For example <key>CFBundleName</key><string>Foo</string> stores
                    // "CFBundleName" to "Foo"; a repeated key keeps the last value.
                    properties.put(key, value);
                }
            }
        }
        return properties;
    }
}
