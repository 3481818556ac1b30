/*
 * Builds a page's HTML from one entry of a cached XML properties file and falls back to the
 * parent's static asset HTML. getHtmlContent opens the file named by getLocalFileName in the app
 * cache folder. readProperties then finds the entry whose key matches getEntryKey, and
 * getHtmlContent wraps that entry's text in a page that links a CMS stylesheet. readEntry and skip
 * move the pull parser through the tree so that each call leaves it on a matching end tag.
 */
package de.evrirel.onetouch.profile.generic.webview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Xml;

import de.evrirel.onetouch.OneTouchApplication;
import de.ixmevex.logger.L;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class CmsHtmlWebViewViewModel extends StaticHtmlWebViewViewModel {

    private static final String XML_ATTRIBUTE_PROPERTIES = "properties";
    private static final String XML_ATTRIBUTE_ENTRY = "entry";
    private static final String XML_ATTRIBUTE_KEY = "key";

    @Nullable
    @Override
    protected String getHtmlContent() {
        String content = null;
        // The static content is read first, even when the cached file later supplies the page.
        String staticContent = super.getHtmlContent();
        String path = OneTouchApplication.getAppContext().getCacheDir().getAbsolutePath();
        File file = new File(path, File.separator + getLocalFileName());

        if (file.exists()) {
            try (InputStream is = new BufferedInputStream(new FileInputStream(file))) {
                XmlPullParser parser = Xml.newPullParser();
                // With namespace and DOCTYPE processing off, tags and attributes are matched by
                // their plain names.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);

                parser.setInput(is, AbstractHtmlWebViewViewModel.FILE_ENCODING);
                // Moves past the prolog to the root start tag, which readProperties requires.
                parser.nextTag();
                // The stylesheet link is relative, so it resolves against the base URL the
                // fragment loads with. A file with no matching entry still yields a page here,
                // with an empty body, so the static fallback is not used.
                content = "<!DOCTYPE html>"
                        + "<html>"
                        + "<head>"
                        + "<link rel='stylesheet' href='default_cms_styles.css' type='text/css'/>"
                        + "</head>"
                        + "</body>"
                        + readProperties(parser)
                        + "</body>"
                        + "</html>";
            } catch (IOException | XmlPullParserException e) {
                // A read or parse error leaves content null, which leads to the fallback below.
                L.w(e, "getHtmlContent(): Error occurred during parsing cms html content!");
            }
        }

        if (content == null) {
            if (staticContent != null) {
                L.i("getHtmlContent(): The CMS html content is still null - using static html content.");
                content = staticContent;
            } else {
                L.i("getHtmlContent(): The CMS html content is still null - can't use static html content because it is also null!");
            }
        }

        return content;
    }

    @NonNull
    private String readProperties(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, XML_ATTRIBUTE_PROPERTIES);
        String result = "";
        // Any END_TAG ends the loop; because skip consumes whole child subtrees, the first one
        // seen at this level is the root's closing tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and whitespace between children are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            String key = parser.getAttributeValue(null, XML_ATTRIBUTE_KEY);
            // The first matching entry wins and later ones are not read. An element without a key
            // attribute gives a null key, which never equals the expected key.
            if (XML_ATTRIBUTE_ENTRY.equals(name) && getEntryKey().equals(key)) {
                result = readEntry(parser);
                break;
            } else {
                skip(parser);
            }
        }

        return result;
    }

    @NonNull
    private String readEntry(@NonNull XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, XML_ATTRIBUTE_ENTRY);
        String entry = "";
        // next() reports CDATA sections as TEXT, so CDATA-wrapped HTML comes through as text. An
        // empty entry such as <entry key='k'/> goes straight to its end tag and gives "". Text
        // followed by a child tag fails the require below, which throws, and getHtmlContent then
        // falls back to the static content.
        if (parser.next() == XmlPullParser.TEXT) {
            entry = parser.getText();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, null, XML_ATTRIBUTE_ENTRY);
        return entry;
    }

    private void skip(@NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return;
        }
        // Depth counts open elements from the current start tag; for example, <a><b/></a> goes 1,
        // 2, 1, 0 and stops on </a>.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    --depth;
                    break;
                case XmlPullParser.START_TAG:
                    ++depth;
                    break;
            }
        }
    }

    @NonNull
    protected abstract String getEntryKey();

    @NonNull
    public abstract String getLocalFileName();

}
