package de.ixmevex.httpclient.requestmanager.mock;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpRequest;
import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.requestmanager.OkHttpUtil;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.BufferedSource;
import okio.Okio;

/**
 * Serves mock responses from files under an assets folder, one file per request, named by
 * OkHttpUtil.getResponseFilename.
 */
public class MockAssetsFileRequestHandler implements MockRequestHandler {
    private final static String HTTP_ELEMENT_CHARSET = "US-ASCII";
    private final static char NEWLINE_CHAR = '\n';
    private final static char WHITESPACE_CHAR = ' ';
    private final static String HTTP_PREFIX = "HTTP";
    private final static char TAB_CHAR = '\t';
    private final static String REGEX_HTTP_STATUS_CODE = "[1-5][0-9][0-9]";
    private static final Pattern HTTP_STATUS_CODE_PATTERN = Pattern.compile(REGEX_HTTP_STATUS_CODE);

    @NonNull
    private final Context context;
    @NonNull
    private final String mockFilesPath;
    private final boolean handleEtag;

    public MockAssetsFileRequestHandler(@NonNull Context context, @NonNull String mockFilesPath, boolean handleEtag) {
        this.context = context;
        this.mockFilesPath = mockFilesPath;
        this.handleEtag = handleEtag;
    }

    @Nullable
    @Override
    public HttpResponse getMockResponse(@NonNull HttpRequest httpRequest) {
        HttpResponse httpResponse = null;
        // The file name may carry a query part after "?"; if no exact match exists, the part
        // before "?" is tried as a fallback.
        final String responseFilename = OkHttpUtil.getResponseFilename(httpRequest, null);
        try {
            // ensure that file exists
            final String[] mockFiles = context.getAssets().list(mockFilesPath);
            L.i("getMockResponse(): Looking for file %s in %s.", responseFilename, mockFilesPath);

            // Listing the folder first avoids opening a missing asset for an exact match; the
            // fallback below opens without listing, so a missing file there ends in the
            // IOException branch and returns null.
            if (ArrayUtil.contains(mockFiles, responseFilename)) {
                try (InputStream inputStream = context.getAssets().open(getResponseFilePath(responseFilename))) {
                    httpResponse = createResponseFromFileInputStream(httpRequest, handleEtag, inputStream);
                }
            } else if (responseFilename.contains("?")) {
                String rawResponseFilename = responseFilename.substring(0, responseFilename.indexOf("?"));
                L.i("getMockResponse(): Looking for file %s in %s.", rawResponseFilename, mockFilesPath);
                try (InputStream inputStream = context.getAssets().open(getResponseFilePath(rawResponseFilename))) {
                    httpResponse = createResponseFromFileInputStream(httpRequest, handleEtag, inputStream);
                }
            } else {
                L.w("getMockResponse(): No matching file found.");
            }
        } catch (IOException e) {
            // Any read failure is logged and null is returned, so the manager moves on to the next
            // handler.
            L.e(e, "getMockResponse(): failed for local mock request.");
        }

        return httpResponse;
    }

    @NonNull
    String getResponseFilePath(@NonNull String responseFilename) {
        return mockFilesPath + "/" + responseFilename;
    }

