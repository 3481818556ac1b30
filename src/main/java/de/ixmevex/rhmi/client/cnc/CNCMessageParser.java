/*
 * Reads one CnC message from an InputStream: header lines up to the first empty line, then as many
 * body bytes as Content-Length names, and builds a CNCMessage from the two. Every format problem
 * and every IOException is reported as CNCMessageParserException. No body is read without a valid,
 * non-negative Content-Length.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

class CNCMessageParser {

    static class CNCMessageParserException extends Exception {
        private static final long serialVersionUID = 4103546104583624516L;

        CNCMessageParserException(@NonNull String message) {
            super(message);
        }

        CNCMessageParserException(@NonNull String message, @Nullable Throwable cause) {
            super(message, cause);
        }
    }

    @NonNull
    static CNCMessage parse(@NonNull InputStream stream) throws CNCMessageParserException {
        CNCStreamReader reader = new CNCStreamReader(stream);
        Map<String, String> headers = parseHeader(reader);
        byte[] body = parseBody(reader, headers);
        return CNCMessage.create(headers, body);
    }

    @NonNull
    private static Map<String, String> parseHeader(@NonNull CNCStreamReader reader) throws CNCMessageParserException {
        Map<String, String> headers = new HashMap<>();
        try {
            while (true) {
                // Header lines are decoded as UTF-8, and an empty line ends the header block.
                String line = new String(reader.readLine(), "UTF-8");

                if (TextUtils.isEmpty(line)) {
                    break;
                }

                // A line must split into exactly two parts, which are then trimmed.
                // "Content-Length: 12" gives key Content-Length and value 12. "a:b:c" splits into
                // three parts and is rejected, and "Key:" is rejected too because split drops the
                // trailing empty value. A repeated key keeps its last value.
                String[] header = line.split(":");
                if (header.length == 2) {
                    String key = header[0].trim();
                    String value = header[1].trim();
                    headers.put(key, value);
                } else {
                    throw new CNCMessageParserException("Can't parse header line: " + line);
                }
            }
        } catch (IOException e) {
            throw new CNCMessageParserException("Can't parse header due to IOException", e);
        }

        return headers;
    }

    @NonNull
    private static byte[] parseBody(@NonNull CNCStreamReader reader, @NonNull Map<String, String> headers) throws CNCMessageParserException {
        if (headers.containsKey(CNCMessage.HEADER_CONTENT_LENGTH)) {
            String length = headers.get(CNCMessage.HEADER_CONTENT_LENGTH);
            try {
                // Non-decimal text such as "12a" is reported without a cause. Zero passes the
                // check, so a zero-byte body is requested.
                int len = Integer.parseInt(length);
                if (len < 0) {
                    throw new CNCMessageParserException("Can't parse body with negative content length: " + length);
                }
                return reader.readNumberOfBytes(len);
            } catch (NumberFormatException e) {
                throw new CNCMessageParserException("Can't parse content length header as decimal int value: " + length);
            } catch (IOException e) {
                throw new CNCMessageParserException("Can't parse body due to IOException", e);
            }
        } else {
            throw new CNCMessageParserException("Can't parse body without content length header");
        }
    }

}
