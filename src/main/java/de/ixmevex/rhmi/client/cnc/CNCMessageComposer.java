/*
 * Serializes a CNCMessage onto an OutputStream in this order: each header as key:value followed by
 * CR LF, then a blank CR LF line, then the raw body bytes, then a flush. The three mandatory
 * headers come first in a fixed order and the rest follow in the map's iteration order. Any
 * IOException is wrapped in CNCMessageComposerException.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class CNCMessageComposer {

    static class CNCMessageComposerException extends Exception {
        private static final long serialVersionUID = -7283034642842948832L;

        CNCMessageComposerException(@NonNull String message) {
            super(message);
        }

        CNCMessageComposerException(@NonNull String message, @Nullable Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * The protocol version header, Content-Length and Content-Type, in the order they are written.
     * Each must be present or composing fails.
     */
    private static final List<String> MANDATORY_HEADERS = Collections.unmodifiableList(
            Arrays.asList(
                    CNCMessage.HEADER_AUDI_CONTROL,
                    CNCMessage.HEADER_CONTENT_LENGTH,
                    CNCMessage.HEADER_CONTENT_TYPE)
    );

    static void compose(@NonNull OutputStream stream, @NonNull CNCMessage message) throws CNCMessageComposerException {
        composeHeaders(stream, message);
        composeBody(stream, message);
        try {
            stream.flush();
        } catch (UnsupportedEncodingException e) {
            CNCHelper.throwAssertionError(e);
        } catch (IOException e) {
            throw new CNCMessageComposerException("Composing message failed due to IOException during flushing stream", e);
        }
    }

    private static void composeHeaders(@NonNull OutputStream stream, @NonNull CNCMessage message) throws CNCMessageComposerException {
        Map<String, String> headers = message.getHeaders();

        // Headers are checked one at a time while they are written. If a later mandatory header is
        // missing, the earlier ones are already on the stream when the exception is thrown.
        for (String standardHeader : MANDATORY_HEADERS) {
            if (headers.containsKey(standardHeader)) {
                composeHeader(stream, standardHeader, headers.get(standardHeader));
            } else {
                throw new CNCMessageComposerException("CNCMessage is missing mandatory header: " + standardHeader);
            }
        }

        for (String header : headers.keySet()) {
            // Skips the mandatory headers so that none is written twice.
            if (!MANDATORY_HEADERS.contains(header)) {
                composeHeader(stream, header, headers.get(header));
            }
        }

        // The empty line ends the header block, and CNCMessageParser stops reading headers at the
        // first empty line.
        composeCRLF(stream);
    }

    private static void composeHeader(@NonNull OutputStream stream, @NonNull String key, @NonNull String value) throws CNCMessageComposerException {
        try {
            stream.write(key.getBytes("UTF-8"));
            // No space follows the colon, as in Content-Type:CnC. The parser trims both sides, so
            // it also accepts a space there.
            stream.write(':');
            stream.write(value.getBytes("UTF-8"));
            composeCRLF(stream);
        } catch (IOException e) {
            throw new CNCMessageComposerException("Composing header failed due to IOException", e);
        }
    }

    private static void composeCRLF(@NonNull OutputStream stream) throws CNCMessageComposerException {
        try {
            stream.write('\r');
            stream.write('\n');
        } catch (IOException e) {
            throw new CNCMessageComposerException("Composing <CR><LF> failed due to IOException", e);
        }
    }

    private static void composeBody(@NonNull OutputStream stream, CNCMessage message) throws CNCMessageComposerException {
        try {
            byte[] body = message.getBody();
            stream.write(body);
        } catch (IOException e) {
            throw new CNCMessageComposerException("Composing body failed due to IOException", e);
        }
    }

}