    /** Creates an HttpResponse from the given file input stream.
     * Status line, headers and data are parsed from this file.
     * It is possible, that a binary octet stream is given (if there are no HTTP Status line and headers found) and read data
     * then becomes data of an 200/OK response.
     *
     * @param httpRequest original request against which assets file is prepared
     * @param handleEtag  if true, we return a {@link HttpStatus#NOT_MODIFIED} status, if the request has
     *                    an If-None-Match header and the same value exists in assets file
     * @param inputStream stream to read from
     * @return response built from assets file.
     * @throws IOException
     */
    @NonNull
    static HttpResponse createResponseFromFileInputStream(@NonNull HttpRequest httpRequest, boolean handleEtag, @NonNull final InputStream inputStream)
            throws IOException {
        boolean eof;
        byte[] rawLine;
        AtomicInteger rawDataLength;
        byte[] data = null;
        // Holds the byte count of the last line read; rawDataLength is just another reference to
        // the same counter.
        final AtomicInteger rawDataLengthRef = new AtomicInteger(0);
        boolean isOctetStream;
        {
            rawLine = readRawLine(inputStream, rawDataLengthRef);
            rawDataLength = rawDataLengthRef;
            eof = rawLine == null;
            final String line = getLine(rawLine);

            // A first line that does not start with "HTTP" means the file holds only body bytes,
            // so that line must later be put back in front of the data.
            isOctetStream = !eof && line != null && !line.startsWith(HTTP_PREFIX);
        }

        final Map<String, List<String>> headers = new HashMap<>();
        // Set response code to OK in case there is no status line in the response file,
        // in case it is possible that such file only contains the data.
        int responseCode = HttpStatus.OK.getStatusCode();

        // Status line and headers are parsed only for files that begin with "HTTP"; an empty file
        // yields a 200 response with empty data.
        if (!isOctetStream && eof == false) {
            final String currentLine = getLine(rawLine);
            if (!StringUtil.isBlank(currentLine)) {
                final Matcher m = HTTP_STATUS_CODE_PATTERN.matcher(currentLine);
                // Takes the first three-digit number from 100 to 599 on the line, e.g. "HTTP/1.1
                // 404 Not Found" gives 404; with no match the code stays 200.
                if (m.find())
                    responseCode = Integer.parseInt(m.group());
                StringBuffer value = null;
                for (;;) {
                    final String line = readLine(inputStream, rawDataLength);

                    // an empty line marks the start of the data
                    if (line == null || line.length() < 1) {
                        break;
                    }

                    // A further status line, e.g. after a "100 Continue" block, replaces the
                    // earlier code.
                    if (line.startsWith(HTTP_PREFIX)) {
                        final Matcher m2 = HTTP_STATUS_CODE_PATTERN.matcher(line);
                        if (m2.find())
                            responseCode = Integer.parseInt(m2.group());
                    } else {
                        // Parse the header name and value
                        // Check for folded headers first
                        // Detect LWS-char see HTTP/1.0 or HTTP/1.1 Section 2.2
                        // discussion on folded headers
                        // See RFC2616 Sec 2.2
                        final int colon = line.indexOf(":");
                        // Lines without a colon, or starting with one, are skipped; a folded line
                        // also needs a colon to be appended.
                        if (colon > 0) {
                            if (line.charAt(0) == WHITESPACE_CHAR || line.charAt(0) == TAB_CHAR) {
                                if (value != null) {
                                    // Append folded lines to the value of the current header
                                    value.append(WHITESPACE_CHAR);
                                    value.append(line.trim());
                                }
                                // A folded line never starts a new header, even if the previous
                                // value is missing.
                                continue;
                            }

                            final String name = line.substring(0, colon).trim();
                            value = new StringBuffer(line.substring(colon + 1).trim());
                            final List<String> list = new ArrayList<String>();
                            list.add(value.toString());
                            // A repeated header name replaces the earlier entry, so each name
                            // keeps only its last value.
                            headers.put(name, list);
                        }
                    }
                }
            }
        }


        final List<String> eTagHeaderList = headers.get("ETag");
        final HttpStatus status;
        // Only the first ETag value is compared, and the If-None-Match value must match it
        // exactly, quotes included.
        if (handleEtag && eTagHeaderList != null && !StringUtil.isBlank(httpRequest.getHeaders().get("If-None-Match"))
                && httpRequest.getHeaders().get("If-None-Match").equals(eTagHeaderList.get(0))) {
            // A 304 response carries the parsed headers but no body; the rest of the stream is not
            // read.
            status = HttpStatus.NOT_MODIFIED;
        } else {
            status = HttpStatus.fromStatusCode(responseCode);

            /*
             * Header was empty, if we are now in data buffer, this type is octet stream. In this case
             * we have to copy the first line to data.
             */
            try (BufferedSource dataSource = Okio.buffer(Okio.source(inputStream))) {
                final byte[] inputData = dataSource.readByteArray();
                if (isOctetStream) {
                    // Puts the first line, with its line break, in front of the remaining bytes so
                    // the body is returned byte for byte.
                    data = Arrays.copyOf(rawLine, inputData.length + rawLine.length);
                    System.arraycopy(inputData, 0, data, rawLine.length, inputData.length);
                } else {
                    data = inputData;
                }
            }
        }

        // Falls back to 200 when fromStatusCode returns null for a code it does not know.
        return new HttpResponse(status != null ? status : HttpStatus.OK, headers, data);
    }

    /** Reads a line from the input stream and returns it without the trailing line break, see {@link #getLine(byte[])}.
     * An empty line is a marker for the start of data.
     *
     * @param inputStream stream to read from
     * @param rawDataLength remember the amount of data read
     * @return line read from stream, or null if nothing was left to read
     * @throws IOException
     */
    @Nullable
    private static String readLine(@NonNull final InputStream inputStream, @NonNull AtomicInteger rawDataLength) throws IOException {
        return getLine(readRawLine(inputStream, rawDataLength));
    }

    @Nullable
    private static String getLine(@Nullable byte[] rawLine) {
        // Null stands for end of stream and passes through unchanged.
        if (rawLine == null) {
            return null;
        }

        int rawLineLength = rawLine.length;
        int lineLength = 0;
        // Drops a trailing "\n" or "\r\n", e.g. "ETag: x\r\n" (10 bytes) becomes 8 bytes; a bare
        // "\r" is kept.
        if ((rawLineLength > 0) && (rawLine[rawLineLength - 1] == NEWLINE_CHAR)) {
            lineLength++;
            if ((rawLineLength > 1) && (rawLine[rawLineLength - 2] == '\r')) {
                lineLength++;
            }
        }

        return getString(rawLine, 0, rawLineLength - lineLength);
    }

    @NonNull
    private static String getString(@Nullable byte[] rawLine, int start, int length) throws IllegalArgumentException {
        if (rawLine == null) {
            throw new IllegalArgumentException("Parameter may not be null");
        }

        String line = null;
        try {
            line = new String(rawLine, start, length, HTTP_ELEMENT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            L.w(e, "Unsupported encoding: %s. System default encoding used", HTTP_ELEMENT_CHARSET);
        }

        // If decoding fails or gives a blank result, it is decoded again as UTF-8; a blank line
        // stays blank either way.
        if (StringUtil.isBlank(line)) {
            line = new String(rawLine, start, length, Charset.forName("UTF-8"));
        }

        return line;
    }

    @Nullable
    private static byte[] readRawLine(@NonNull final InputStream inputStream, @NonNull AtomicInteger rawDataLength) throws IOException {
        byte[] rawLine;
        try (ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
            int read;

            // read up to and including the next line break
            do {
                read = inputStream.read();
                if (read < 0) {
                    break;
                }
                buf.write(read);
            } while (read != NEWLINE_CHAR);
            // Records the raw length of this line, including the line break, not a running total.
            rawDataLength.set(buf.size());

            // Only set rawLine if there is something to return
            rawLine = buf.size() == 0 ? null : buf.toByteArray();
        }

        return rawLine;
    }
}
