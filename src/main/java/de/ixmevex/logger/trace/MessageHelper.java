package de.ixmevex.logger.trace;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Builds the frames {@link TraceClient} sends to the trace server. A frame is the big-endian int32 length of what
 * follows, one byte message type, then the fields of that type: numbers big-endian, strings as an int32 byte count
 * and their UTF-8 bytes. A time sync frame holds the int64 time at offset 5 and the int16 serial at offset 13, which
 * is where TraceClient reads the server's time sync reply.
 */
final class MessageHelper {

    static final int LEVEL_TRACE = 0;
    static final int LEVEL_DEBUG = 1;
    static final int LEVEL_INFO = 2;
    static final int LEVEL_WARN = 3;
    static final int LEVEL_ERROR = 4;
    static final int LEVEL_FATAL = 5;

    static final int ENTITY_CHANNEL = 1;
    static final int ENTITY_THREAD = 2;

    private static final byte TYPE_INIT = 1;
    private static final byte TYPE_TIME_SYNC = 2;
    private static final byte TYPE_ENTITY = 3;
    private static final byte TYPE_LOG = 4;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private MessageHelper() {
    }

    static byte[] createInitMessage(String loggerName) {
        byte[] name = encode(loggerName);
        // For example, the name "ab" gives 4 + 2 = 6 field bytes, a length prefix of 7 and 11
        // bytes in all.
        return frame(TYPE_INIT, 4 + name.length).putInt(name.length).put(name).array();
    }

    static byte[] createTimeSyncPingMessage(long pingTimeStamp, int serialNumber) {
        // Eight time bytes plus two serial bytes make a 15-byte frame. The serial keeps only its
        // low 16 bits.
        return frame(TYPE_TIME_SYNC, 8 + 2).putLong(pingTimeStamp).putShort((short) serialNumber).array();
    }

    static byte[] createEntityMessage(int id, int entityType, String name) {
        byte[] nameBytes = encode(name);
        // entityType keeps only its low 8 bits.
        return frame(TYPE_ENTITY, 4 + 1 + 4 + nameBytes.length).putInt(id).put((byte) entityType)
                .putInt(nameBytes.length).put(nameBytes).array();
    }

    static byte[] createLogMessage(int level, String message, int channelId, int threadId, long timestamp) {
        byte[] text = encode(message);
        // Log fields are timestamp 8, level 1, channel 4, thread 4 and text length 4, so 21 bytes
        // come before the text.
        return frame(TYPE_LOG, 8 + 1 + 4 + 4 + 4 + text.length).putLong(timestamp).put((byte) level)
                .putInt(channelId).putInt(threadId).putInt(text.length).put(text).array();
    }

    private static byte[] encode(String text) {
        // Null text is sent like an empty string: a zero byte count and no bytes.
        return (text != null ? text : "").getBytes(UTF_8);
    }

    private static ByteBuffer frame(byte type, int fieldsLength) {
        // The buffer has exactly the frame's size, so array() returns the whole frame with no
        // spare bytes once all fields are put.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + fieldsLength).order(ByteOrder.BIG_ENDIAN);
        // The length prefix counts the type byte and the fields, but not its own four bytes.
        return buffer.putInt(1 + fieldsLength).put(type);
    }
}
