// Short names of the protocol-buffer lite runtime (protobuf-lite 3.0.1): CodedOutputStream, as the
// generated code of the map protocol messages calls it (writes and static sizes).
package com.google.protobuf;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class t {

    private interface Write {
        void run() throws IOException;
    }

    final CodedOutputStream o;

    private t(CodedOutputStream o) {
        this.o = o;
    }

    private static void w(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the message through its short-named writeTo; write errors come out as IOException. */
    static void write(CodedOutputStream output, ab<?, ?> message) throws IOException {
        try {
            message.a(new t(output));
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    static void write(t output, UnknownFieldSetLite fields) {
        w(() -> fields.writeTo(output.o));
    }

    public void a(int field, boolean value) {
        w(() -> o.writeBool(field, value));
    }

    public void a(int field, String value) {
        w(() -> o.writeString(field, value));
    }

    public void a(int field, float value) {
        w(() -> o.writeFloat(field, value));
    }

    public void a(int field, double value) {
        w(() -> o.writeDouble(field, value));
    }

    public void a(int field, long value) {
        w(() -> o.writeInt64(field, value));
    }

    public void a(int field, ByteString value) {
        w(() -> o.writeBytes(field, value));
    }

    public void a(int field, MessageLite value) {
        w(() -> o.writeMessage(field, value));
    }

    /** writeInt32 (and writeEnum, the same encoding) */
    public void b(int field, int value) {
        w(() -> o.writeInt32(field, value));
    }

    public void b(int field, long value) {
        w(() -> o.writeFixed64(field, value));
    }

    public void c(int field, int value) {
        w(() -> o.writeUInt32(field, value));
    }

    public void d(int field, int value) {
        w(() -> o.writeSInt32(field, value));
    }

    public void e(int field, int value) {
        w(() -> o.writeFixed32(field, value));
    }

    public void e(int field, MessageLite value) {
        w(() -> o.writeGroup(field, value));
    }

    public static int b(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int b(int field, float value) {
        return CodedOutputStream.computeFloatSize(field, value);
    }

    public static int b(int field, double value) {
        return CodedOutputStream.computeDoubleSize(field, value);
    }

    public static int b(String value) {
        return CodedOutputStream.computeStringSizeNoTag(value);
    }

    public static int b(ByteString value) {
        return CodedOutputStream.computeBytesSizeNoTag(value);
    }

    public static int c(int field, MessageLite value) {
        return CodedOutputStream.computeMessageSize(field, value);
    }

    public static int c(int field, ByteString value) {
        return CodedOutputStream.computeBytesSize(field, value);
    }

    public static int c(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int d(int field, long value) {
        return CodedOutputStream.computeUInt64Size(field, value);
    }

    /** computeInt32SizeNoTag */
    public static int e(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }

    public static int e(int field, long value) {
        return CodedOutputStream.computeFixed64Size(field, value);
    }

    public static int e(long value) {
        return CodedOutputStream.computeInt64SizeNoTag(value);
    }

    public static int f(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int f(int field, MessageLite value) {
        return CodedOutputStream.computeGroupSize(field, value);
    }

    /** computeEnumSizeNoTag */
    public static int g(int value) {
        return CodedOutputStream.computeEnumSizeNoTag(value);
    }

    public static int g(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    public static int h(int field, int value) {
        return CodedOutputStream.computeSInt32Size(field, value);
    }

    /** computeEnumSizeNoTag */
    public static int j(int value) {
        return CodedOutputStream.computeEnumSizeNoTag(value);
    }

    public static int j(int field, int value) {
        return CodedOutputStream.computeFixed32Size(field, value);
    }

    /** computeEnumSize */
    public static int k(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }
}
