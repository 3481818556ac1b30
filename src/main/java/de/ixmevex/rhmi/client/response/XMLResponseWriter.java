/*
 * Builds an XML response text step by step through a fluent writer in which every emit method
 * writes tags or text to one XmlSerializer and returns this. The serializer writes into an
 * in-memory StringWriter, and these two fields are the only state. A document is opened with
 * begin(), usually given an hmi:dataUpdate section between beginDataUpdate() and endDataUpdate(),
 * and closed with end(). toResponse() then flushes the serializer, NFC-normalizes the text and
 * wraps it as UTF-8 bytes in an HTTP 200 text/xml response, which is the order createEmptyResponse
 * follows. emitRaw writes straight into the StringWriter, next to the serializer's own output.
 */
package de.ixmevex.rhmi.client.response;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.util.Xml;

import de.ixmevex.logger.L;

import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.text.Normalizer;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class XMLResponseWriter implements ResponseWriter {

    @NonNull
    private static final String NS_HMI = "http://remotehmi.example/CUSTOM";
    @NonNull
    private static final String NS_SCXML = "http://www.w3.org/2005/07/scxml";

    @NonNull
    private final StringWriter out;
    @NonNull
    private final XmlSerializer xmlSerializer;

    /**
     * Binds the serializer to the StringWriter once, so all later serializer calls accumulate in
     * out until toResponse() or toString() reads it.
     */
    private XMLResponseWriter() throws IOException {
        out = new StringWriter();
        xmlSerializer = Xml.newSerializer();

        xmlSerializer.setOutput(out);
    }

    /**
     * Produces sc:data name="rhmidata" holding one empty hmi:dataUpdate element, and nothing else.
     */
    @NonNull
    public static RHMIResponse createEmptyResponse() throws IOException {
        return new XMLResponseWriter()
                .begin()
                .beginDataUpdate()
                    .endDataUpdate()
                .end()
                .toResponse();
    }

    @NonNull
    @Override
    public ResponseWriter begin() throws IOException {
        // Declares UTF-8 with standalone="yes", which matches the encoding toResponse() uses for
        // the bytes; the newline text puts the root element on its own line.
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.text("\n");
        // Both prefixes are bound before startTag so the namespace declarations land on the root
        // element; reordering these calls would move or rename them.
        xmlSerializer.setPrefix("hmi", NS_HMI);
        xmlSerializer.setPrefix("sc", NS_SCXML);

        xmlSerializer.startTag(NS_SCXML, "data");

        // An empty namespace gives an unprefixed name attribute, and it must be written before
        // anything else goes into the open data tag.
        xmlSerializer.attribute("", "name", "rhmidata");

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter end() throws IOException {
        // XmlPull end tags must match the innermost open element, so endDataUpdate() has to run
        // before this.
        xmlSerializer.endTag(NS_SCXML, "data");
        xmlSerializer.endDocument();

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter beginDataUpdate() throws IOException {
        xmlSerializer.startTag(NS_HMI, "dataUpdate");

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter endDataUpdate() throws IOException {
        xmlSerializer.endTag(NS_HMI, "dataUpdate");

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRaw(@NonNull String raw) throws IOException {
        // Flushing first pushes any output the serializer still holds into out, so the raw text
        // follows it instead of coming before it; raw is written without escaping and the
        // serializer does not track it.
        xmlSerializer.flush();
        out.write(raw);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, @NonNull String value) throws IOException {
        // The tag has no namespace and the text is escaped by the serializer, so a value such as
        // a<b is written as a&lt;b.
        xmlSerializer.startTag("", tag);
        xmlSerializer.text(value);
        xmlSerializer.endTag("", tag);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, boolean value) throws IOException {
        xmlSerializer.startTag("", tag);
        // String.valueOf writes exactly true or false.
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag("", tag);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, long value) throws IOException {
        xmlSerializer.startTag("", tag);
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag("", tag);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, int value) throws IOException {
        xmlSerializer.startTag("", tag);
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag("", tag);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, double value) throws IOException {
        xmlSerializer.startTag("", tag);
        // String.valueOf decides the text form, for example 1e10 becomes 1.0E10 and 0.5 stays 0.5.
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag("", tag);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValue(@NonNull String tag, float value) throws IOException {
        xmlSerializer.startTag("", tag);
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag("", tag);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitRawTagWithValueOrEmpty(@NonNull String tag, @Nullable String value) throws IOException {
        // If a value is available: Emit a regular tag with value
        // If no value is available: Emit an empty tag
        return value == null ? emitEmptyTag(tag) : emitRawTagWithValue(tag, value);
    }

    @NonNull
    @Override
    public ResponseWriter emitEmptyTag(@NonNull String tag) throws IOException {
        // Produces an element with no text; emitRawTagWithValueOrEmpty uses it for a null value.
        xmlSerializer.startTag("", tag);
        xmlSerializer.endTag("", tag);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitObjectOpeningTag(@NonNull String name) throws IOException
    {
        // The tag stays open until the matching emitObjectClosingTag, and attributes cannot be
        // added after child content has been written.
        xmlSerializer.startTag("", name);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitObjectClosingTag(@NonNull String name) throws IOException
    {
        xmlSerializer.endTag("", name);

        return this;
    }

    @NonNull
    @Override
    public ResponseWriter emitArrayOpeningTag(@NonNull String name)throws IOException
    {
        // In XML an array looks the same as an object, so both delegate to the object tag methods.
        return emitObjectOpeningTag(name);
    }

    @NonNull
    @Override
    public ResponseWriter emitArrayClosingTag(@NonNull String name) throws IOException
    {
        return emitObjectClosingTag(name);
    }

    @NonNull
    @Override
    public ResponseWriter emitOpeningTagWithAttributes(@NonNull String tag, @NonNull List<Pair<String, String>> attributes) throws IOException {
        // Attributes are written in list order right after the start tag, with no check for
        // duplicate names, and the element is left open for the caller to close.
        xmlSerializer.startTag("", tag);

        for(Pair<String, String> attribute : attributes) {
            xmlSerializer.attribute("", attribute.first, attribute.second);
        }

        return this;
    }

    @SafeVarargs
    @NonNull
    @Override
    public final ResponseWriter emitOpeningTagWithAttributes(@NonNull String tag, @NonNull Pair<String, String>... attributes) throws IOException {
        xmlSerializer.startTag("", tag);

        for(Pair<String, String> attribute : attributes) {
            xmlSerializer.attribute("", attribute.first, attribute.second);
        }

        return this;
    }

    @NonNull
    @Override
    public RHMIResponse toResponse() throws IOException {
        // Without this flush, output still held by the serializer would be missing from out.
        xmlSerializer.flush();

        String response = this.toString();
        L.v("toResponse(): Response: %s", response);

        // The bytes are encoded as UTF-8 to match the declaration written in begin().
        return new RHMIResponse(HttpURLConnection.HTTP_OK,
                "text/xml",
                response.getBytes("UTF-8")
        );
    }

    @NonNull
    @Override
    public String toString() {
        // NFC only composes canonically equivalent sequences; compatibility characters such as
        // "ﬁ" are kept as they are.
        final String str = out.toString();
        // NFC joins a base letter and a combining mark, so e followed by U+0301 becomes the single
        // character U+00E9.
        return Normalizer.normalize(str, Normalizer.Form.NFC);
    }
}
