/*
 * Reads a byte stream either as CRLF-terminated lines or as fixed-size blocks. Every call reads
 * directly from the wrapped stream with no buffering or lookahead, so line reads and block reads
 * can be interleaved on one stream without losing bytes.
 */
package de.ixmevex.rhmi.client.cnc;

import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

class CNCStreamReader {
    private final static byte BYTE_NEW_LINE = '\n';
    private final static byte BYTE_CARRIAGE_RETURN = '\r';

    @NonNull
    private final InputStream stream;

    CNCStreamReader(@NonNull InputStream stream) {
        this.stream = stream;
    }

    @NonNull
    byte[] readLine() throws IOException {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // Bytes are written two positions behind the read position, so the two line terminator bytes are not written
            int byteToWrite = -1, previousByte = -1, currentByte = -1;
            do {
                byteToWrite = previousByte;
                previousByte = currentByte;
                currentByte = stream.read();
                if (currentByte == -1) {
                    throw new EOFException("Reached end of stream before end of line");
                }
                if (byteToWrite != -1) {
                    baos.write(byteToWrite);
                }
            } while (previousByte != BYTE_CARRIAGE_RETURN || currentByte != BYTE_NEW_LINE);
            return baos.toByteArray();
        }
    }

    @NonNull
    byte[] readNumberOfBytes(int numberOfBytes) throws IOException {
        byte[] data = new byte[numberOfBytes];
        for (int i = 0; i < numberOfBytes; i++) {
            int c = stream.read();
            if (c == -1) {
                throw new EOFException("Not enough data available to read " + numberOfBytes + " bytes");
            }
            data[i] = (byte) c;
        }
        return data;
    }
}
